package app.futures;

/** Receives the outcome of an asynchronous operation. */
public interface ResultCallback {
    void onSuccess(Object result);

    void onError(Throwable error);
}
