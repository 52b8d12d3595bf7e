package dispatch

import queue.QueuedTask

/** Actions waiting to run, held back while [active] is set. */
class TaskQueue {
    val pending = ArrayList<QueuedTask>()
    var active: Any? = null
}
