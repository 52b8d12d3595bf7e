package keys

/** The physical and logical keys of a key event. */
class KeyData(@JvmField val physicalKey: Long, @JvmField val logicalKey: Long)
