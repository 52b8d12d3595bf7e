package operations

import com.google.android.gms.tasks.Task
import requests.SourceRequest

/** A change to apply through a request; the task completes when it is done. */
fun interface Operation {
    fun applyTo(request: SourceRequest): Task<*>
}
