// Stand-in for the replay SDK's replay cache: c() is its folder under the options' cache path, X its frames.
package io.sentry.android.replay

import io.sentry.Options
import io.sentry.protocol.SentryId
import java.io.File

class k_2(@JvmField val a: Options, @JvmField val b: SentryId) {
    @JvmField val X = ArrayList<l>()

    fun c() = a.cacheDirPath?.let { File(it, "replay_$b").apply { mkdirs() } }
}
