package app.crash;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Controls crash reporting: the uncaught-exception handler, the open session, the report writer and sending. */
public class CrashController {
    public UncaughtHandler uncaughtHandler;
    public ReportWriter reportWriter;
    /** The id of the open session, or null when none is open. */
    public String openSessionId;
    public final ReportingCoordinator reportingCoordinator = new ReportingCoordinator();
    public AppData appData;
    /** Completed once the reports left from earlier runs have been dealt with. */
    public final TaskCompletionSource<Void> unsentReportsHandled = new TaskCompletionSource<>();

    public String currentSessionId() {
        return openSessionId;
    }

    /** Finalizes the open reports so they can be sent. */
    public static void prepareForSend(CrashController controller) {
        ReportingCoordinator reports = controller.reportingCoordinator;
        reports.ready.addAll(reports.open);
        reports.open.clear();
    }
}
