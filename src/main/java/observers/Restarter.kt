package observers

/** Starts its observation again through [start]. */
class Restarter(private val start: Runnable) {
    fun restart() = start.run()
}
