package app.time;

import android.os.SystemClock;

/** A clock; uptimeUs reads the uptime in microseconds. */
public class ClockUtil {
    public static long uptimeUs() {
        return SystemClock.uptimeMillis() * 1000;
    }
}
