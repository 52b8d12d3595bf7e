package app.audio;

import app.futures.ResultCallback;
import java.util.concurrent.CancellationException;

/** Hands a future's outcome on to a target callback; kind picks how. */
public final class DispatchCallback implements ResultCallback {
    public final ResultCallback target;
    public final int kind;

    public DispatchCallback(ResultCallback target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // Kind 11 watches an input buffer's termination: a buffer that ended normally needs nothing more.
    @Override
    public void onSuccess(Object result) {
    }

    // Kind 11: a failed buffer goes to the target as an error; a canceled one is no error.
    @Override
    public void onError(Throwable error) {
        if (!(error instanceof CancellationException)) {
            target.onError(error);
        }
    }
}
