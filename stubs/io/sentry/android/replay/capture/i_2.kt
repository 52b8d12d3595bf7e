// Stand-in for the replay SDK's segment builder. Where the SDK would encode the cached frames into a video, it takes
// the frames inside the segment's time span and returns them with the segment's values as a j_2 (event a, recording b:
// the events, then the breadcrumbs), or null when no frame falls inside.
package io.sentry.android.replay.capture

import io.sentry.EventHub
import io.sentry.Options
import io.sentry.SentryReplayEvent.ReplayType
import io.sentry.android.replay.k_2
import io.sentry.protocol.SentryId
import java.util.Date

object i_2 {
    fun a(
        hub: EventHub?, options: Options, duration: Long, start: Date, replayId: SentryId, segmentId: Int, height: Int,
        width: Int, type: ReplayType, cache: k_2, frameRate: Int, bitRate: Int, screenAtStart: String?,
        breadcrumbs: List<*>?, events: List<Any?>,
    ): Any? {
        val frames = cache.X.filter { it.b >= start.time && it.b < start.time + duration }
        if (frames.isEmpty()) return null
        val event = linkedMapOf(
            "replay_id" to replayId, "segment_id" to segmentId, "timestamp" to start, "duration" to duration,
            "type" to type, "width" to width, "height" to height, "frame_rate" to frameRate, "bit_rate" to bitRate,
            "screen" to screenAtStart, "frames" to frames,
        )
        return j_2(event, events + breadcrumbs.orEmpty())
    }
}
