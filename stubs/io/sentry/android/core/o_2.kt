// Stand-in for an error SDK component taking a value and a flag through a(value, flag): it keeps the last pair.
package io.sentry.android.core

class o_2 {
    @JvmField var last: Pair<Any?, Boolean>? = null

    fun a(value: Any?, flag: Boolean) {
        last = value to flag
    }
}
