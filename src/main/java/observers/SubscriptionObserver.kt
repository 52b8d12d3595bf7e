package observers

/** Observes a [subscription], reporting to [callback]. */
class SubscriptionObserver(var subscription: Subscription?, var callback: Any?) {
    /** A subscription made by the call [owner]. */
    class Subscription(val owner: Any) {
        var disposed = false

        fun dispose() {
            disposed = true
        }
    }
}
