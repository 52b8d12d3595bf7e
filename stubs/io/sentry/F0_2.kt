// Stand-in for the replay SDK's recording: b holds its events, each with a timestamp.
package io.sentry

class F0_2(@JvmField val b: List<Event>?) {
    class Event(@JvmField val timestamp: Long)
}
