package observers

import java.util.concurrent.ExecutorService

class CollectorHandle(val collector: EventCollector)

/** Collects events from [source] on [executor]; each run adds one to [events]. */
class EventCollector(val executor: ExecutorService, private val source: () -> Any?) : Runnable {
    val events = ArrayList<Any?>()

    override fun run() {
        events += source()
    }
}
