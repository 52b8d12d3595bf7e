// Stand-in for the replay SDK's window-manager access: b is the window manager's global instance and c its root
// views field, each looked up by reflection on first use.
package io.sentry.android.replay

import java.lang.reflect.Field

object B_2 {
    private val global by lazy { Class.forName("android.view.WindowManagerGlobal") }
    @JvmField val b: Lazy<Any?> = lazy { global.getMethod("getInstance").invoke(null) }
    @JvmField val c: Lazy<Field?> = lazy { global.getDeclaredField("mViews").apply { isAccessible = true } }
}
