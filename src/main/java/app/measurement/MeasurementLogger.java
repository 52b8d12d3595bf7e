package app.measurement;

import android.util.Log;

/** The measurement log channels; service and client channels are kept apart from the plain ones. */
public final class MeasurementLogger {
    public final LogChannel debugLog = new LogChannel(Log.DEBUG), traceLog = new LogChannel(Log.VERBOSE),
            infoLog = new LogChannel(Log.INFO), errorLog = new LogChannel(Log.ERROR),
            errorServiceLog = new LogChannel(Log.ERROR), errorClientLog = new LogChannel(Log.ERROR),
            warningLog = new LogChannel(Log.WARN), warningServiceLog = new LogChannel(Log.WARN),
            warningClientLog = new LogChannel(Log.WARN);
}
