/*
 * Tests DispatchRunnable, which holds a target and an integer kind and carries out a different
 * action for each kind; each test builds one kind's target, runs it with go, and checks the
 * target's state or the shared log. fails requires a RuntimeException and returns it, so a test
 * can check its message. The replay helpers near the end build a cache directory with an
 * ongoing-segment file and empty frame files, then run kind 17 to recover a replay from it. shoot
 * sets up a Recorder and runs kind 19, and compares the single debug line that comes out.
 */
package app.tasks

import android.app.Activity
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.*
import android.view.*
import android.widget.Toast
import androidx.lifecycle.ProcessLifecycleOwner
import calls.CallState
import camera.*
import camera.DeviceState.*
import codec.CodecCallback
import com.google.android.gms.tasks.Tasks
import completion.Completer
import dispatch.TaskQueue
import executors.ExecutorHolder
import framemetrics.FrameMetricsListener
import futures.PendingFuture
import hints.Hint
import io.sentry.*
import io.sentry.android.core.*
import io.sentry.android.replay.*
import io.sentry.cache.f_2
import io.sentry.cache.tape.d_2 as QueueFile
import loading.RefCountedLoader
import media.PlaybackSession
import observers.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PrefsHandle
import queue.QueuedTask
import refs.ValueBox
import requests.SourceRequest
import scheduling.Scheduler
import settings.SettingsStore
import sources.DataSource
import sync.SyncJob
import ui.*
import workers.Worker
import java.io.File
import java.lang.ref.WeakReference
import java.nio.file.Files
import java.util.Date
import java.util.concurrent.*
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    /**
     * JUnit makes a new instance for each test, so log starts empty each time.
     */
    private val log = ArrayList<Any?>()
    private val direct = Executor(Runnable::run)
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds a new DispatchRunnable for each call, so no state carries over between runs.
     */
    private fun go(target: Any, kind: Int) = DispatchRunnable(target, kind).run()
    private fun fails(target: Any, kind: Int) = assertThrows(RuntimeException::class.java) { go(target, kind) }

    private fun loader(item: Any?) = object : AssetSequence.AssetLoader {
        override fun start() { log += "start $item" }
        override fun release() { log += "release $item" }
    }

    /**
     * The sequence is at its last item, index 2, and its current asset lasted 7. The factory logs
     * the item, the looper and "s", then returns a loader that logs start and release.
     */
    private fun sequence() = SequenceListener(AssetSequence(listOf("a", "b", "c"), { item, looper, _, s -> log += "$item $looper $s"; loader(item) }, "s", loader("c"))
        .apply { currentIndex = 2; currentAssetDuration = 7 })

    @Test fun sequenceMovesOnAndWraps() {
        val holder = sequence()
        val seq = holder.sequence
        // Kind 0 from the last item: c is finished and its 7 is added, the index wraps to 0 and
        // the loop count becomes 1. c's loader is released, and a's loader is made on the main
        // looper and started.
        go(holder, 0)
        assertEquals(listOf("c"), seq.finishedItems); assertEquals(7L, holder.elapsedDuration)
        assertEquals(0 to 1, seq.currentIndex to seq.loopCount)
        assertEquals(listOf("release c", "a ${Looper.getMainLooper()} s", "start a"), log)
        seq.released = true
        // A released sequence does nothing, so the log stays at 3.
        go(holder, 0); assertEquals(3, log.size)
        val noLooper = sequence()
        // On a thread without a Looper, no loader can be made and the sequence records error code
        // 1000.
        thread { go(noLooper, 0) }.join()
        assertEquals(1000, noLooper.sequence.error!!.code)
    }

    @Test fun flushCountdown() {
        val latch = CodecCallback { log += "flush" }.apply { pendingFlushCount = 2 }
        // Kind 1 counts pendingFlushCount down from 2; only the run that reaches zero calls the
        // flush callback.
        go(latch, 1); assertTrue(log.isEmpty())
        go(latch, 1); assertEquals(1, log.size); assertNull(latch.pendingException)
        // Running again after the count has reached zero records pendingException instead of
        // flushing again.
        go(latch, 1); assertEquals(1, log.size); assertNotNull(latch.pendingException)
        latch.shutDown = true
        go(latch, 1); assertEquals(-1, latch.pendingFlushCount)
    }

    @Test fun reopenOnlyWhilePendingOpen() {
        for ((from, to) in listOf(PENDING_OPEN to OPENING, OPENED to OPENED)) {
            val camera = CameraController(from) {}
            // Kind 2 moves PENDING_OPEN to OPENING and leaves OPENED as it is.
            go(ReopenAttempt(camera), 2); assertEquals(to, camera.state)
        }
    }

    @Test fun openedCallbackOnlyWhileOpened() {
        // Kind 3 calls the camera's callback in every state, but only OPENED logs anything.
        for (state in DeviceState.values()) go(io.sentry.android.replay.util.a_2(CameraController(state) { log += state }), 3)
        assertEquals(listOf(OPENED), log)
    }

    @Test fun pendingFutureCanceledInterrupting() {
        val started = CountDownLatch(1)
        val future = PendingFuture { started.countDown(); try { Thread.sleep(9000) } catch (e: InterruptedException) { log += e } }
        val worker = thread { future.run() }
        started.await()
        // Kind 4 cancels with interruption: the sleeping worker catches exactly one
        // InterruptedException.
        go(future, 4); worker.join()
        assertTrue(future.isCancelled && log.size == 1)
    }

    @Test fun processLifecyclePauseAndStop() {
        // a counts started and b counts resumed. With both at zero, kind 5 dispatches ON_PAUSE and
        // ON_STOP; with one started, only ON_PAUSE; with one resumed, nothing. d is true only when
        // both are zero.
        for ((started, resumed, events) in listOf(Triple(0, 0, "[ON_PAUSE, ON_STOP]"), Triple(1, 0, "[ON_PAUSE]"), Triple(0, 1, "[]"))) {
            val owner = ProcessLifecycleOwner().apply { a = started; b = resumed }
            go(owner, 5)
            assertEquals(events, owner.f.events.toString()); assertEquals(started + resumed == 0, owner.d)
        }
    }

    @Test fun completerCompletedWithNull() {
        val completer = Completer()
        // getNow returns null rather than the fallback log, which shows that kind 6 completed the
        // completer with null.
        go(completer, 6); assertNull(completer.getNow(log))
    }

    @Test fun uploadFinishesEvenWhenTransferThrows() {
        val ok = com.google.firebase.storage.w_2 { log += "k" }
        go(ok, 7); assertEquals(listOf("k"), log); assertTrue(ok.finished)
        val failing = com.google.firebase.storage.w_2 { error("k") }
        // Kind 7 marks the upload as finished even when the transfer throws, and the exception
        // still comes out of run.
        fails(failing, 7); assertTrue(failing.finished)
    }

    @Test fun slotRunsThenClears() {
        val slot = RunnableSlot { log += "ran" }
        go(slot, 8); assertEquals(listOf("ran"), log); assertNull(slot.pending)
        val failing = RunnableSlot { error("ran") }
        // Kind 8 clears the slot only after the runnable succeeds; a throwing runnable stays
        // pending.
        fails(failing, 8); assertNotNull(failing.pending)
    }

    @Test fun smallTargets() {
        // Under Robolectric, runOnUiThread called from the main thread runs at once, so "ui" is
        // logged before the other kinds run.
        go(ActivityTask(activity()) { log += "ui" }, 9)
        val session = PlaybackSession { log.size }
        val view = io.flutter.plugin.platform.p_2()
        val o = o_2()
        go(session, 10); go(view, 11); go(o, 15)
        assertEquals(1, session.state); assertFalse(view.a); assertEquals(null to true, o.last)
        // Kind 21 accepts a PrefsHandle, but an arbitrary object makes the run throw.
        go(PrefsHandle(), 21); fails(Any(), 21)
        go(Restarter { log += "restart" }, 26); assertEquals(listOf("ui", "restart"), log)
    }

    @Test fun instanceManagerDropsCollected() {
        val manager = io.flutter.plugins.camerax.a0_2()
        manager.b(this)
        val held = manager.javaClass.getDeclaredField("instances").apply { isAccessible = true }.get(manager) as MutableMap<Long, WeakReference<Any>>
        held[9L] = WeakReference<Any>(null)
        // Kind 12 drops the entry whose weak reference is already cleared (key 9) and keeps 0,
        // which holds this test object.
        go(manager, 12); assertEquals(setOf(0L), held.keys)
    }

    @Test fun appStartRecordsUptime() {
        val tracker = a_2()
        // With a null kind, the runnable takes kind 13.
        val runnable = DispatchRunnable(tracker, null)
        runnable.run()
        // Robolectric's clock does not move on its own, so the stored uptime equals the current
        // uptime exactly; Z ends up false.
        assertEquals(13, runnable.kind); assertEquals(SystemClock.uptimeMillis(), tracker.Y); assertFalse(tracker.Z.get())
    }

    @Test fun frameMetricsListenerRemovedFromReachableActivities() {
        val listener = FrameMetricsListener { _, _, _ -> }
        val store = d_2.Store(listener)
        val window = Robolectric.buildActivity(Activity::class.java).create().get().also { store.activities += listOf(WeakReference(null), WeakReference(it)) }.window
        window.addOnFrameMetricsAvailableListener(listener, null)
        // Kind 14 removes the listener from every live activity window and drops the cleared
        // reference.
        go(d_2(d_2.Collector(store)), 14)
        assertNull(store.activities.single().get())
        // Removing the listener again throws IllegalArgumentException, which proves kind 14
        // already removed it.
        assertThrows(IllegalArgumentException::class.java) { window.removeOnFrameMetricsAvailableListener(listener) }
    }

    @Test fun networkCallbackUnregisteredOnce() {
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val callback = object : ConnectivityManager.NetworkCallback() {}
        manager.registerDefaultNetworkCallback(callback)
        val integration = NetworkBreadcrumbsIntegration(app, Logger()).apply { X = callback }
        // The second run finds X null and does nothing, so the callback is unregistered once and
        // only one DEBUG line appears.
        go(integration, 16); go(integration, 16)
        assertTrue(shadowOf(manager).networkCallbacks.isEmpty()); assertNull(integration.X)
        assertEquals(listOf("DEBUG NetworkBreadcrumbsIntegration removed."), integration.c.lines)
        integration.X = "no callback"
        // When X is not a NetworkCallback, unregistering fails and a WARNING line is logged
        // instead.
        go(integration, 16); assertTrue(integration.c.lines[1].startsWith("WARNING unregisterNetworkCallback failed"))
    }

    @Test fun breadcrumbQueueCleared() {
        val file = File.createTempFile("crumbs", null).apply { writeText("crumb") }
        val options = Options(null)
        // Kind 20 empties the breadcrumb queue file to zero bytes.
        go(f_2(options, f_2.Queue { QueueFile(file) }), 20); assertEquals(0L, file.length())
        // A directory cannot be opened as the queue file, so the failure is logged as an ERROR.
        go(f_2(options, f_2.Queue { QueueFile(file.parentFile!!) }), 20)
        assertTrue(options.logger.lines.single().startsWith("ERROR Failed to clear breadcrumbs"))
    }

    @Test fun toastShownWhenHeld() {
        // Kind 22 shows the toast the box holds; an empty box shows nothing, so the count stays at
        // 1.
        go(ValueBox(Toast.makeText(app, "hi", Toast.LENGTH_SHORT)), 22); go(ValueBox(), 22)
        assertTrue(ShadowToast.showedToast("hi")); assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test fun refCountReleasesAtZeroOnly() {
        val loader = RefCountedLoader({ log += "release" }, 2)
        // Kind 23 starts at 2 references and releases only when the count reaches zero.
        go(loader, 23); assertTrue(log.isEmpty())
        go(loader, 23); assertEquals(1, log.size)
        // One more run goes below zero and throws with the message "-1", and does not release
        // again.
        assertEquals("-1", fails(loader, 23).message); assertEquals(1, log.size)
    }

    @Test fun taskQueueRunsUntilActive() {
        val queue = TaskQueue()
        queue.pending += listOf(QueuedTask { log += "a" }, QueuedTask { queue.active = "b" }, QueuedTask { log += "c" })
        // Kind 24 runs and removes pending tasks in order until one sets active ("b"), which
        // leaves c queued.
        go(queue, 24); assertEquals(listOf("a"), log); assertEquals(1, queue.pending.size)
        queue.active = null; queue.pending.add(0, QueuedTask { error("x") })
        // A task that throws stops the run and stays queued, so two tasks remain.
        fails(queue, 24); assertEquals(2, queue.pending.size)
    }

    @Test fun subscriptionDisposedUnlessCanceledOrExecuted() {
        for ((state, disposed) in listOf(CallState() to true, CallState(canceled = true) to false, CallState(executed = true) to false)) {
            val observer = SubscriptionObserver(SubscriptionObserver.Subscription(state), "cb")
            // Kind 25 disposes the subscription only when it is neither canceled nor executed, and
            // clears the callback every time, even when there is no subscription.
            go(observer, 25); assertEquals(disposed, observer.subscription!!.disposed); assertNull(observer.callback)
        }
        val empty = SubscriptionObserver(null, "cb")
        go(empty, 25); assertNull(empty.callback)
    }

    @Test fun collectorTaskRunsOnItsExecutor() {
        val executor = Executors.newSingleThreadExecutor()
        val collector = EventCollector(executor) { Thread.currentThread() }
        go(CollectorHandle(collector), 27)
        // Submitting an empty task to the same single-thread executor waits until kind 27's posted
        // work has run.
        executor.submit {}.get()
        assertNotSame(Thread.currentThread(), collector.events.single())
    }

    @Test fun settingsSyncHandlesCompletion() {
        val store = SettingsStore(DataSource())
        val error = Exception("offline")
        val ok = SyncJob(store, { r -> r.source.values["k"] = 1; Tasks.forResult(null) }, ExecutorHolder(direct))
        val failed = SyncJob(store, { Tasks.forException<Any>(error) }, ExecutorHolder(direct))
        // Kind 28 runs the operation on a request that wraps the store's source; success fills
        // done, and failure fills error.
        go(ok, 28); go(failed, 28)
        assertSame(store.source, (ok.done as SourceRequest).source); assertEquals(1, store.source.values["k"])
        assertNull(ok.error); assertSame(error, failed.error)
    }

    @Test fun otherKindsScheduleTheWorker() {
        // A kind with no case of its own, such as 99, hands the Worker's work to its scheduler.
        go(Worker(Scheduler(direct)) { log += "work" }, 99); assertEquals(listOf("work"), log)
    }

    /**
     * This replay id names the directory replay_<id>, and a recovered replay must report it back.
     */
    private val id = "ab".repeat(16)
    /**
     * Segment 3 of a BUFFER replay at frame rate 2, starting at 500 ms after the epoch, with two
     * recorded events at timestamps 9 and 4 and start screen Main.
     */
    private val segment = "config.height=1280\nconfig.width=720\nconfig.frame-rate=2\nconfig.bit-rate=9\nsegment.id=3\nsegment.timestamp=1970-01-01T00:00:00.500Z\nreplay.type=BUFFER\nreplay.recording={\"payload\":[{\"timestamp\":9,\"url\":\"a?b=c\"},{\"timestamp\":4}]}\nreplay.screen-at-start=Main"
    private lateinit var dir: File

    /**
     * The observer supplies the stored replay id and one breadcrumb, and is registered only when
     * observed is true. Frames are empty files named by their millisecond timestamp, created in
     * unsorted order.
     */
    private fun recover(props: String?, frames: List<Long> = listOf(3000, 1000, 2000), stored: String? = id, observed: Boolean = true): ReplayIntegration {
        val options = Options(Files.createTempDirectory("cache").toString())
        val observer = f_2(options, f_2.Queue { Any() })
        observer.stored += mapOf("replay.json" to stored, "breadcrumbs.json" to listOf("crumb"))
        if (observed) options.scopeObservers += observer
        dir = File(options.cacheDirPath, "replay_$id").apply { mkdirs() }
        props?.let { File(dir, ".ongoing_segment").writeText(it) }
        frames.forEach { File(dir, "$it.jpg").createNewFile() }
        // Kind 17 tries to recover the replay from this directory.
        return ReplayIntegration(options, EventHub()).also { go(it, 17) }
    }

    private fun captured(replay: ReplayIntegration): Pair<Map<*, *>, List<*>> {
        val (event, hint) = replay.e!!.captured.single()
        assertEquals(id, replay.replayId)
        // Recording entries that are events become their timestamps, and anything else, such as
        // breadcrumbs, stays as it is.
        return event as Map<*, *> to ((hint as Hint).replayRecording as List<*>).map { (it as? F0_2.Event)?.timestamp ?: it }
    }

    @Test fun replayRecovered() {
        val (event, recording) = captured(recover(segment))
        // In BUFFER, segment_id is 0 and the start is the first frame at 1000. Both cases below
        // have a duration equal to 3500 minus their start: 3500 - 1000 = 2500 here, and 3500 - 500
        // = 3000 for SESSION.
        assertEquals(listOf(0, Date(1000), 2500L, "Main"), listOf("segment_id", "timestamp", "duration", "screen").map(event::get))
        // Frames are sorted by their file timestamps.
        assertEquals(listOf(1000L, 2000L, 3000L), (event["frames"] as List<*>).map { (it as l).b })
        // Events are ordered by timestamp (4 before 9) and come before the breadcrumb.
        assertEquals(listOf(4L, 9L, "crumb"), recording)
        val (session, _) = captured(recover(segment.replace("BUFFER", "SESSION")))
        // SESSION keeps the stored segment id 3 and the segment's own timestamp of 500.
        assertEquals(listOf(3, Date(500), 3000L), listOf("segment_id", "timestamp", "duration").map(session::get))
    }

    @Test fun unrecoverableReplayReportsEmptyId() {
        // A missing segment file, a segment id of -1, or no frames at all each give an empty
        // replay id, and the directory is deleted.
        for (make in listOf({ recover(null) }, { recover(segment.replace("id=3", "id=-1")) }, { recover(segment, emptyList()) })) {
            assertEquals("", make().replayId); assertFalse(dir.exists())
        }
        assertEquals("", recover(segment, observed = false).replayId)
        assertEquals("", recover(segment, stored = null).replayId)
        // With no observer or no stored id, the id is also empty, but the directory is kept.
        assertTrue(dir.exists())
    }

    @Test fun rootViewsSwappedUnlessFlagSet() {
        val watcher = v_2 { view, added -> log += view to added }
        val views = { WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }.get(WindowManagerGlobal.getInstance()) }
        val before = views()
        watcher.a.set(true)
        // While flag a is set, kind 18 leaves the window manager's views list untouched.
        go(watcher, 18); assertSame(before, views())
        watcher.a.set(false)
        go(watcher, 18)
        // With the flag cleared, the views list is replaced, so root views added later, such as
        // the new activity's decor view, are reported as added.
        assertEquals(listOf(activity().window.decorView to true), log)
    }

    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun shoot(root: View?, line: String?, setUp: Recorder.() -> Unit = {}) {
        // The recorder holds its root view weakly, posts work to a main-looper handler, and logs
        // every bitmap it emits.
        val recorder = Recorder(Options(null), Recorder.HandlerHolder(Handler(Looper.getMainLooper())), { log += it }).apply { f = WeakReference(root); setUp() }
        go(D_2().apply { Y = recorder }, 19)
        // Only the text between "DEBUG " and the first comma of the single logged line is
        // compared; null means nothing was logged.
        assertEquals(line, recorder.b.logger.lines.singleOrNull()?.substringAfter("DEBUG ")?.substringBefore(","))
    }

    @Test fun screenshotCapturedOnRecorderHandler() {
        val activity = activity()
        val last = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        shoot(activity.window.decorView, "ScreenshotRecorder is paused") { i0.set(false) }
        // With unchanged content, the last bitmap is emitted again with no root needed.
        shoot(null, "Content hasn't changed") { h0.set(false); j0.set(true); Z = last }
        // The content view is not the window's root, so its window is reported as invalid.
        shoot(activity.findViewById(android.R.id.content), "Window is invalid")
        // A detached view is reported as an invalid root.
        shoot(View(activity), "Root view is invalid")
        shoot(activity.window.decorView, null)
        assertEquals(listOf(last), log)
        // The capture of a valid decor view is posted to the handler, so the new bitmap appears
        // only after the main looper idles, with the decor view's width.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.window.decorView.width, (log[1] as Bitmap).width)
    }
}
