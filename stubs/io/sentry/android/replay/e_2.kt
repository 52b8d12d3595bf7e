// Stand-in for the replay SDK's segment data: config, cache, start, segment id, duration, type, screen at start and
// recording events.
package io.sentry.android.replay

import io.sentry.SentryReplayEvent.ReplayType
import java.util.Date

class e_2(
    @JvmField val a: y_2,
    @JvmField val b: k_2,
    @JvmField val c: Date,
    @JvmField val d: Int,
    @JvmField val e: Long,
    @JvmField val f: ReplayType,
    @JvmField val g: String?,
    @JvmField val h: List<Any?>,
)
