package refs

/** Holds one value. */
class ValueBox(var value: Any? = null)
