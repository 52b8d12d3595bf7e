// Stand-in for the error SDK's network-breadcrumbs integration: a is the app context, c its logger, d its lock,
// X the network callback it registered (null once removed).
package io.sentry.android.core

import android.content.Context
import io.sentry.Logger

class NetworkBreadcrumbsIntegration(@JvmField val a: Context, @JvmField val c: Logger) {
    @JvmField val d = Any()
    @JvmField var X: Any? = null
}
