package media

import timing.EventTime

/** Handles indexed events. */
fun interface Handler {
    fun handle(index: Int, payload: Any?, time: EventTime?)
}
