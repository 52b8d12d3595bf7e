// Stand-in for the replay SDK's root-views watcher: a is its stop flag; b is told of each root view added (true) or
// removed (false).
package io.sentry.android.replay

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

class v_2(@JvmField val b: (View, Boolean) -> Unit) {
    @JvmField val a = AtomicBoolean()
}
