// Stand-in for the messaging SDK's entry point: holds its auto-init setting (f).
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {
    @JvmField val f = AutoInit()

    /** Sets auto-init. */
    fun k(enabled: Boolean) {
        f.enabled = enabled
    }

    class AutoInit {
        @Volatile var enabled = true

        /** Whether auto-init is enabled. */
        fun p() = enabled
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic fun getInstance() = instance
    }
}
