package views

import android.view.View
import android.view.Window

object WindowLookup {
    /** The window a root (decor) view belongs to, or null for any other view. */
    fun findWindow(view: View): Window? = try {
        view.javaClass.getDeclaredField("mWindow").apply { isAccessible = true }.get(view) as Window?
    } catch (_: ReflectiveOperationException) {
        null
    }
}
