package app.crash;

import java.util.ArrayList;
import java.util.List;
import metadata.EventMetadata;

/** Persists events for their session until the reports are sent. */
public class ReportWriter {
    /** Persisted events: error, thread name, type, metadata, includeAllThreads. */
    public final List<Object[]> persisted = new ArrayList<>();

    public synchronized void persistNonFatal(Throwable error, Thread thread, String type, EventMetadata metadata, boolean includeAllThreads) {
        persisted.add(new Object[] {error, thread.getName(), type, metadata, includeAllThreads});
    }
}
