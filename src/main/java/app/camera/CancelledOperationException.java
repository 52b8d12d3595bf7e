package app.camera;

/** A camera operation was cancelled before it finished. */
public class CancelledOperationException extends Exception {
}
