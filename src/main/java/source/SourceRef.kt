package source

/** Scratch holder for the period a lookup resolves to. */
class SourceRef(@JvmField var uid: Any? = null)
