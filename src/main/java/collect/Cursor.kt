package collect

/** A cursor over fetched items. */
class Cursor(items: List<Any?>) {
    private val items = ArrayList(items)

    @Synchronized fun toItems(): List<Any?> = ArrayList(items)
    @Synchronized fun addAll(more: List<Any?>) = items.addAll(more)
}
