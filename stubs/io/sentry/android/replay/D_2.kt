// Stand-in for the replay SDK's window recorder (D_2, Y its screenshot recorder) and screenshot recorder: b its
// options, c holds the handler (b) captures run on, e receives each frame, f the root view, Z the last frame;
// h0 content changed, i0 capturing (not paused), j0 a last frame exists.
package io.sentry.android.replay

import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import io.sentry.Options
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class D_2 {
    @JvmField var Y: Recorder? = null
}

class Recorder(@JvmField val b: Options, @JvmField val c: HandlerHolder, @JvmField val e: FrameCallback) {
    @JvmField var f: WeakReference<View>? = null
    @JvmField var Z: Bitmap? = null
    @JvmField val h0 = AtomicBoolean(true)
    @JvmField val i0 = AtomicBoolean(true)
    @JvmField val j0 = AtomicBoolean()

    class HandlerHolder(@JvmField val b: Handler)

    fun interface FrameCallback {
        fun p(frame: Bitmap?)
    }
}
