/*
 * Each outcome gets the task, the elapsed realtime and the load's duration, in ms.
 */
package app.loader;

import app.retry.RetryDecision;
import java.io.IOException;

/** Hears how a load ended. */
public interface LoadCallback {
    void onLoadCompleted(LoadTask task, long elapsedRealtimeMs, long loadDurationMs);

    void onLoadCanceled(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    /**
     * Answers with a RetryDecision, such as LoadController.RETRY or DONT_RETRY.
     */
    RetryDecision onLoadError(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);
}
