package observers

import calls.CallState

/** Observes a [subscription], reporting to [callback]. */
class SubscriptionObserver(var subscription: Subscription?, var callback: Any?) {
    /** A subscription made by the call [owner]. */
    class Subscription(val owner: CallState) {
        var disposed = false

        fun dispose() {
            disposed = true
        }
    }
}
