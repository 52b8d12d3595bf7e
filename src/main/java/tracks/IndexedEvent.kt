package tracks

/** An event at [index] carrying [payload]. */
class IndexedEvent(@JvmField val index: Int, @JvmField val payload: Any?)
