package requests

import workers.Worker

/** Kind 5: runs [worker]'s work when its scheduler gets to it. */
class DeferredRequest(val worker: Worker, val kind: Int) : Runnable {
    override fun run() = worker.work.run()
}
