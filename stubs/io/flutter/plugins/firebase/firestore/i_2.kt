// Stand-in for the database plug-in's client instance: runs its operation for a path (keeps the
// paths, in order) until it is terminated.
package io.flutter.plugins.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class i_2 {
    @JvmField val paths = ArrayList<String?>()
    @JvmField @Volatile var terminated = false

    @Synchronized fun i(path: String?): Task<Void?> {
        if (terminated) return Tasks.forException(IllegalStateException("The client has already been terminated."))
        paths.add(path)
        return Tasks.forResult(null)
    }

    companion object {
        /** The client instance of the plug-in. */
        @JvmStatic fun a(plugin: t_2) = plugin.a
    }
}
