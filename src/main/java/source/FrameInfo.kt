package source

/** The timestamp and rotation of a frame. */
class FrameInfo(@JvmField val timestampNs: Long, @JvmField val rotationDegrees: Int)
