package codec

/** Counts a codec's pending flushes; the flush itself is handed to [flush] once none is left. */
class CodecCallback(private val flush: Runnable) {
    val lock = Any()
    var shutDown = false
    var pendingFlushCount = 0
    var pendingException: IllegalStateException? = null

    fun flushInternal() = flush.run()
}
