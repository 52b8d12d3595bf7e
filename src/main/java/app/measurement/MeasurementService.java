package app.measurement;

import app.time.ClockUtil;

/** The measurement service's parts, created with it; its worker runs on the thread handed in. */
public final class MeasurementService {
    public final ClockUtil clock = new ClockUtil();
    public final MeasurementFlags config = new MeasurementFlags();
    public final WorkerScheduler scheduler;
    public final StoredPrefs prefs = new StoredPrefs();
    public final MeasurementLogger logger = new MeasurementLogger();
    public volatile boolean stopped;

    public MeasurementService(Thread worker) {
        scheduler = new WorkerScheduler(worker);
    }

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
