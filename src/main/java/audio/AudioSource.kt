package audio

import exec.SerialExecutor
import tracking.SourceCallback

/** The states of an audio source. */
enum class SourceState { CONFIGURED, STARTED, RELEASED }

/** An audio source; its callback runs on [callbackExecutor]. A null state is one not yet configured. */
class AudioSource(@JvmField var state: SourceState?) {
    @JvmField var callbackExecutor: SerialExecutor? = null
    @JvmField var callback: SourceCallback? = null
}
