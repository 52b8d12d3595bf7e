package collect

/** An unchangeable copy of a list of items. */
class ItemSequence private constructor(@JvmField val items: List<Any?>) {
    companion object {
        @JvmStatic fun of(items: List<Any?>) = ItemSequence(ArrayList(items))
    }
}
