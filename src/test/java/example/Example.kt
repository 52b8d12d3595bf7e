package example

import androidx.camera.core.impl.i0_2
import app.dispatch.SwitchRunnable
import app.tasks.DispatchRunnable
import app.wrapper.TypedHolder
import com.google.android.gms.tasks.TaskCompletionSource
import config.ConfigStore
import dispatch.TaskQueue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import queue.QueuedTask
import java.util.concurrent.Executors

/** The README's example: builds a few of the library's objects as an app would, runs them and prints what came back. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test fun run() {
        // Remote config defaults, applied on the store's executor from a worker thread.
        val store = ConfigStore(Executors.newSingleThreadExecutor())
        val done = TaskCompletionSource<Any?>()
        val defaults = mapOf("welcome" to "hi", "retries" to 3, "ratio" to 0.5, "dark" to true)
        Executors.newSingleThreadExecutor().submit(SwitchRunnable(defaults, store, done, 22)).get()
        println("config defaults: ${store.defaults} (task done: ${done.task.isSuccessful})")

        // A queue of deferred actions, run in order until one makes the queue active.
        val queue = TaskQueue()
        val ran = ArrayList<String>()
        for (name in listOf("load", "lock", "show")) queue.pending.add(QueuedTask { ran.add(name); if (name == "lock") queue.active = name })
        DispatchRunnable(queue, 24).run()
        println("queue ran $ran, left ${queue.pending.size}")

        // A header list printed as "name: value" lines.
        val headers = i0_2().apply { a.addAll(listOf("Accept", "*/*", "Range", "bytes=0-99")) }
        print("headers:\n" + TypedHolder(headers))
    }
}
