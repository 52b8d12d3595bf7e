// Stand-in for the error SDK's persisting scope observer: a is its options, b gives the breadcrumbs file queue
// (made on first use); stored scope values, which the SDK keeps as files, are kept here in memory by file name.
package io.sentry.cache

import io.sentry.Options

class f_2(@JvmField val a: Options, @JvmField val b: Queue) {
    @JvmField val stored = HashMap<String, Any?>()

    /** The value stored under [fileName], if it is a [type]. */
    fun o(options: Options, fileName: String, type: Class<*>) = stored[fileName]?.takeIf { type.isInstance(it) }

    class Queue(make: () -> Any) {
        private val queue by lazy(make)

        fun a() = queue
    }
}
