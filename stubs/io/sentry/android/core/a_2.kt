// Stand-in for the error SDK's app-start tracker: Y holds the recorded uptime, Z whether it is still waiting for it.
package io.sentry.android.core

import java.util.concurrent.atomic.AtomicBoolean

class a_2 {
    @JvmField var Y = 0L
    @JvmField val Z = AtomicBoolean(true)
}
