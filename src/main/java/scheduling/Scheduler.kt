package scheduling

import java.util.concurrent.Executor

/** Runs scheduled requests on [executor]. */
class Scheduler(private val executor: Executor) {
    fun schedule(request: Runnable) = executor.execute(request)
}
