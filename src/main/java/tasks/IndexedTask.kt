package tasks

import session.Outcome
import session.Session

/** Kind 18: hands the outcome ([b]) to the session ([a]). */
class IndexedTask(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : Runnable {
    override fun run() {
        (a as Session).lastOutcome = b as Outcome
    }
}
