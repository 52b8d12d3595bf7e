// Stand-in for the sign-in SDK's auth entry point: one per app, with its signed-in user and the
// ID tokens the sign-in server issued, by user id.
package com.google.firebase.auth

import authimpl.AuthUserImpl
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import firebase.App
import user.UserTaskResult

class FirebaseAuth private constructor() {
    @JvmField @Volatile var currentUser: AuthUserImpl? = null
    @JvmField val tokens = HashMap<String, String>()

    /** The user's ID token (refreshed when forceRefresh); fails when none was issued. */
    fun h(user: AuthUserImpl, forceRefresh: Boolean): Task<UserTaskResult> = synchronized(tokens) { tokens[user.uid] }
        ?.let { Tasks.forResult(UserTaskResult(it, forceRefresh)) } ?: Tasks.forException(IllegalStateException("No token for ${user.uid}"))

    companion object {
        private val all = HashMap<App, FirebaseAuth>()

        @JvmStatic fun getInstance(app: App) = synchronized(all) { all.getOrPut(app) { FirebaseAuth() } }
    }
}
