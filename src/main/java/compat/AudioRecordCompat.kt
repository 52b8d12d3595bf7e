/*
 * Registers and unregisters an AudioManager recording callback on an AudioRecord, accepting
 * nullable references from callers.
 */
package compat

import android.media.AudioManager
import android.media.AudioRecord
import java.util.concurrent.Executor

/** Recording-callback calls of AudioRecord (API 29 and later). */
object AudioRecordCompat {
    /**
     * Throws NullPointerException when either the record or the callback is null, through the
     * not-null assertions.
     */
    @JvmStatic fun registerCallback(record: AudioRecord?, executor: Executor, callback: AudioManager.AudioRecordingCallback?) =
        record!!.registerAudioRecordingCallback(executor, callback!!)

    @JvmStatic fun unregisterCallback(record: AudioRecord?, callback: AudioManager.AudioRecordingCallback) =
        record!!.unregisterAudioRecordingCallback(callback)
}
