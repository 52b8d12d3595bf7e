package app.errors;

import java.io.IOException;

/** A stream failed during playback. */
public class StreamException extends IOException {
    public StreamException(String message, Throwable cause) {
        super(message, cause);
    }
}
