// Stand-in for a plug-in's shared task class, whose work is picked by kind. Kind 6 captures recorder a's root view c
// (shown in window b) into a bitmap, keeps it as the last frame and hands it to the recorder's frame callback.
package io.flutter.plugins.firebase.firestore

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import io.sentry.android.replay.Recorder

class f_2(private val a: Any, private val b: Any, private val c: Any, private val d: Int) : Runnable {
    override fun run() {
        val recorder = a as Recorder
        val view = c as View
        val frame = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(frame))
        recorder.Z = frame
        recorder.j0.set(true)
        recorder.h0.set(false)
        recorder.e.p(frame)
    }
}
