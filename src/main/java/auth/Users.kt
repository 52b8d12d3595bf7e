package auth

import authimpl.AuthUserImpl
import com.google.firebase.auth.FirebaseAuth
import firebase.App
import io.flutter.plugins.firebase.auth.n_2

/** Finds signed-in users. */
object Users {
    /** The user signed in to the given app's auth, or null. */
    @JvmStatic fun currentUser(app: n_2): AuthUserImpl? = FirebaseAuth.getInstance(App.getByName(app.a)).currentUser
}
