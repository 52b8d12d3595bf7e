package app.channel;

/** The caller's reply for a call that answers with no value. */
public interface VoidResult {
    void success(Void result);

    void error(Throwable error);
}
