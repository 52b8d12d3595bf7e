// Stand-in for the replay SDK's shared task class, picked by kind (b): kind 19 runs the collection of collector a.
package io.sentry.android.replay.capture

class c_2(@JvmField val a: Any, @JvmField val b: Int) : Runnable {
    override fun run() = (a as Runnable).run()
}
