package app.tasks;

import android.os.Handler;
import android.os.Looper;
import app.mediautil.HandlerWrapper;

/** Handles transfer messages on a looper; its handler exists once it is active. */
public final class TransferWorker {
    public final Looper looper;
    public final Handler.Callback callback;
    public HandlerWrapper handler;

    public TransferWorker(Looper looper, Handler.Callback callback) {
        this.looper = looper;
        this.callback = callback;
    }

    public void ensureActive() {
        if (handler == null) {
            handler = new HandlerWrapper(new Handler(looper, callback));
        }
    }
}
