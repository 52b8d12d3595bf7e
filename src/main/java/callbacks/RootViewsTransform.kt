package callbacks

import android.view.View
import io.sentry.android.replay.v_2

/** Kind 7: wraps the window manager's root views in a list that tells [watcher] of each one added or removed. */
class RootViewsTransform(val watcher: v_2, val kind: Int) : (ArrayList<View>) -> ArrayList<View> {
    override fun invoke(views: ArrayList<View>) = object : ArrayList<View>(views) {
        override fun add(element: View) = super.add(element).also { watcher.b(element, true) }

        override fun removeAt(index: Int) = super.removeAt(index).also { watcher.b(it, false) }
    }
}
