package tasks

import session.Outcome
import session.Session

/** Kind 18: hands the outcome ([payload]) to the session ([target]). */
class IndexedTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {
    override fun run() {
        (target as Session).lastOutcome = payload as Outcome
    }
}
