package abt

import android.os.Bundle

/** Logs analytics events. */
interface EventLogger {
    fun logEvent(origin: String, name: String, params: Bundle)
}

/** Keeps the logged events until the analytics service takes them. */
class EventLoggerImpl : EventLogger {
    @JvmField val events = ArrayList<Triple<String, String, Bundle>>()

    @Synchronized override fun logEvent(origin: String, name: String, params: Bundle) {
        events.add(Triple(origin, name, params))
    }
}
