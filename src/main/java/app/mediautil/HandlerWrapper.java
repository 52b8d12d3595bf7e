package app.mediautil;

import android.os.Handler;

/** Wraps a handler; messages for it are obtained as HandlerMessage. */
public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public static HandlerMessage obtainSystemMessage() {
        return new HandlerMessage();
    }
}
