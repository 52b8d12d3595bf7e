package encoder

/** Gets the events of an encoding session. */
interface CaptureSession {
    fun onError(e: CameraException)
    fun onEncodeStop()
}

/** A camera or encoder failure. */
class CameraException(message: String?, cause: Throwable?) : Exception(message, cause)

/** Kind 1: tells the session that encoding stopped. */
class ForwardTask(@JvmField val session: CaptureSession, @JvmField val kind: Int) : Runnable {
    override fun run() = session.onEncodeStop()
}

