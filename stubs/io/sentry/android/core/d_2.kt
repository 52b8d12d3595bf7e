// Stand-in for the error SDK's frame-metrics teardown task: a is the collector, whose a is its store of the activities
// (weak references) whose windows carry the store's frame-metrics listener.
package io.sentry.android.core

import android.app.Activity
import framemetrics.FrameMetricsListener
import java.lang.ref.WeakReference

class d_2(@JvmField val a: Collector) {
    class Collector(@JvmField val a: Store)

    class Store(@JvmField val listener: FrameMetricsListener) {
        @JvmField val activities = ArrayList<WeakReference<Activity>>()
    }
}
