/*
 * Runs one of many small deferred actions behind a single Runnable. The constructor stores an
 * untyped target and an integer kind, and run() casts the target to the type that kind expects
 * before doing that one job. A caller must pair each kind with the matching target type; a
 * mismatch fails with ClassCastException only when run() executes, not when the task is built. The
 * larger branches advance a looping sequence of loaders, count down flush or reference counters,
 * detach listeners under locks, and rebuild a persisted session replay segment from cache files
 * before handing it on.
 */
package app.tasks

import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import io.sentry.F0_2
import io.sentry.SentryLevel
import io.sentry.SentryReplayEvent.ReplayType
import io.sentry.android.core.NetworkBreadcrumbsIntegration
import io.sentry.android.replay.ReplayIntegration
import io.sentry.protocol.SentryId

import java.io.File
import java.io.IOException
import java.io.StringReader
import java.util.Collections
import java.util.Date
import java.util.LinkedList

import callbacks.RootViewsTransform
import camera.CameraController
import camera.DeviceState
import camera.ReopenAttempt
import codec.CodecCallback
import completion.Completer
import dispatch.TaskQueue
import fileutil.FileSupport
import filters.CacheFileFilter
import futures.PendingFuture
import hints.HintFactory
import listeners.CompletionHandler
import loading.RefCountedLoader
import media.PlaybackSession
import network.ConnectivityHelper
import observers.CollectorHandle
import observers.Restarter
import observers.SubscriptionObserver
import ordering.OrderComparator
import prefs.PrefsHandle
import refs.ValueBox
import requests.DeferredRequest
import requests.SourceRequest
import sync.SyncJob
import ui.ActivityTask
import ui.RunnableSlot
import views.WindowLookup
import workers.Worker

