// Stand-in for the lifecycle library's process-wide lifecycle owner: a counts started activities, b resumed ones,
// c marks pause sent, d stop sent; f is its registry, here keeping the events it was given.
package androidx.lifecycle

class ProcessLifecycleOwner {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = false
    @JvmField var d = false
    @JvmField val f = Registry()

    class Registry {
        @JvmField val events = ArrayList<Lifecycle.Event>()

        /** Moves the lifecycle on by [event]. */
        fun e(event: Lifecycle.Event) {
            events += event
        }
    }
}
