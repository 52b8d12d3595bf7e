package metadata

/** The session, time in seconds and custom keys of an event. */
class EventMetadata(@JvmField val sessionId: String, @JvmField val timestampSeconds: Long, @JvmField val keys: Map<*, *>?)
