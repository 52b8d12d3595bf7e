package app.mediautil;

import android.os.Message;

/** Holds a message until it is sent; sending hands it to its target and clears it. */
public final class HandlerMessage {
    public Message message;

    public void sendToTarget() {
        message.sendToTarget();
        message = null;
    }
}
