package future

import futures.FutureResult

/** A future that its owner completes with a value or an exception. */
class ResultCompleter : FutureResult() {
    fun set(value: Any?) = complete(value)
    fun setException(t: Throwable) = completeExceptionally(t)
}
