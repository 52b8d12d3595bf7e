package pigeon

/** The reply to a call: a result, or a failure. */
interface ReplyResult {
    fun success(result: Any?)
    fun fail(error: Throwable)
    fun reject(error: Throwable)
}
