// Stand-in for the error SDK's hub, which sends captured events to the server: here it keeps them.
package io.sentry

class EventHub {
    @JvmField val captured = ArrayList<Pair<Any?, Any?>>()

    /** Captures a replay event with its hint. */
    fun u(event: Any?, hint: Any?) {
        captured += event to hint
    }
}
