package input

/** Sends synthesized key events on. */
fun interface KeyHandler {
    fun dispatchKey(down: Boolean, physicalKey: Long, logicalKey: Long, timestamp: Long)
}
