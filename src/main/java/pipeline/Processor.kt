package pipeline

import support.Request

/** A processor: ready or not, and the writer its requests go to. */
class Processor(@JvmField var isReady: Boolean, @JvmField val writer: Writer) {
    fun interface Writer {
        fun write(request: Request)
    }
}
