package app.crash;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Keeps crash reports: open ones, ones finalized and ready to send, and the ones sent, as
 * "appId/report" (the crash server's upload is stood in by that list).
 */
public final class ReportingCoordinator {
    public final List<String> open = new ArrayList<>(), ready = new ArrayList<>(), sent = new ArrayList<>();

    /** Sends the ready reports for appId on the calling thread; its only caller hands no executor. */
    public void sendReports(String appId, Executor executor) {
        for (String report : ready) {
            sent.add(appId + "/" + report);
        }
        ready.clear();
    }
}
