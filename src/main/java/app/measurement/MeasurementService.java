package app.measurement;

import app.time.ClockUtil;

/** The measurement service's parts; a part not yet created is null. */
public final class MeasurementService {
    public final ClockUtil clock = new ClockUtil();
    public final MeasurementFlags config = new MeasurementFlags();
    public WorkerScheduler scheduler;
    public StoredPrefs prefs;
    public MeasurementLogger logger;
    public volatile boolean stopped;

    public boolean isStopped() {
        return stopped;
    }

    /** Throws unless the part has been created. */
    public static void checkActive(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkInitialized(StoredPrefs prefs) {
        checkActive(prefs);
    }
}
