package hints

object HintFactory {
    /** A hint of the given [type]. */
    fun create(type: Any) = Hint(type)
}

/** Extra data sent along with a captured event; [f] carries its recording. */
class Hint(val type: Any) {
    var f: Any? = null
}
