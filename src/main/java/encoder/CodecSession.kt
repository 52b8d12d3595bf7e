package encoder

/** The states of a codec session. */
enum class CodecState { CONFIGURED, STARTED, PAUSED, PENDING_START, PENDING_START_PAUSED, PENDING_RELEASE, RELEASED, ERROR }

/** Byte-buffer input: the encoder is fed buffers, so a stop can be a flush. */
class EncoderMode

/** An encoder session over [mediaCodec], fed through [input]. */
class CodecSession(@JvmField val tag: String, @JvmField val input: Any?, @JvmField val mediaCodec: Codec) {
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

    /** The device codec's calls a session makes. */
    interface Codec {
        fun start()
        fun flush()
        fun stop()
        fun reset()
        fun release()
    }
}

/** Holds an [encoder]. */
class Holder(@JvmField val encoder: CodecSession)
