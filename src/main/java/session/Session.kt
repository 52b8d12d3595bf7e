package session

import collect.Cursor
import java.util.concurrent.Executor

/** A session of requests: its state, its queue of items and the handler that runs its tasks. */
class Session(@JvmField val queue: Queue, @JvmField val handler: Poster) {
    @JvmField var state = 0
    @JvmField var retryRequest: Any? = null
    @JvmField var activeRequest: Any? = null
    @JvmField var lastOutcome: Outcome? = null

    /** The items fetched so far, and the queue's status. */
    class Queue(@JvmField var cursor: Cursor) {
        @JvmField var status = 0

        fun reset() {
            cursor = Cursor(emptyList())
            status = 0
        }
    }

    /** Holds posted tasks (with their ids) until flush hands them to [executor]. */
    class Poster(private val executor: Executor) {
        private val pending = ArrayList<Pair<Int, Runnable>>()

        @Synchronized fun post(id: Int, task: Runnable) = pending.add(id to task)

        fun flush() {
            val tasks = synchronized(this) { ArrayList(pending).also { pending.clear() } }
            for ((_, task) in tasks) executor.execute(task)
        }
    }

    companion object {
        /** Starts the session again, from state 1. */
        @JvmStatic fun restart(session: Session) {
            session.state = 1
        }
    }
}
