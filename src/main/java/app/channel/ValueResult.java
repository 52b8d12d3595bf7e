package app.channel;

/** The caller's reply for a call that answers with a value. */
public interface ValueResult<T> {
    void success(T result);

    void error(Throwable error);
}
