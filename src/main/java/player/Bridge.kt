package player

import tracking.QueueTracker

/** Links a player to the collector that tracks its media queue. */
class Bridge(@JvmField val collector: Collector) {
    class Collector(@JvmField val environment: Environment, @JvmField val queueTracker: QueueTracker)

    /** The player as the tracker sees it. */
    interface Environment {
        fun currentTimeline(): Any?
        fun currentPeriodUid(): Any?
    }
}
