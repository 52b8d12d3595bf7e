package app.encoder;

import app.time.ClockUtil;
import java.util.concurrent.Executor;

/** An encoder's shared parts: its clock, its executor and the last error it met. */
public final class MediaEncoder {
    public final ClockUtil timeProvider = new ClockUtil();
    public final Executor executor;
    public int errorCode = -1;
    public String errorMessage;
    public Throwable errorCause;

    public MediaEncoder(Executor executor) {
        this.executor = executor;
    }

    public void handleEncodeError(int code, String message, Throwable cause) {
        errorCode = code;
        errorMessage = message;
        errorCause = cause;
    }
}
