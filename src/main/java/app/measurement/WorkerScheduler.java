package app.measurement;

/** The measurement worker thread, where callers must run. */
public final class WorkerScheduler {
    public final Thread worker;

    public WorkerScheduler(Thread worker) {
        this.worker = worker;
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
