package exec

import java.util.concurrent.Executor

/** Runs its tasks one at a time, in order, on [delegate]. */
class SerialExecutor(private val delegate: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized override fun execute(task: Runnable) {
        tasks.add(Runnable { try { task.run() } finally { next() } })
        if (active == null) next()
    }

    @Synchronized private fun next() {
        active = tasks.removeFirstOrNull()
        active?.let(delegate::execute)
    }
}
