/*
 * Sends camera debug messages to the Android log under the caller's tag.
 */
package app.logging;

import android.util.Log;

/** Camera logging. */
public final class CameraLog {
    private CameraLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
