// Stand-in for the error SDK's event/replay id; b is the empty id.
package io.sentry.protocol

data class t_2(val a: String) {
    override fun toString() = a

    companion object {
        @JvmField val b = t_2("0".repeat(32))
    }
}
