package app.crash;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Controls crash reporting for the app. */
public class CrashController {
    public final ReportingCoordinator reportingCoordinator = new ReportingCoordinator();
    public AppData appData;
    /** Completed once the reports left from earlier runs have been dealt with. */
    public final TaskCompletionSource<Void> unsentReportsHandled = new TaskCompletionSource<>();

    /** Finalizes the open reports so they can be sent. */
    public static void prepareForSend(CrashController controller) {
        ReportingCoordinator reports = controller.reportingCoordinator;
        reports.ready.addAll(reports.open);
        reports.open.clear();
    }
}
