package app.retry;

/** Whether a failed load is tried again. */
public final class RetryDecision {
    public final boolean retry;

    public RetryDecision(boolean retry) {
        this.retry = retry;
    }
}
