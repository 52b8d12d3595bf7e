// Stand-in for the replay SDK's recorder config: width, height, x and y scale, frame rate, bit rate.
package io.sentry.android.replay

class y_2(
    @JvmField val a: Int,
    @JvmField val b: Int,
    @JvmField val c: Float,
    @JvmField val d: Float,
    @JvmField val e: Int,
    @JvmField val f: Int,
)
