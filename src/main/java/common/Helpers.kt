package common

import android.os.Looper
import android.util.Log
import java.util.concurrent.ExecutionException

/** Small shared helpers. */
object Helpers {
    @JvmStatic fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()
    @JvmStatic fun debug(tag: String, message: String) = Log.d(tag, message)
    @JvmStatic fun warn(tag: String, message: String, t: Throwable?) = Log.w(tag, message, t)

    /** The error for a call that needs a signed-in user when there is none. */
    @JvmStatic fun noUserError() = IllegalStateException("No user currently signed in.")

    /** The failure behind an awaited task's ExecutionException, else [e] itself. */
    @JvmStatic fun toError(e: Exception): Throwable = if (e is ExecutionException) e.cause ?: e else e
}
