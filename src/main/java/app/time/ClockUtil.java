package app.time;

import android.os.SystemClock;

/** A clock: the wall-clock time in milliseconds and the uptime in microseconds. */
public class ClockUtil {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long uptimeUs() {
        return SystemClock.uptimeMillis() * 1000;
    }
}
