package loading

/** Shares [resource] among [refCount] users; the last one to leave releases it. */
class RefCountedLoader(val resource: Resource, var refCount: Int) {
    fun interface Resource {
        fun release()
    }
}
