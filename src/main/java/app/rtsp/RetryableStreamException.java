package app.rtsp;

import app.errors.StreamException;

/** A stream error that a switch to RTP over TCP may get past. */
public class RetryableStreamException extends StreamException {
    public RetryableStreamException(String message) {
        super(message, null);
    }
}
