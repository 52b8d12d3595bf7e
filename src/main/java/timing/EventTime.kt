package timing

/** When an event happened, in milliseconds of the realtime clock. */
class EventTime(@JvmField val realtimeMs: Long)
