package audio

import android.media.AudioManager
import android.media.AudioRecordingConfiguration

/** Keeps [stream]'s silenced flag in step with the system's recording configurations. */
class RecordingCallback(private val stream: AudioStream) : AudioManager.AudioRecordingCallback() {
    override fun onRecordingConfigChanged(configs: List<AudioRecordingConfiguration>) {
        val session = stream.audioRecord?.audioSessionId
        stream.silenced = configs.any { it.clientAudioSessionId == session && it.isClientSilenced }
    }
}
