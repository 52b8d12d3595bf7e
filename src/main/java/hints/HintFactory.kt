package hints

object HintFactory {
    /** A hint of the given [type]. */
    fun create(type: Any) = Hint(type)
}

/** Extra data sent along with a captured event; [replayRecording] carries its recording. */
class Hint(val type: Any) {
    var replayRecording: Any? = null
}
