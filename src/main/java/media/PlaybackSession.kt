package media

/** A playback session whose [state] is read again from [source] on each refresh. */
class PlaybackSession(private val source: () -> Any?) {
    var state: Any? = null
        private set

    fun refresh() {
        state = source()
    }
}
