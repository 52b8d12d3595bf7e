// Stand-in for the core plug-in's registry of plug-ins: the constants each app's plug-ins publish.
package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import firebase.App

object FlutterFirebasePluginRegistry {
    /** The plug-in constants by app name. */
    @JvmField val constants = HashMap<String?, Map<String, Any?>>()

    /** A task with the constants registered for the app, or null when none are. */
    @JvmStatic fun getPluginConstantsForFirebaseApp(app: App): Task<Map<String, Any?>?> =
        Tasks.forResult(synchronized(constants) { constants[app.name] })
}
