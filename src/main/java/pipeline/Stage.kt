package pipeline

/** A stage of the pipeline and the values applied to it. */
class Stage {
    @JvmField val values = HashMap<Any?, Any?>()
}
