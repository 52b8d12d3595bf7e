package tracking

import collect.ItemSequence
import media.MediaId
import player.Bridge
import source.SourceRef

/** Tracks the queued media periods: which is playing, being read and current, and their timelines. */
class QueueTracker {
    @JvmField var queue = ItemSequence.of(emptyList())
    @JvmField var playing: MediaId? = null
    @JvmField var reading: MediaId? = null
    @JvmField var current: MediaId? = null
    @JvmField var period = SourceRef()
    @JvmField val timelines = HashMap<MediaId, Any?>()

    /** Maps every tracked period to [timeline]. */
    fun update(timeline: Any?) {
        timelines.clear()
        for (id in queue.items + listOf(playing, reading, current)) if (id != null) timelines[id as MediaId] = timeline
    }

    companion object {
        /** The queued (else the playing) period whose uid is the player's current period, or null. */
        @JvmStatic
        fun resolve(env: Bridge.Environment, queue: ItemSequence, playing: MediaId?, period: SourceRef): MediaId? {
            period.uid = env.currentPeriodUid()
            return queue.items.firstOrNull { (it as MediaId).uid == period.uid } as MediaId? ?: playing?.takeIf { it.uid == period.uid }
        }
    }
}
