package encoder

import android.media.MediaCodec

/** The states of a codec session. */
enum class CodecState { CONFIGURED, STARTED, PAUSED, PENDING_START, PENDING_START_PAUSED, PENDING_RELEASE, RELEASED, ERROR }

/** Byte-buffer input: the encoder is fed buffers, so a stop can be a flush. */
class EncoderMode

/** An encoder session over [mediaCodec], fed through [input]. */
class CodecSession(@JvmField val tag: String, @JvmField val input: Any?, @JvmField val mediaCodec: MediaCodec) {
    @JvmField var state = CodecState.CONFIGURED
    @JvmField var skipFlush = false
    @JvmField var flushed = false

    fun setState(state: CodecState) {
        this.state = state
    }

    fun start() {
        mediaCodec.start()
        state = CodecState.STARTED
    }

    fun pause() = setState(CodecState.PAUSED)

    fun resetCodec() = mediaCodec.reset()

    fun release() {
        mediaCodec.release()
        state = CodecState.RELEASED
    }
}

/** Holds an [encoder]. */
class Holder(@JvmField val encoder: CodecSession)
