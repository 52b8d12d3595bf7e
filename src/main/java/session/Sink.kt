/*
 * Receives frames: a bitmap with its timestamp and rotation, each possibly null.
 */
package session

import android.graphics.Bitmap
import source.FrameInfo

/** Takes frames. */
fun interface Sink {
    fun deliver(bitmap: Bitmap?, info: FrameInfo?)
}
