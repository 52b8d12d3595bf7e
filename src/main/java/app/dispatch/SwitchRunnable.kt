/*
 * Packs one deferred action and its operands into a single Runnable. run() picks the action by
 * kind: each of 0 to 28 has its own branch, and every other value takes the default branch. Each
 * branch casts target, payload and extra to the types it needs, so the caller must pair a kind
 * with operands of those types or run() fails with ClassCastException at the first mismatched
 * cast. Many branches bridge plugin calls to Tasks: they block with Tasks.await and then finish a
 * TaskCompletionSource or reply object with either a value or the caught exception. The other
 * branches forward straight to key, audio, codec, camera, media-queue, crash-reporting and
 * page-state objects. All four fields are read-only, so running the same instance again repeats
 * the same action.
 */
package app.dispatch

import abt.EventLogger
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.camera.core.impl.X_2
import androidx.camera.core.impl.d0_2
import androidx.camera.core.impl.l0_2
import androidx.camera.core.impl.m0_2
import audio.AudioSource
import audio.AudioStreamWrapper
import audio.RecordingCallback
import audio.SourceState
import auth.Users
import callable.CallOptions
import callable.CallResult
import calls.TaggedCallable
import camera.CameraPlugin
import capture.Listener
import collect.Cursor
import collect.ItemSequence
import app.channel.VoidResult
import app.collections.CompactMap
import app.mediautil.Checks
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import common.Helpers
import compat.AudioRecordCompat
import config.ConfigStore
import config.PersonalizationListener
import crash.CrashReporter
import crashlytics.CrashlyticsHandler
import defaults.Defaults
import encoder.CallbackRegistry
import encoder.CameraException
import encoder.CaptureSession
import encoder.CodecSession
import encoder.CodecState
import encoder.EncoderMode
import encoder.ForwardTask
import encoder.Holder
import errors.ErrorReporter
import exec.SerialExecutor
import firebase.App
import firebase.TokenOptions
import functions.FunctionsHandler
import future.ResultCompleter
import futures.FutureChain
import futures.FutureResult
import input.KeyHandler
import io.flutter.plugins.camerax.a_2
import io.flutter.plugins.camerax.n_2
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.flutter.plugins.firebase.crashlytics.FlutterError
import io.flutter.plugins.firebase.firestore.i_2
import io.flutter.plugins.firebase.firestore.t_2
import keys.KeyData
import live.LiveStateHolder
import media.Handler
import media.MediaId
import messages.DefaultCodec
import metadata.EventMetadata
import net.HostPort
import pages.Page
import pages.PageView
import pages.TitleUpdater
import pigeon.CorePlugin
import pigeon.PigeonApp
import pigeon.ReplyResult
import pigeon.TaggedRunnable
import pipeline.Processor
import pipeline.Stage
import player.Bridge
import providers.ProviderHandle
import remoteconfig.FetchedConfig
import session.Controller
import session.Outcome
import session.Session
import session.Sink
import settings.DefaultsBuilder
import shared.CallTarget
import shared.IntentHandler
import source.FrameInfo
import state.EntryApplier
import support.EmojiConfigs
import support.Request
import tasks.IndexedTask
import timing.EventTime
import tracking.QueueTracker
import tracking.SourceCallback
import tracks.IndexedEvent
import util.ResultCallback
import wrappers.Delegate
import wrappers.Container
import java.net.URL
import java.util.AbstractMap
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/** Runs one of several deferred actions, selected by [kind], on the three captured values. */
class SwitchRunnable(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Builds the kind-16 variant: the session, message and cause become target, payload and extra,
     * and run() wraps message and cause in a CameraException that it hands to that session's
     * onError.
     */
    constructor(session: CaptureSession, ignored: Int, message: String?, cause: Throwable?) :
        this(session, message, cause, 16)

    /**
     * Each branch returns as soon as its work is done, so one call performs exactly one action. No
     * branch catches the ClassCastException that a wrong operand type raises.
     */
    override fun run() {
        when (kind) {
            // Loads emoji font metadata on the thread pool supplied in extra and reports the
            // outcome to the callback in payload.
            0 -> {
                val task = target as EmojiLoadTask
                val metadataLoaderCallback = payload as ResultCallback
                val threadPoolExecutor = extra as ThreadPoolExecutor
                try {
                    // A device without a font provider throws here, so the catch below reports it
                    // to the callback in the same way as any other load failure.
                    val prov =
                        EmojiConfigs.fromContext(task.context)
                            ?: throw RuntimeException(
                                "EmojiCompat font provider not available on this device.",
                            )
                    val loader = prov.loader
                    // The executor is assigned while holding the loader's lock, so code that reads
                    // it under the same lock sees this pool before load begins.
                    synchronized(loader.lock) { loader.executor = threadPoolExecutor }
                    // The wrapper receives both the callback and the pool, and the loader reports
                    // to that wrapper rather than to the raw callback.
                    loader.load(ExecutorLoadCallback(metadataLoaderCallback, threadPoolExecutor))
                } catch (throwable: Throwable) {
                    // The failure is reported first and the pool is shut down afterwards, so on
                    // this path the pool handed in is released.
                    metadataLoaderCallback.onFailed(throwable)
                    threadPoolExecutor.shutdown()
                }
                return
            }

            // Dispatches a key with a first argument of false. It uses the physical and logical
            // key from the KeyData and only the event time from the KeyEvent; no other field of
            // the event is read.
            1 -> {
                val handler = target as KeyHandler
                val data = payload as KeyData
                val event = extra as KeyEvent
                handler.dispatchKey(false, data.physicalKey, data.logicalKey, event.eventTime)
                return
            }

            // Forwards the intent and then completes the task with null.
            2 -> {
                val intent = payload as Intent
                val taskCompletionSource = extra as TaskCompletionSource<Any?>
                val handler = target as IntentHandler
                try {
                    handler.handleIntent(intent)
                } finally {
                    // Completion sits in finally, so the task still completes with null when
                    // handleIntent throws, while that exception goes on to escape run().
                    taskCompletionSource.setResult(null)
                }
                return
            }

            3 -> {
                val processor = target as Processor
                // Exactly one of the two runnables runs, chosen by readiness at this moment:
                // payload when the processor is ready, extra otherwise.
                if (processor.isReady) (payload as Runnable).run()
                else {
                    (extra as Runnable).run()
                }
                return
            }

            // Writes the request and completes the callback with null. Only RuntimeException is
            // caught and turned into setException; anything else escapes and leaves the callback
            // unset.
            4 -> {
                val request = payload as Request
                val callback = extra as ResultCompleter
                val processor = target as Processor
                try {
                    processor.writer.write(request)
                    callback.set(null)
                } catch (cannotWriteException: RuntimeException) {
                    callback.setException(cannotWriteException)
                }
                return
            }

            5 -> {
                val applier = target as EntryApplier
                val st = payload as Stage
                // The entry may be null and is passed through unchanged, together with the stage.
                val entry = extra as Map.Entry<*, *>?
                applier.applyEntry(st, entry)
                return
            }

            // Rebuilds the media queue tracker from a cursor of items and then refreshes it
            // against the current timeline.
            6 -> {
                val bridge = target as Bridge
                val activities = (payload as Cursor).toItems()
                val collector = bridge.collector
                val environment = collector.environment
                val tracker = collector.queueTracker
                // The queue is replaced as a whole by the items read from the cursor.
                tracker.queue = ItemSequence.of(activities)
                // playing and reading change only when items exist. With an empty cursor the queue
                // becomes empty, but both keep their earlier values.
                if (!activities.isEmpty()) {
                    // For example, items [A, B] set playing to A and set reading to the MediaId
                    // passed in extra.
                    tracker.playing = activities.get(0) as MediaId?
                    tracker.reading = extra as MediaId
                }
                // current is resolved only when it is unset, using the environment, the new queue,
                // playing and period. An existing current is kept even though the queue changed.
                if (tracker.current == null) tracker.current =
                    QueueTracker.resolve(environment, tracker.queue, tracker.playing, tracker.period)
                // update runs on every path with the environment's current timeline, including
                // when the queue is empty.
                tracker.update(environment.currentTimeline())
                return
            }

            // Logs a personalization assignment at most once for each uid and choiceId pair, and
            // only when every required piece is present.
            7 -> {
                val listener = target as PersonalizationListener
                val uid = payload as String
                val result = extra as FetchedConfig
                val holder = listener.holder
                val logger = holder.loggerSource.get() as EventLogger?
                if (logger == null) return
                val experimentPayloads = result.personalization
                // Both the personalization object and the values object must be non-empty; if
                // either is empty the branch ends.
                if (experimentPayloads.length() < 1) return
                val metadata = result.values
                if (metadata.length() < 1) return
                // The uid must have its own entry in personalization. A missing or empty choiceId
                // also ends the branch.
                val chosenOption = experimentPayloads.optJSONObject(uid) ?: return
                val choiceId = chosenOption.optString("choiceId")
                if (choiceId.isEmpty()) return
                // The check and the store happen under one lock, so concurrent runs log a pair at
                // most once. For example, logging c1 for u stores c1, a repeat of c1 returns here,
                // and a later c2 logs and replaces c1.
                synchronized(holder.loggedChoices) {
                    if (choiceId == holder.loggedChoices[uid]) return
                    holder.loggedChoices[uid] = choiceId
                }
                val conditionalUserProperty = Bundle()
                conditionalUserProperty.putString("arm_key", uid)
                conditionalUserProperty.putString("arm_value", metadata.optString(uid))
                conditionalUserProperty.putString(
                    "personalization_id",
                    chosenOption.optString("personalizationId"),
                )
                // armIndex falls back to -1 when the chosen option has no such field.
                conditionalUserProperty.putInt("arm_index", chosenOption.optInt("armIndex", -1))
                conditionalUserProperty.putString("group", chosenOption.optString("group"))
                // Two events are logged in order: first the assignment with its arm and group
                // details, then the choice id alone under _fpid.
                logger.logEvent("fp", "personalization_assignment", conditionalUserProperty)
                val clearMessage = Bundle()
                clearMessage.putString("_fpid", choiceId)
                logger.logEvent("fp", "_fpc", clearMessage)
                return
            }

            // The main-thread check runs before any state changes, so a call from another thread
            // fails without setting the flag or removing the listener.
            8 -> {
                Checks.checkState(
                    "Surface update cancellation should only occur on main thread.",
                    Helpers.isMainThread(),
                )
                (target as AtomicBoolean).set(true)
                // After the cancellation flag in target is set, the listener from extra is removed
                // from both of the registry's collections.
                val listener = extra as Listener
                val registry: l0_2 = payload as m0_2
                registry.b.e.remove(listener)
                registry.f.remove(listener)
                return
            }

            // Installs the callback executor and callback only while the source is CONFIGURED.
            // STARTED or RELEASED throws AssertionError, and any other state leaves both unchanged
            // without error.
            9 -> {
                val source = target as AudioSource
                when (source.state) {
                    SourceState.CONFIGURED -> {
                        source.callbackExecutor = payload as SerialExecutor
                        source.callback = extra as SourceCallback
                    }

                    SourceState.STARTED,
                    SourceState.RELEASED,
                        ->
                        throw AssertionError(
                            "The audio recording callback must be registered before the audio source is started.",
                        )

                    else -> {}
                }
                return
            }

            10 -> {
                val stream = (target as AudioStreamWrapper).stream
                val callback = payload as Delegate
                val executor = extra as SerialExecutor
                // Rejects the call once the stream has started. ensureOpen then runs before any
                // field is assigned, so a failure there changes nothing.
                Checks.checkState(
                    "AudioStream can not be started when setCallback.",
                    !stream.started.get(),
                )
                stream.ensureOpen()
                stream.callback = callback
                stream.callbackExecutor = executor
                // From API 29 the recording callback is moved onto the new executor: an existing
                // one is unregistered, one is created only if none exists, and the same object is
                // then registered with this executor.
                if (Build.VERSION.SDK_INT >= 29) {
                    val recordingCallback = stream.recordingCallback
                    val audioRecord = stream.audioRecord
                    if (recordingCallback != null)
                        AudioRecordCompat.unregisterCallback(audioRecord, recordingCallback)
                    if (stream.recordingCallback == null) stream.recordingCallback = RecordingCallback(stream)
                    AudioRecordCompat.registerCallback(audioRecord, executor, stream.recordingCallback)
                }
                return
            }

            // Persists a non-fatal error and its optional key map for the open crash-reporting
            // session.
            11 -> {
                val controller = (target as CrashReporter).controller
                val thread = Thread.currentThread()
                val curTime = System.currentTimeMillis()
                val uncaughtHandler = controller.uncaughtHandler
                // Nothing is written while the uncaught-exception handler is busy handling an
                // exception.
                if (uncaughtHandler != null && uncaughtHandler.handlingException.get()) return
                // Integer division drops the milliseconds; for example, 12345 ms gives 12 s.
                val curTimestampSeconds = curTime / 1000L
                val sessionId = controller.currentSessionId()
                // With no open session the event is dropped and only a warning is logged.
                if (sessionId == null) {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Tried to write a non-fatal exception while no session was open.",
                        null,
                    )
                    return
                }
                // extra supplies the optional map that goes into the event metadata next to the
                // session id and timestamp.
                val eventMetadata = EventMetadata(sessionId, curTimestampSeconds, extra as Map<*, *>?)
                val writer = controller.reportWriter
                val message = "Persisting non-fatal event for session " + sessionId
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", message, null)
                }
                // The thread recorded is the one executing this runnable, captured at the start of
                // the branch.
                writer.persistNonFatal(payload as FlutterError?, thread, "error", eventMetadata, false)
                return
            }

            // Hands the bitmap and frame info, either of which may be null, to the sink held by
            // the delegate.
            12 -> {
                ((target as Delegate).target as Sink).deliver(payload as Bitmap?, extra as FrameInfo?)
                return
            }

            // Applies a load outcome to the session: one error code restarts the session, and
            // every other outcome appends the loaded items.
            13 -> {
                val controller = target as Controller
                val activities = (payload as Cursor).toItems()
                val listener = controller.listener
                val res = extra as Outcome
                val code = res.code
                val session = listener.session
                // Code 7003 in states 1 to 6 discards both requests, resets the queue with status
                // 6 and restarts without adding the items. Code 7003 in any other state falls
                // through to the normal path.
                if (code == 7003) {
                    val state = session.state
                    if (state == 5 || state == 6 || state == 1 || state == 2 || state == 3 || state == 4) {
                        session.retryRequest = null
                        session.activeRequest = null
                        val queue = session.queue
                        queue.reset()
                        queue.status = 6
                        Session.restart(session)
                        return
                    }
                }
                // Normal path: the items are appended to the queue's cursor and the active request
                // is cleared. An IndexedTask tagged 18 carrying the outcome is then posted and
                // flushed, and only after that does the state return to 0.
                session.queue.cursor.addAll(activities)
                session.activeRequest = null
                val task = IndexedTask(18, session, res)
                val handler = session.handler
                handler.post(-1, task)
                handler.flush()
                session.state = 0
                return
            }

            // Builds the app description returned over the plugin channel. Every exception,
            // including the null checks below, fails the task instead of escaping run().
            14 -> {
                val app = payload as App
                val taskCompletionSource = extra as TaskCompletionSource<Any?>
                try {
                    app.checkNotDeleted()
                    val name = app.name
                    app.checkNotDeleted()
                    val options = CorePlugin.toPigeonOptions(app.options)
                    val dataCollectionEnabled = app.isDataCollectionDefaultEnabled()
                    // Tasks.await throws when called on the main thread, so this branch is meant
                    // to run off it; such a throw is caught below and fails the task.
                    val result =
                        Tasks.await(
                            FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(
                                app,
                            ),
                        )
                    val pigeonFirebaseApp = PigeonApp()
                    // The null checks come after all reads, so a null name is reported only once
                    // the awaited constants call has finished.
                    if (name == null) {
                        throw IllegalStateException("Nonnull field \"name\" is null.")
                    }
                    pigeonFirebaseApp.name = name
                    pigeonFirebaseApp.options = options
                    pigeonFirebaseApp.dataCollectionEnabled = dataCollectionEnabled
                    if (result == null) {
                        throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
                    }
                    pigeonFirebaseApp.pluginConstants = result
                    taskCompletionSource.setResult(pigeonFirebaseApp)
                } catch (exception: Exception) {
                    taskCompletionSource.setException(exception)
                }
                return
            }

            // Flushes or stops the codec, runs the callback, and then moves the codec on according
            // to its pending state.
            15 -> {
                val codec = target as CodecSession
                // In ERROR state the codec is neither flushed nor stopped, but the callback and
                // the state handling below still run.
                if (codec.state != CodecState.ERROR) {
                    if (!(payload as ArrayList<*>).isEmpty()) {
                        Helpers.debug(codec.tag, "encoded data and input buffers are returned")
                    }
                    val isEncoderMode = codec.input is EncoderMode
                    val mediaCodec = codec.mediaCodec
                    // Encoder-mode input without skipFlush is flushed and marked flushed; in every
                    // other case the codec is stopped.
                    if (isEncoderMode && !codec.skipFlush) {
                        mediaCodec.flush()
                        codec.flushed = true
                    } else {
                        mediaCodec.stop()
                    }
                }
                // The callback runs before the state is read, so the state it leaves behind
                // decides release, restart or pause.
                val callback = extra as Runnable
                callback.run()
                val mediaCodecState = codec.state
                // PENDING_RELEASE releases the codec. Any other state resets it unless it was
                // flushed, sets CONFIGURED, and then starts it for PENDING_START, or starts and
                // pauses it for PENDING_START_PAUSED.
                if (mediaCodecState == CodecState.PENDING_RELEASE) {
                    codec.release()
                } else {
                    if (!codec.flushed) codec.resetCodec()
                    codec.setState(CodecState.CONFIGURED)
                    if (
                        mediaCodecState == CodecState.PENDING_START ||
                            mediaCodecState == CodecState.PENDING_START_PAUSED
                    ) {
                        codec.start()
                        if (mediaCodecState == CodecState.PENDING_START_PAUSED) {
                            codec.pause()
                        }
                    }
                }
                return
            }

            // The message and cause may both be null; they are wrapped together and delivered to
            // the session's error handler.
            16 -> {
                val error = CameraException(payload as String?, extra as Throwable?)
                val session = target as CaptureSession
                session.onError(error)
                return
            }

            // Stores the executor under the key in the registry's callbacks, then posts a
            // TaggedRunnable carrying the key and the registry's current value onto that executor.
            17 -> {
                val registry = target as CallbackRegistry
                val callbacks = registry.callbacks
                val key = payload as d0_2
                val executor = extra as Executor
                callbacks.put(key, executor)
                val current = registry.current
                executor.execute(TaggedRunnable(5, key, current))
                return
            }

            // Does nothing once the encoder is in ERROR. If the executor rejects the task, a
            // warning is logged and the exception is not rethrown.
            18 -> {
                val executor = payload as Executor
                val session = extra as CaptureSession
                val codec = (target as Holder).encoder
                if (codec.state == CodecState.ERROR) return
                try {
                    executor.execute(ForwardTask(session, 1))
                } catch (ree: RejectedExecutionException) {
                    Helpers.warn(codec.tag, "Unable to post to the supplied executor.", ree)
                }
                return
            }

            // Builds plugin constants for an app. Only the app named [DEFAULT] gets
            // isCrashlyticsCollectionEnabled, so any other app yields an empty map, and a deleted
            // app fails the task.
            19 -> {
                val taskCompletionSource = payload as TaskCompletionSource<Any?>
                val app = extra as App
                val handler = target as CrashlyticsHandler
                try {
                    val constantsMap: AbstractMap<String, Any?> = CompactMap(0)
                    app.checkNotDeleted()
                    if (app.name == "[DEFAULT]") {
                        constantsMap["isCrashlyticsCollectionEnabled"] =
                            CrashlyticsHandler.isCollectionEnabled(handler, App.getDefault())
                    }
                    taskCompletionSource.setResult(constantsMap)
                } catch (exception: Exception) {
                    taskCompletionSource.setException(exception)
                }
                return
            }

            // Hands the chain and completer to the serial executor inside a TaggedRunnable tagged
            // 13 instead of running them on this thread.
            20 -> {
                val action =
                    TaggedRunnable(13, payload as FutureChain?, extra as ResultCompleter?)
                (target as SerialExecutor).execute(action)
                return
            }

            // Swaps observers: the observer in payload, if given, is removed, and then the one in
            // extra is registered through observeForever.
            21 -> {
                val observableValue = (target as LiveStateHolder).liveData
                val valueObserver = payload as X_2?
                if (valueObserver != null) observableValue.removeObserver(valueObserver)
                observableValue.observeForever(extra as X_2)
                return
            }

            // Converts the defaults map to strings, stores them in a Defaults object and applies
            // it through the config store.
            22 -> {
                val entries = target as Map<*, *>
                val store = payload as ConfigStore
                val taskCompletionSource = extra as TaskCompletionSource<Any?>
                try {
                    val builder = DefaultsBuilder(0)
                    builder.values = HashMap<String, String?>()
                    // Long and Double use toString, Int is widened to Long first, and null is kept
                    // as null. Any other value type, such as Boolean, is skipped. For example, 5
                    // becomes "5" and 2.5 becomes "2.5".
                    for ((key, value) in entries.entries) {
                        if (value is String) {
                            builder.values.put(key as String?, value)
                        } else if (value is Long) {
                            builder.values.put(key as String?, value.toString())
                        } else if (value is Int) {
                            builder.values.put(key as String?, value.toLong().toString())
                        } else if (value is Double) {
                            builder.values.put(key as String?, value.toString())
                        } else if (value == null) {
                            builder.values.put(key as String?, null)
                        }
                    }
                    val defaults = Defaults(builder)
                    val callable = TaggedCallable(6, store, defaults)
                    // Blocks until the store's executor has run the callable, so the task
                    // completes only after that call; a failure there fails the task.
                    Tasks.await(Tasks.call(store.executor, callable))
                    taskCompletionSource.setResult(null)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
                return
            }

            // Sets the page title first, then saves the view's state and refreshes the host.
            23 -> {
                val container = (target as TitleUpdater).container
                val title = payload as String?
                val page = container.content as Page
                page.title = title
                val view = extra as PageView
                val persistentState = view.saveState()
                val host = page.host
                // State is stored under the view's page id, and the host is marked changed, only
                // when saveState returned non-null; refresh runs in both cases.
                if (persistentState != null) {
                    val manager = host.manager
                    val id = view.pageId()
                    val store = manager.savedStates
                    store.entries.put(id, persistentState)
                    host.stateChanged = true
                }
                host.refresh()
                return
            }

            // Calls a cloud function described by the argument map and completes the task with the
            // data it returns.
            24 -> {
                val arguments = payload as Map<*, *>
                val taskCompletionSource = extra as TaskCompletionSource<Any?>
                try {
                    val functions = FunctionsHandler.instanceFor(arguments)
                    // Every argument read is a cast, so a value of the wrong type throws
                    // ClassCastException and fails the task. A missing limitedUseAppCheckToken
                    // fails it with NullPointerException.
                    val functionName = arguments.get("functionName") as String?
                    val functionUri = arguments.get("functionUri") as String?
                    val origin = arguments.get("origin") as String?
                    val timeout = arguments.get("timeout") as Int?
                    val limitedUseToken = Objects.requireNonNull(arguments.get("limitedUseAppCheckToken")) as Boolean
                    val parameters = arguments.get("parameters")
                    // A given origin points calls at the host and port parsed from it; per
                    // Uri.getPort, an origin without a port yields -1.
                    if (origin != null) {
                        val uri = Uri.parse(origin)
                        val host = uri.host
                        val port = uri.port
                        functions.emulatorAddress = HostPort(host, port)
                    }
                    val tokenOptions = TokenOptions(limitedUseToken, 0.toByte())
                    val reference: CallTarget
                    // functionName takes priority over functionUri. With neither set the task
                    // fails with IllegalArgumentException, and a malformed functionUri fails it
                    // with MalformedURLException.
                    if (functionName != null) {
                        reference = CallTarget(functions, functionName, CallOptions(tokenOptions))
                    } else {
                        if (functionUri == null) {
                            throw IllegalArgumentException("Either functionName or functionUri must be set")
                        }
                        val url = URL(functionUri)
                        reference = CallTarget(functions, url, CallOptions(tokenOptions))
                    }
                    // The timeout is taken as milliseconds; for example, 30000 sets 30000 ms on
                    // the call options.
                    if (timeout != null) {
                        val options = reference.options as CallOptions
                        options.timeout = timeout.toLong()
                        options.timeoutUnit = TimeUnit.MILLISECONDS
                    }
                    // Blocks for the call's result and completes the task with its data field.
                    taskCompletionSource.setResult((Tasks.await(reference.call(parameters)) as CallResult).data)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
                return
            }

            // Passes the enabled argument to messaging and returns the value read back under
            // isAutoInitEnabled.
            25 -> {
                val arguments = payload as Map<*, *>
                val taskCompletionSource = extra as TaskCompletionSource<Any?>
                try {
                    val messaging = FirebaseMessaging.getInstance()
                    // enabled is required: a missing key throws NullPointerException, which is
                    // caught and passed to the task.
                    val enabled = Objects.requireNonNull(arguments.get("enabled"))
                    messaging.k(enabled as Boolean)
                    val map: AbstractMap<String, Any?> = CompactMap(0)
                    map["isAutoInitEnabled"] = messaging.f.p()
                    taskCompletionSource.setResult(map)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
                return
            }

            // Passes the event's index and payload, together with an optional event time, to the
            // handler.
            26 -> {
                val event = target as IndexedEvent
                val handler = payload as Handler
                val eventTime = extra as EventTime?
                handler.handle(event.index, event.payload, eventTime)
                return
            }

            // Waits for the camera provider future and replies with manager.e for that provider.
            27 -> {
                val future = payload as FutureResult
                val result = extra as ReplyResult
                val plugin = target as CameraPlugin
                val manager = plugin.instanceManager
                try {
                    val provider = future.get() as ProviderHandle?
                    val messenger = plugin.messenger
                    // When manager.d returns false for the provider, the identifier from manager.b
                    // is first sent on the ProcessCameraProviderFlutterApi.create channel; the
                    // reply below is sent in both cases.
                    if (!manager.d(provider)) {
                        val reply = a_2(20)
                        val identifier: Long? = manager.b(provider)
                        CallTarget(
                            16,
                            "dev.flutter.pigeon.ProcessCameraProviderFlutterApi.create",
                            messenger,
                            DefaultCodec(),
                            null,
                        )
                            .send(ArrayList(Collections.singletonList(identifier)), n_2(reply, 26))
                    }
                    // Any exception from the future or the manager calls is routed to result.fail
                    // instead of escaping.
                    result.success(manager.e(provider))
                } catch (e: Exception) {
                    result.fail(e)
                }
                return
            }

            // Fetches an ID token for the current user and reports it through the reply object.
            28 -> {
                val forceRefresh = extra as Boolean?
                val user = Users.currentUser(target as io.flutter.plugins.firebase.auth.n_2)
                val call = payload as ReplyResult
                // With no current user the call is rejected before forceRefresh is read. Otherwise
                // a null forceRefresh throws NullPointerException inside the try and becomes a
                // rejection.
                if (user == null)
                    call.reject(Helpers.noUserError())
                else
                    try {
                        val refresh: Boolean = forceRefresh!!
                        val instance =
                            FirebaseAuth.getInstance(App.getByName(user.appName))
                        // Blocks for the token from the auth instance of the user's own app, which
                        // is looked up by appName.
                        val token = Tasks.await(instance.h(user, refresh))
                        call.success(ResultCallback.toDetails(token))
                    } catch (e: Exception) {
                        call.reject(Helpers.toError(e))
                    }
                return
            }

            else -> {
                // Every kind outside 0 to 28 lands here: it awaits the task built for the path,
                // then replies with null on success or forwards the exception to ErrorReporter.
                val plugin = target as t_2
                val path = payload as String?
                val result = extra as VoidResult
                try {
                    Tasks.await(i_2.a(plugin).i(path))
                    result.success(null)
                } catch (se: Exception) {
                    ErrorReporter.reportError(result, se)
                }
                return
            }
        }
    }
}
