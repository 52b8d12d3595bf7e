package listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import sync.SyncJob

/** Kind 6: a settings sync's task is done: the job keeps the request and the task's failure. */
class CompletionHandler<T>(val kind: Int, val owner: Any, val request: Any) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        val job = owner as SyncJob
        job.error = task.exception
        job.done = request
    }
}
