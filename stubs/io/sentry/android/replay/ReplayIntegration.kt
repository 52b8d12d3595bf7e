// Stand-in for the replay SDK's integration: d its options, e the hub replays are captured to; h(id) reports the
// replay id it ended with (kept in replayId).
package io.sentry.android.replay

import io.sentry.EventHub
import io.sentry.Options

class ReplayIntegration(@JvmField val d: Options, @JvmField val e: EventHub?) {
    @JvmField var replayId: String? = null

    fun h(id: String) {
        replayId = id
    }
}
