package app.loader;

import app.retry.RetryDecision;

/** Runs loads; a failed load is retried or given up as its callback decides. */
public final class LoadController {
    public static final RetryDecision RETRY = new RetryDecision(true);
    public static final RetryDecision DONT_RETRY = new RetryDecision(false);

    private LoadController() {
    }
}
