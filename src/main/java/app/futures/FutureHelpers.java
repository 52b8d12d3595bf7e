package app.futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;

/** Helpers for futures. */
public final class FutureHelpers {
    private FutureHelpers() {
    }

    /** A future with the same outcome whose cancellation does not reach the source. */
    public static <T> CompletableFuture<T> nonCancellationPropagating(CompletableFuture<T> future) {
        return future.copy();
    }

    /** Hands the future's outcome to callback on executor. */
    public static void addCallback(CompletableFuture<?> future, ResultCallback callback, Executor executor) {
        future.whenCompleteAsync((result, error) -> {
            if (error == null) {
                callback.onSuccess(result);
            } else {
                callback.onError(error instanceof CompletionException && error.getCause() != null ? error.getCause() : error);
            }
        }, executor);
    }
}
