/*
 * Each formatting method builds one string and passes it to log, so every message is both kept in
 * lines and handed to Log.println under the tag Measurement.
 */
package app.measurement;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/** One log level and destination; keeps each line it logs and prints it at its priority. */
public final class LogChannel {
    public final int priority;
    public final List<String> lines = new ArrayList<>();

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        lines.add(message);
        Log.println(priority, "Measurement", message);
    }

    /**
     * For example, logWithArg(5, "Count") logs "Count: 5"; here arg comes before message, unlike
     * the other two.
     */
    public void logWithArg(Object arg, String message) {
        log(message + ": " + arg);
    }

    public void logWithTwoArgs(String message, Object arg1, Object arg2) {
        log(message + ": " + arg1 + ", " + arg2);
    }

    public void logWithThreeArgs(String message, Object arg1, Object arg2, Object arg3) {
        log(message + ": " + arg1 + ", " + arg2 + ", " + arg3);
    }
}