/** Runs one of several deferred actions, chosen by [kind], on [target]. */
class DispatchRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    /**
     * The marker argument is not stored; this constructor always produces kind 13, so run() takes
     * the branch that stamps the tracker's Y with the current uptime and clears Z.
     */
    constructor(tracker: io.sentry.android.core.a_2, marker: io.flutter.plugins.firebase.firestore.r_2?) : this(tracker, 13)

    /**
     * Branches are chosen only by kind; any value outside 0 to 28 reaches the else branch and
     * treats the target as a Worker. Exceptions are caught only inside the branches that say so,
     * and the rest propagate to whoever runs this task.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 moves the sequence on to its next item, replacing the finished loader
                // with a new one.
                val holder = target as SequenceListener
                val child = holder.sequence
                try {
                    // A released sequence is left untouched, so this callback does nothing if it
                    // runs after release.
                    if (!child.released) {
                        child.finishCurrentAsset()
                        // The finished asset's duration is added to the holder's running total
                        // before its loader is released, so elapsed time covers every completed
                        // item.
                        holder.elapsedDuration += child.currentAssetDuration
                        child.currentLoader.release()
                        child.currentLoaderStarted = false
                        child.currentIndex++
                        if (child.currentIndex == child.items.size) {
                            child.currentIndex = 0
                            child.loopCount++
                        }
                        val source = child.items[child.currentIndex]
                        // The new loader is bound to the Looper of the thread running this task;
                        // myLooper()!! throws if that thread has none.
                        child.currentLoader = child.loaderFactory.createLoader(source, Looper.myLooper()!!, child, child.loaderSettings)
                        child.currentLoader.start()
                    }
                } catch (error: RuntimeException) {
                    // A RuntimeException from finishing, releasing, creating or starting a loader
                    // is reported through onError instead of escaping run().
                    child.onError(ExportFailure.create(1000, error))
                }
            }
            1 -> {
                // Kind 1 counts down pending flushes under the callback's lock. Only the step that
                // reaches exactly zero calls flushInternal; for example, with a count of 2, the
                // first run leaves 1 and the second flushes.
                val latch = target as CodecCallback
                synchronized(latch.lock) {
                    // After shutdown the count is left as it is and no flush happens.
                    if (!latch.shutDown) {
                        latch.pendingFlushCount -= 1
                        if (latch.pendingFlushCount <= 0) {
                            // A count below zero means more countdowns than queued flushes; that
                            // is recorded as a pending IllegalStateException rather than thrown
                            // here.
                            if (latch.pendingFlushCount < 0) {
                                val error = IllegalStateException()
                                synchronized(latch.lock) {
                                    latch.pendingException = error
                                }
                            } else {
                                latch.flushInternal()
                            }
                        }
                    }
                }
            }
            2 -> {
                val attempt = target as ReopenAttempt
                // The reopen goes ahead only while the controller is still PENDING_OPEN, so an
                // attempt that lost a race with a close or a successful open does nothing.
                if (attempt.controller.state == DeviceState.PENDING_OPEN) {
                    attempt.controller.openDevice(false)
                }
            }
            3 -> {
                // The camera controller is reached through the holder's a field, and
                // onDeviceOpened is called only if that controller reports OPENED at the time this
                // runs.
                val holder = target as io.sentry.android.replay.util.a_2
                val cameraAdapter = holder.a as CameraController
                if (cameraAdapter.state == DeviceState.OPENED) {
                    cameraAdapter.onDeviceOpened()
                }
            }
            4 -> {
                (target as PendingFuture).cancel(true)
            }
            // The order is fixed: when b is zero, c is set and ON_PAUSE goes out first, and
            // ON_STOP follows only when a is zero and c is set, whether c was set just now or on
            // an earlier run; d is set only alongside ON_STOP.
            5 -> {
                val lifecycleOwner = target as ProcessLifecycleOwner
                if (lifecycleOwner.b == 0) {
                    lifecycleOwner.c = true
                    lifecycleOwner.f.e(Lifecycle.Event.ON_PAUSE)
                }
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    lifecycleOwner.f.e(Lifecycle.Event.ON_STOP)
                    lifecycleOwner.d = true
                }
            }
            6 -> {
                (target as Completer).complete(null)
            }
            7 -> {
                // a() is in a finally block, so it runs even when k() throws; the exception from
                // k() still propagates.
                val upload = target as com.google.firebase.storage.w_2
                try {
                    upload.k()
                } finally {
                    upload.a()
                }
            }
            8 -> {
                // The slot is cleared only after its runnable returns, so a runnable that throws
                // stays in the slot. An empty slot makes this a no-op.
                val connector = target as RunnableSlot
                connector.pending?.run()
                connector.pending = null
            }
            9 -> {
                ActivityTask.dispatch(target as ActivityTask)
            }
            10 -> {
                (target as PlaybackSession).refresh()
            }
            11 -> {
                (target as io.flutter.plugin.platform.p_2).e(false)
            }
            12 -> {
                (target as io.flutter.plugins.camerax.a0_2).h()
            }
            13 -> {
                // Uptime is used rather than wall-clock time, so changes to the device clock do
                // not shift the stored value.
                val tracker = target as io.sentry.android.core.a_2
                tracker.Y = SystemClock.uptimeMillis()
                tracker.Z.set(false)
            }
            14 -> {
                // Kind 14 detaches the stored frame metrics listener from every tracked activity
                // that is still reachable.
                val monitor = (target as io.sentry.android.core.d_2).a
                val store = monitor.a
                val references = store.activities
                // The list is walked from the end, so removeAt(index) never shifts an entry that
                // has not been visited yet. For [A, cleared, B], index 2 removes B, index 1 keeps
                // the cleared reference, and index 0 removes A.
                var index = references.size - 1
                while (index >= 0) {
                    val reference = references[index]
                    val activity = reference.get()
                    // References whose activity has been collected are kept, because there is no
                    // window left to detach from.
                    if (activity != null) {
                        activity.window.removeOnFrameMetricsAvailableListener(
                            store.listener,
                        )
                        references.removeAt(index)
                    }
                    index -= 1
                }
            }
            15 -> {
                (target as io.sentry.android.core.o_2).a(null, true)
            }
            16 -> {
                val integration = target as NetworkBreadcrumbsIntegration
                // Kind 16 unregisters the network callback X under the lock d. X is nulled in
                // every case, so a second run finds nothing to do.
                synchronized(integration.d) {
                    if (integration.X != null) {
                        val context = integration.a
                        val logger = integration.c
                        val callback = integration.X
                        // If no ConnectivityManager is obtained, unregistering is skipped, but the
                        // debug message is still logged and X is still cleared.
                        val connMgr = ConnectivityHelper.getConnectivityManager(context, logger)
                        if (connMgr != null) {
                            try {
                                // A failed unregister is logged at WARNING and does not stop the
                                // cleanup that follows.
                                connMgr.unregisterNetworkCallback(callback as ConnectivityManager.NetworkCallback)
                            } catch (error: Throwable) {
                                logger.y(SentryLevel.WARNING, "unregisterNetworkCallback failed", error)
                            }
                        }
                        integration.c.j(SentryLevel.DEBUG, "NetworkBreadcrumbsIntegration removed.")
                    }
                    integration.X = null
                }
            }
            17 -> {
                // Kind 17 reads the replay id stored by the persisting scope observer and, if a
                // complete ongoing segment is on disk, rebuilds that segment and passes the
                // recording to e.u. It finishes by calling h with that id on success or with an
                // empty string otherwise.
                val replayIntegration = target as ReplayIntegration
                val options = replayIntegration.d
                // Without a persisting observer, a stored replay id, or a non-empty id, the branch
                // falls through to h("") at the end.
                val persistingScopeObserver = options.findPersistingScopeObserver()
                if (persistingScopeObserver != null) {
                    val replayId = persistingScopeObserver.o(options, "replay.json", String::class.java) as String?
                    if (replayId != null) {
                        val currentReplayId = SentryId(replayId)
                        // An id equal to SentryId.EMPTY_ID is treated like no stored id.
                        if (!currentReplayId.equals(SentryId.EMPTY_ID)) {
                            val cacheDirPath = options.cacheDirPath
                            var replayCacheDir: File?
                            if (cacheDirPath == null || cacheDirPath.length == 0) {
                                options.logger.j(
                                    SentryLevel.WARNING,
                                    "SentryOptions.cacheDirPath is not set, session replay is no-op",
                                )
                                replayCacheDir = null
                            } else {
                                replayCacheDir = File(options.cacheDirPath, "replay_$currentReplayId")
                                // The directory is created if it is absent; an existing directory
                                // is reused.
                                replayCacheDir.mkdirs()
                            }

                            val ongoingSegmentFile = File(replayCacheDir, ".ongoing_segment")
                            var segmentData: io.sentry.android.replay.e_2? = null
                            // Without the segment file, the whole replay directory is deleted and
                            // segmentData stays null, which leads to h("") further down.
                            if (!ongoingSegmentFile.exists()) {
                                options.logger.j(
                                    SentryLevel.DEBUG,
                                    "No ongoing segment found for replay: %s",
                                    currentReplayId,
                                )
                                FileSupport.delete(replayCacheDir)
                            } else {
                                // Insertion order follows the file, and a key that appears twice
                                // keeps its later value.
                                val properties = LinkedHashMap<String, String>()
                                ongoingSegmentFile.bufferedReader(Charsets.UTF_8).use { reader ->
                                    reader.lineSequence().forEach { line ->
                                        val fields = line.split("=", limit = 2)
                                        // Each line is read as key=value, split at the first
                                        // "=" only, so a value keeps any "=" of its own. For
                                        // example, "config.width=720" maps config.width to "720".
                                        properties[fields[0]] = fields[1]
                                    }
                                }

                                // toIntOrNull yields null for a missing or non-numeric value, so a
                                // bad field ends in the "Incorrect segment values" branch instead
                                // of throwing.
                                val persistedHeight = properties["config.height"]?.toIntOrNull()
                                val persistedWidth = properties["config.width"]?.toIntOrNull()
                                val persistedFrameRate = properties["config.frame-rate"]?.toIntOrNull()
                                val persistedBitRate = properties["config.bit-rate"]?.toIntOrNull()
                                val persistedSegmentId = properties["segment.id"]?.toIntOrNull()
                                // Any failure while parsing the timestamp, whether the key is
                                // missing or the format is wrong, becomes null through the catch.
                                val persistedSegmentTimestamp: Date? = try {
                                    FileSupport.parseDate(properties["segment.timestamp"] ?: "")
                                } catch (_: Throwable) {
                                    null
                                }
                                val persistedSegmentReplayType: ReplayType? = try {
                                    // valueOf throws for a name that is not a ReplayType constant,
                                    // and that is caught as null as well.
                                    ReplayType.valueOf(properties["replay.type"] ?: "")
                                } catch (_: Throwable) {
                                    null
                                }

                                // All eight values must be present and the segment id must not be
                                // -1; anything else deletes the replay directory.
                                if (
                                    persistedHeight != null &&
                                    persistedWidth != null &&
                                    persistedFrameRate != null &&
                                    persistedBitRate != null &&
                                    persistedSegmentId != null &&
                                    persistedSegmentId != -1 &&
                                    persistedSegmentTimestamp != null &&
                                    persistedSegmentReplayType != null
                                ) {
                                    // Width is passed before height here, the reverse of the order
                                    // in which they were read, along with two fixed 1.0f values.
                                    val config = io.sentry.android.replay.y_2(
                                        persistedWidth,
                                        persistedHeight,
                                        1.0f,
                                        1.0f,
                                        persistedFrameRate,
                                        persistedBitRate,
                                    )
                                    val cache = io.sentry.android.replay.k_2(options, currentReplayId)
                                    cache.c()?.listFiles(CacheFileFilter(cache, 2))
                                    val frames = cache.X
                                    // A segment with no frames cannot be rebuilt, so its directory
                                    // is deleted and segmentData stays null.
                                    if (frames.isEmpty()) {
                                        options.logger.j(
                                            SentryLevel.DEBUG,
                                            "No frames found for replay: %s, deleting the replay",
                                            currentReplayId,
                                        )
                                        FileSupport.delete(replayCacheDir)
                                    } else {
                                        // Frames are sorted only when there are at least two,
                                        // because a single frame is already in order.
                                        if (frames.size > 1) {
                                            Collections.sort(frames, OrderComparator(15))
                                        }

                                        // Only SESSION replays keep the persisted segment id;
                                        // every other replay type restarts at segment 0.
                                        val segmentId = if (persistedSegmentReplayType == ReplayType.SESSION) {
                                            persistedSegmentId
                                        } else {
                                            0
                                        }
                                        // Buffered replays start at their first frame rather than the persisted timestamp
                                        val segmentTimestamp = if (persistedSegmentReplayType != ReplayType.SESSION) {
                                            FileSupport.toDate(frames.first().b)
                                        } else {
                                            persistedSegmentTimestamp
                                        }
                                        // The duration runs from the segment start to the last
                                        // frame plus one frame interval. For example, a last frame
                                        // at 12000, a start at 10000 and 4 frames per second give
                                        // 2000 + 250 = 2250. The interval uses integer division,
                                        // so 3 frames per second adds 333.
                                        val duration = frames.last().b -
                                            segmentTimestamp.time +
                                            (1000 / persistedFrameRate)

                                        var recordingEvents: List<Any?> = emptyList()
                                        // The payload is deserialized with options.serializer and
                                        // its b list is copied into a LinkedList. A missing
                                        // payload or a null result leaves the list empty.
                                        val recordingPayload = properties["replay.recording"]
                                        if (recordingPayload != null) {
                                            recordingEvents = (
                                                options.serializer
                                                    .a(StringReader(recordingPayload), F0_2::class.java) as F0_2?
                                                )
                                                ?.b
                                                ?.let { LinkedList<Any?>(it) }
                                                .orEmpty()
                                        }

                                        val screenAtStart = properties["replay.screen-at-start"]
                                        // sortedWith returns a new sorted list and leaves
                                        // recordingEvents unchanged.
                                        val sortedEvents = recordingEvents.sortedWith(OrderComparator(16))
                                        segmentData = io.sentry.android.replay.e_2(
                                            config,
                                            cache,
                                            segmentTimestamp,
                                            segmentId,
                                            duration,
                                            persistedSegmentReplayType,
                                            screenAtStart,
                                            sortedEvents,
                                        )
                                    }
                                } else {
                                    options.logger.j(
                                        SentryLevel.DEBUG,
                                        "Incorrect segment values found for replay: %s, deleting the replay",
                                        currentReplayId,
                                    )
                                    FileSupport.delete(replayCacheDir)
                                }
                            }

                            // A null here covers a missing segment file, missing frames and
                            // incomplete values; each of these ends the branch with h("").
                            if (segmentData == null) {
                                replayIntegration.h("")
                                return
                            }

                            // The as? cast turns a stored value that is not a List into null
                            // instead of throwing.
                            val scopeBreadcrumbs = persistingScopeObserver.o(options, "breadcrumbs.json", List::class.java) as? List<*>
                            val captureOutput = io.sentry.android.replay.capture.i_2.a(
                                replayIntegration.e,
                                options,
                                segmentData.e,
                                segmentData.c,
                                currentReplayId,
                                segmentData.d,
                                segmentData.a.b,
                                segmentData.a.a,
                                segmentData.f,
                                segmentData.b,
                                segmentData.a.e,
                                segmentData.a.f,
                                segmentData.g,
                                scopeBreadcrumbs,
                                LinkedList(segmentData.h),
                            )
                            // Only a j_2 result is passed on with a hint carrying its recording;
                            // any other result skips this step, but h still receives the replay
                            // id.
                            if (captureOutput is io.sentry.android.replay.capture.j_2) {
                                val hint = HintFactory.create(io.sentry.android.replay.n_2())
                                hint.replayRecording = captureOutput.b
                                replayIntegration.e?.u(captureOutput.a, hint)
                            }

                            replayIntegration.h(replayId)
                            return
                        }
                    }
                }

                replayIntegration.h("")
                return
            }
            18 -> {
                // Kind 18 runs only while the watcher's a flag is false. It reads the global
                // instance's views list through the lazy reflective values and writes back the
                // list that the RootViewsTransform returns for it.
                val watcher = target as io.sentry.android.replay.v_2
                if (!watcher.a.get()) {
                    val handler = RootViewsTransform(watcher, 7)
                    try {
                        val globalInstance = io.sentry.android.replay.B_2.b.value
                        // If either lazy value is null, nothing is replaced and nothing is logged.
                        if (globalInstance != null) {
                            val viewsField = io.sentry.android.replay.B_2.c.value
                            if (viewsField != null) {
                                val currentViews = viewsField.get(globalInstance) as ArrayList<View>
                                viewsField.set(globalInstance, handler.invoke(currentViews))
                            }
                        }
                    } catch (error: Throwable) {
                        // Any failure, including a reflective access error or a failed cast, is
                        // logged under this tag and not rethrown.
                        Log.w("WindowManagerSpy", error)
                    }
                }
            }
            19 -> {
                // Kind 19 takes one of three paths. When i0 is false the recorder only logs that
                // it is paused. When h0 is false and j0 is true, the last frame Z is passed to e.p
                // again. Otherwise a new capture is attempted.
                val recorderOwner = target as io.sentry.android.replay.D_2
                val screenshotRecorder = recorderOwner.Y
                if (screenshotRecorder != null) {
                    if (!screenshotRecorder.i0.get()) {
                        screenshotRecorder.b.logger.j(
                            SentryLevel.DEBUG,
                            "ScreenshotRecorder is paused, not capturing screenshot",
                        )
                    } else if (!screenshotRecorder.h0.get() && screenshotRecorder.j0.get()) {
                        screenshotRecorder.b.logger.j(
                            SentryLevel.DEBUG,
                            "Content hasn't changed, repeating last known frame",
                        )
                        screenshotRecorder.e.p(screenshotRecorder.Z)
                    } else {
                        val rootView = screenshotRecorder.f?.get()
                        // The root view must still be reachable through its reference, have a
                        // non-zero width and height, and be shown.
                        val isValidRootView = rootView != null && rootView.width > 0 && rootView.height > 0 && rootView.isShown
                        if (isValidRootView) {
                            val window = WindowLookup.findWindow(rootView)
                            if (window == null) {
                                screenshotRecorder.b.logger.j(
                                    SentryLevel.DEBUG,
                                    "Window is invalid, not capturing screenshot",
                                )
                            } else {
                                val screenshotCaptureTask = io.flutter.plugins.firebase.firestore.f_2(
                                    screenshotRecorder,
                                    window,
                                    rootView,
                                    6,
                                )
                                val recorderHandler = screenshotRecorder.c
                                // The capture is posted to the handler instead of running here, so
                                // this call returns without waiting for the screenshot.
                                recorderHandler.b.post(screenshotCaptureTask)
                            }
                        } else {
                            screenshotRecorder.b.logger.j(
                                SentryLevel.DEBUG,
                                "Root view is invalid, not capturing screenshot",
                            )
                        }
                    }
                }
            }
            20 -> {
                val scopeObserver = target as io.sentry.cache.f_2
                // Only IOException is caught and logged at ERROR; any other exception from
                // clearing the queue propagates.
                try {
                    (scopeObserver.b.a() as io.sentry.cache.tape.d_2).clear()
                } catch (error: IOException) {
                    scopeObserver.a.logger.y(
                        SentryLevel.ERROR,
                        "Failed to clear breadcrumbs from file queue",
                        error,
                    )
                }
            }
            21 -> {
                target as PrefsHandle
            }
            // A null value is skipped; a value that is not a Toast makes the cast throw.
            22 -> {
                ((target as ValueBox).value as Toast?)?.show()
            }
            23 -> {
                // Kind 23 drops one reference, and release happens only on the step that reaches
                // exactly zero, so the resource is released once per time the count falls to zero.
                val reporter = target as RefCountedLoader
                reporter.refCount--
                if (reporter.refCount <= 0) {
                    if (reporter.refCount < 0) {
                        // A count below zero means more drops than acquisitions; the exception
                        // message carries the count, for example "-1".
                        throw IllegalStateException(reporter.refCount.toString())
                    }
                    reporter.resource.release()
                }
            }
            24 -> {
                val emitter = target as TaskQueue
                // Entries are drained from the head only while nothing is active. Each action runs
                // before its entry is removed, so an action that sets active stops the loop after
                // its own entry is dropped, and an action that throws stays at the head.
                while (emitter.pending.isNotEmpty() && emitter.active == null) {
                    emitter.pending[0].action.run()
                    emitter.pending.removeAt(0)
                }
            }
            25 -> {
                val observer = target as SubscriptionObserver
                observer.subscription?.let {
                    val state = it.owner
                    // The subscription is disposed only if its owner is neither canceled nor
                    // executed; the callback is cleared whatever the subscription's state.
                    if (!state.canceled && !state.executed) {
                        it.dispose()
                    }
                }
                observer.callback = null
            }
            26 -> {
                (target as Restarter).restart()
            }
            27 -> {
                val osEventCollector = (target as CollectorHandle).collector
                // The collection task is submitted to the collector's executor, so run() returns
                // without waiting for it.
                osEventCollector.executor.submit(io.sentry.android.replay.capture.c_2(osEventCollector, 19))
            }
            28 -> {
                val holder = target as SyncJob
                val repository = holder.settingsStore
                val source = repository.source
                val request = SourceRequest(source)
                // The request is built from the store's current source. Its completion is handled
                // on the holder's executor by a CompletionHandler that holds both the holder and
                // this request.
                holder.operation.applyTo(request)
                    .addOnCompleteListener(
                        holder.executorHolder.executor,
                        CompletionHandler(6, holder, request),
                    )
            }
            else -> {
                val holder = target as Worker
                // Any kind without its own branch lands here, so its target must be a Worker for
                // the cast to succeed.
                holder.scheduler.schedule(DeferredRequest(holder, 5))
            }
        }
    }
}
