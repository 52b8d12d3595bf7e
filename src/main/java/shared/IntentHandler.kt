package shared

import android.content.Intent

/** Handles an incoming intent. */
fun interface IntentHandler {
    fun handleIntent(intent: Intent)
}
