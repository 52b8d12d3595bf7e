/*
 * Tests SwitchRunnable, which takes a target, a parameter, an extra argument and an integer kind,
 * and carries out a different action for each kind. Each test builds the objects one kind needs,
 * runs them through r (on the calling thread) or bg (on a new background thread), and then checks
 * either those objects or the shared log. rec makes a proxy that records each interface call into
 * log, so an assertion can compare the exact calls and arguments in order. task passes a
 * TaskCompletionSource as the extra argument and returns its Task, which is already finished, so a
 * test can read its result or exception right away.
 */
package app.dispatch

import abt.EventLoggerImpl
import android.content.*
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.media.*
import android.view.KeyEvent
import androidx.camera.core.impl.*
import androidx.lifecycle.MutableLiveData
import app.channel.VoidResult
import app.crash.*
import audio.*
import authimpl.AuthUserImpl
import camera.CameraPlugin
import capture.Listener
import collect.*
import com.google.android.gms.tasks.*
import com.google.firebase.auth.FirebaseAuth
import com.sun.net.httpserver.HttpServer
import config.*
import crash.CrashReporter
import crashlytics.CrashlyticsHandler
import encoder.*
import exec.SerialExecutor
import firebase.App
import future.ResultCompleter
import futures.*
import input.KeyHandler
import io.flutter.plugins.camerax.a0_2
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.flutter.plugins.firebase.crashlytics.FlutterError
import io.flutter.plugins.firebase.firestore.*
import java.lang.reflect.Proxy
import java.net.*
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicBoolean
import keys.KeyData
import live.LiveStateHolder
import media.*
import messages.*
import metadata.EventMetadata
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers.getField
import pages.*
import pigeon.*
import pipeline.*
import player.Bridge
import providers.ProviderHandle
import remoteconfig.FetchedConfig
import session.*
import shared.IntentHandler
import source.FrameInfo
import state.EntryApplier
import support.Request
import timing.EventTime
import tracking.*
import tracks.IndexedEvent
import util.ResultCallback
import wrappers.*

@RunWith(RobolectricTestRunner::class)
class SwitchRunnableTest {
    // JUnit makes a new test instance for each test method, so log starts out empty in every test;
    // proxies, callbacks and servers all append to this same list.
    private val log = ArrayList<Any?>()
    // Runs each runnable on the calling thread, so work posted to it is done before run returns.
    private val direct = Executor { it.run() }
    // A real started encoder at 16x16, made new for each use because the code under test changes
    // its state; CONFIGURE_FLAG_ENCODE matches an encoder created by type.
    private fun codec() = MediaCodec.createEncoderByType("video/avc").apply {
        configure(MediaFormat.createVideoFormat("video/avc", 16, 16), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        start()
    }
    // These proxies are built with the test instance, so their calls land in log in the same order
    // as any other entries.
    private val capture = rec<CaptureSession>()
    private val reply = rec<ReplyResult>()
    // Turns each logged Throwable into its message, so reply logs holding exceptions can be
    // compared with plain strings.
    private val msgs get() = log.map { if (it is Throwable) it.message else it }

    // The handler logs the method name and then every argument, and returns null. A call with
    // arguments (1L, 2L) adds three entries; a call with no arguments gets a null array and adds
    // only its name.
    private inline fun <reified T> rec() = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a ->
        log += m.name
        a?.let { log.addAll(it) }
        null
    } as T

    // Builds a new SwitchRunnable for every run; k chooses the action.
    private fun r(t: Any?, p: Any?, e: Any?, k: Int) = SwitchRunnable(t, p, e, k).run()
    // Blocks on get, so the run has finished when this returns. An exception thrown by the run
    // comes back wrapped in ExecutionException, and surfaceCancel relies on that.
    private fun bg(t: Any?, p: Any?, e: Any?, k: Int) = Executors.newSingleThreadExecutor().submit { r(t, p, e, k) }.get()
    // Because bg blocks, the returned task is already complete.
    private fun task(t: Any?, p: Any?, k: Int) = TaskCompletionSource<Any?>().also { bg(t, p, it, k) }.task

    // Kind 0: the first load runs with no provider registered and must report the unavailable
    // failure. After a provider with the emoji intent filter is registered, the second load hands
    // a ProviderInfo to onLoaded, which throws. The log size of 2 shows that this throw never
    // reaches onFailed.
    @Test fun emoji() {
        val ctx = RuntimeEnvironment.getApplication()
        val cb = object : ResultCallback {
            override fun onLoaded(value: Any?) { log += value; throw IllegalStateException() }
            override fun onFailed(t: Throwable) { log += t }
        }
        // The test never shuts the pool down, so awaitTermination can only return true if the load
        // shuts its executor down itself.
        fun load() = (Executors.newFixedThreadPool(1) as ThreadPoolExecutor).also {
            r(EmojiLoadTask(ctx), cb, it, 0)
            assertTrue(it.awaitTermination(5, TimeUnit.SECONDS))
        }
        load()
        val name = ComponentName("f", "F")
        shadowOf(ctx.packageManager).apply {
            // The authority "a" is what the final assertion uses to pick out this ProviderInfo.
            addProviderIfNotPresent(name).authority = "a"
            addIntentFilterForProvider(name, IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"))
        }
        load()
        assertEquals(listOf("EmojiCompat font provider not available on this device.", "a"), listOf((log[0] as Throwable).message, (log.single { it is ProviderInfo } as ProviderInfo).authority))
        assertEquals(2, log.size)
    }

    @Test fun keyUp() {
        // Kind 1: the expected call holds false, then KeyData's 1 and 2 widened to Long, then the
        // event time 9; the down time 5 and key code 29 do not appear.
        r(rec<KeyHandler>(), KeyData(1, 2), KeyEvent(5, 9, 0, 29, 0), 1)
        assertEquals(listOf("dispatchKey", false, 1L, 2L, 9L), log)
    }

    @Test fun intent() {
        val i = Intent("x")
        // Kind 2: the handler gets the intent, and the task completes successfully.
        assertTrue(task(rec<IntentHandler>(), i, 2).isSuccessful)
        val t = TaskCompletionSource<Any?>()
        // The Error thrown by the handler comes out of run, yet the final check expects t's task
        // to be successful anyway.
        assertThrows(Error::class.java) { r(IntentHandler { throw Error() }, i, t, 2) }
        assertEquals(listOf("handleIntent", i, true), log + t.task.isSuccessful)
    }

    @Test fun processor() {
        // Kind 3: a ready Processor runs the first runnable and an unready one runs the second,
        // giving "y" then "n"; the proxy writer is never called.
        for (ready in listOf(true, false)) r(Processor(ready, rec()), Runnable { log += "y" }, Runnable { log += "n" }, 3)
        val c = ResultCompleter()
        val req = Request(1)
        // Kind 4: while the writer runs, the completer is not yet done (false). The writer gets
        // the request, and afterwards the completer yields null.
        r(Processor(true) { log += c.isDone; log += it }, req, c, 4)
        assertEquals(listOf("y", "n", false, req, null), log + c.get())
        val ex = IllegalStateException()
        // When the writer throws, the completer fails, and that same exception is the cause of the
        // error get throws.
        val c2 = ResultCompleter().also { r(Processor(true) { throw ex }, req, it, 4) }
        assertSame(ex, assertThrows(ExecutionException::class.java) { c2.get() }.cause)
    }

    @Test fun stageEntry() {
        val m = mapOf("k" to 1)
        // Kind 5: the single entry ("k", 1) is copied into the stage, so its values equal the
        // source map.
        assertEquals(m, Stage().also { r(EntryApplier(), it, m.entries.first(), 5) }.values)
    }

    @Test fun playQueue() {
        val a = MediaId("a")
        val b = MediaId("b")
        // The environment always reports period uid "b", so QueueTracker.resolve can match only a
        // period whose uid is "b".
        val env = object : Bridge.Environment { override fun currentTimeline() = "tl"; override fun currentPeriodUid() = "b" }
        val q = QueueTracker()
        val bridge = Bridge(Bridge.Collector(env, q))
        fun state() = listOf(q.queue.items, q.playing, q.reading, q.current, q.timelines[b])
        // Kind 6 with queue [a, b] and a: a becomes playing and reading, resolve picks b as
        // current, and update maps b to "tl".
        r(bridge, Cursor(listOf(a, b)), a, 6)
        assertEquals(listOf(listOf(a, b), a, a, b, "tl"), state())
        q.current = a
        // With an empty queue, nothing matches uid "b", so current keeps the a set just above.
        // Playing and reading stay a even though b was passed. update rebuilds timelines from a
        // alone, so b's timeline becomes null.
        r(bridge, Cursor(listOf()), b, 6)
        assertEquals(listOf(listOf<Any>(), a, a, a, null), state())
    }

    @Test fun personalization() {
        val logger = EventLoggerImpl()
        var source: Any? = null
        val l = PersonalizationListener(PersonalizationListener.Holder { source })
        val pers = JSONObject("""{"u":{"choiceId":"c1","personalizationId":"p","group":"g"},"w":{}}""")
        val cfg = FetchedConfig(JSONObject("""{"u":"v","w":"x"}"""), pers)
        // Kind 7 runs first with no logger from the holder; it must not record "u" as logged,
        // because the later run for "u" still logs.
        r(l, "u", cfg, 7)
        source = logger
        // Only the first "u" logs. The repeat is skipped through holder.loggedChoices, and "w" has
        // an empty personalization object, so it logs nothing.
        for (uid in listOf("u", "u", "w")) r(l, uid, cfg, 7)
        l.holder.loggedChoices.clear()
        // With loggedChoices cleared but a config that has no value for "u", nothing more is
        // logged.
        r(l, "u", FetchedConfig(JSONObject(), pers), 7)
        // Each event becomes its origin, its name and its bundle values ordered by key.
        val events = logger.events.map { (o, n, b) -> "$o $n ${b.keySet().sorted().map(b::get)}" }
        assertEquals(listOf("fp personalization_assignment [-1, u, v, g, p]", "fp _fpc [c1]"), events)
    }

    @Test fun surfaceCancel() {
        val flag = AtomicBoolean()
        val lis = object : Listener {}
        val reg = m0_2().apply { b.e.add(lis); f.add(lis) }
        // Kind 8 sets the flag and removes the listener from both reg.b.e and reg.f.
        r(flag, reg, lis, 8)
        assertTrue(flag.get() && reg.b.e.isEmpty() && reg.f.isEmpty())
        // A second run, on a background thread with the flag already set, fails with
        // IllegalStateException; bg's get wraps it.
        assertTrue(assertThrows(ExecutionException::class.java) { bg(flag, reg, lis, 8) }.cause is IllegalStateException)
    }

    @Test fun audioSource() {
        val ex = SerialExecutor(direct)
        val cb = object : SourceCallback {}
        val s = AudioSource(SourceState.CONFIGURED)
        val unset = AudioSource(null)
        // Kind 9 sets the callback and executor only on a CONFIGURED source; a source with a null
        // state keeps a null callback.
        for (src in listOf(s, unset)) r(src, ex, cb, 9)
        assertEquals(listOf(cb, ex, null), listOf(s.callback, s.callbackExecutor, unset.callback))
        // A STARTED source makes the run throw AssertionError.
        assertThrows(AssertionError::class.java) { r(AudioSource(SourceState.STARTED), ex, cb, 9) }
    }

    @Test fun audioStream() {
        val s = AudioStream(8000)
        val ex = SerialExecutor(direct)
        val d = Delegate(0)
        // Kind 10 runs twice through new wrappers of the same stream, which ends with the last
        // delegate and executor stored.
        repeat(2) { r(AudioStreamWrapper(s), d, ex, 10) }
        assertEquals(listOf(d, ex), listOf(s.callback, s.callbackExecutor))
        // The real AudioRecord holds only one recording callback after the two runs.
        assertEquals(1, getField<List<*>>(getField(s.audioRecord, "mRecordingInfoImpl"), "mRecordCallbackList").size)
        s.started.set(true)
        // Once the stream is marked as started, kind 10 throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { r(AudioStreamWrapper(s), d, ex, 10) }
    }

    @Test fun nonFatal() {
        val w = ReportWriter()
        val c = CrashController().apply { reportWriter = w; uncaughtHandler = UncaughtHandler() }
        val err = FlutterError("e")
        val keys = mapOf("k" to 1)
        // Kind 11: records the error with its custom keys.
        fun run() = r(CrashReporter(c), err, keys, 11)
        run()
        // With no open session, a log line ending "open." is written and nothing is persisted.
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").last().msg.endsWith("open."))
        c.openSessionId = "s1"
        run()
        c.uncaughtHandler.handlingException.set(true)
        // While the uncaught handler is busy with an exception, the third run persists nothing, so
        // only the run with session s1 appears in w.persisted.
        run()
        val (e, _, type, m) = w.persisted.single()
        assertEquals(listOf(err, "error", "s1", keys), listOf(e, type, (m as EventMetadata).sessionId, m.keys))
        // The metadata timestamp is in seconds, so it is compared against milliseconds divided by
        // 1000 with a 1-second tolerance.
        assertEquals(System.currentTimeMillis() / 1e3, m.timestampSeconds.toDouble(), 1.0)
    }

    @Test fun frame() {
        val bm = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val fi = FrameInfo(1, 90)
        // Kind 12: the Delegate passes the bitmap and frame info to its sink's deliver.
        r(Delegate(rec<Sink>()), bm, fi, 12)
        assertEquals(listOf("deliver", bm, fi), log)
    }

    @Test fun outcome() {
        val q = Session.Queue(Cursor(listOf(1)))
        // Starts at state 3 with retry and active requests set, and the queue cursor holding [1].
        val s = Session(q, Session.Poster(direct)).apply { state = 3; retryRequest = 1; activeRequest = 1 }
        val ctl = Controller(Controller.Listener(s))
        for (o in listOf(7003, 0, 7003)) {
            // Kind 13: the first 7003 empties the cursor, sets state 1 and clears both requests
            // without setting lastOutcome. Each later outcome is added to the cursor and becomes
            // lastOutcome, and state becomes 0.
            r(ctl, Cursor(listOf(o)), Outcome(o), 13)
            log += "${(q.cursor as Cursor).toItems()} ${q.status} ${s.state} ${s.retryRequest} ${s.activeRequest} ${s.lastOutcome?.code}"
        }
        assertEquals(listOf("[] 6 1 null null null", "[0] 6 0 null null 0", "[0, 7003] 6 0 null null 7003"), log)
    }

    @Test fun appInfo() {
        val app = App("c", mapOf("apiKey" to "k"))
        FlutterFirebasePluginRegistry.constants.putAll(mapOf("c" to mapOf("p" to 1), null to mapOf()))
        // Kind 14 with no target builds a PigeonApp from App: name "c", its options,
        // dataCollectionEnabled true, and the plugin constants registered under "c".
        val p = task(null, app, 14).result as PigeonApp
        assertEquals("c {apiKey=k} true {p=1}", p.run { "$name $options $dataCollectionEnabled $pluginConstants" })
        app.deleted.set(true)
        // App "b" has no constants entry, so pluginConstants is null. A null name does find the
        // null-keyed constants but fails on name. A deleted app fails before either check.
        val errs = listOf(App("b", mapOf()), App(null, mapOf()), app).map { task(null, it, 14).exception!!.message }
        assertEquals(listOf("Nonnull field \"pluginConstants\" is null.", "Nonnull field \"name\" is null.", "App c was deleted"), errs)
    }

    @Test fun codecStop() {
        // Each case string holds the starting state, the mode (0 = no EncoderMode, 1 =
        // EncoderMode, 2 = EncoderMode plus skipFlush), the expected flushed flag and the expected
        // final state; the check rebuilds the string from the result.
        for (c in listOf("STARTED 1 true CONFIGURED", "PENDING_START 2 false STARTED", "PENDING_START_PAUSED 0 false PAUSED",
                "PENDING_RELEASE 0 false RELEASED", "ERROR 1 false CONFIGURED")) {
            val (st, mode) = c.split(" ")
            // The string comparison mode > "0" is true for "1" and "2", so only those cases get an
            // EncoderMode.
            val s = CodecSession("t", if (mode > "0") EncoderMode() else null, codec()).apply { state = CodecState.valueOf(st); skipFlush = mode == "2" }
            r(s, arrayListOf(1), Runnable { log += "cb" }, 15)
            assertEquals(c, "$st $mode ${s.flushed} ${s.state}")
        }
        // Every case runs its callback exactly once, giving five "cb" entries.
        assertEquals(5, log.size)
    }

    @Test fun captureError() {
        val cause = Exception()
        // Uses the four-argument constructor directly. The proxy logs the method name first, so
        // log[1] is the CameraException, which carries the message "m" and the cause.
        SwitchRunnable(capture, 0, "m", cause).run()
        assertEquals(listOf("m", cause), (log[1] as CameraException).run { listOf(message, this.cause) })
    }

    @Test fun observer() {
        val reg = CallbackRegistry("v")
        val o = d0_2 { log += it }
        val ex = Executor { log += "queued"; it.run() }
        // Kind 17 stores the executor for the observer and delivers the current value "v" through
        // that executor, so "queued" comes before "v".
        r(reg, o, ex, 17)
        assertEquals(listOf(ex, "queued", "v"), listOf(reg.callbacks[o]) + log)
    }

    @Test fun encoderForward() {
        val h = Holder(CodecSession("enc", null, codec()))
        // Kind 18 with the direct executor: the capture session gets onEncodeStop.
        r(h, direct, capture, 18)
        // The rejecting executor leaves the session uncalled and logs the failure under the
        // encoder's tag "enc".
        r(h, Executor { throw RejectedExecutionException() }, capture, 18)
        assertEquals("Unable to post to the supplied executor.", ShadowLog.getLogsForTag("enc").last().msg)
        h.encoder.state = CodecState.ERROR
        // In the ERROR state no stop is forwarded, so log holds a single onEncodeStop.
        r(h, direct, capture, 18)
        assertEquals(listOf("onEncodeStop"), log)
    }

    @Test fun crashConstants() {
        val d = App("[DEFAULT]", mapOf()).apply { dataCollectionEnabled = false }
        fun run(a: App) = TaskCompletionSource<Any?>().also { r(CrashlyticsHandler(null), it, a, 19) }.task
        // Kind 19: the default app with collection disabled yields isCrashlyticsCollectionEnabled
        // false, and any other app yields an empty map.
        assertEquals(listOf(mapOf("isCrashlyticsCollectionEnabled" to false), mapOf()), listOf(d, App("o", mapOf())).map { run(it).result })
        d.deleted.set(true)
        // A deleted app fails the task with IllegalStateException.
        assertTrue(run(d).exception is IllegalStateException)
    }

    @Test fun serialWork() {
        val ex = SerialExecutor(Executors.newSingleThreadExecutor())
        val (chain, failed) = List(2) { FutureChain() }
        val (c, c2) = List(2) { ResultCompleter() }
        // Kind 20 links each completer to its chain through the serial executor: it gets the
        // chain's value or, if the chain fails, the same exception as its cause.
        r(ex, chain, c, 20)
        r(ex, failed, c2, 20)
        // The chain is completed from inside the serial executor, and the result must still reach
        // c within two seconds.
        ex.execute { chain.complete("x") }
        val e = Exception()
        failed.completeExceptionally(e)
        assertEquals("x", c.get(2, TimeUnit.SECONDS))
        assertSame(e, assertThrows(ExecutionException::class.java) { c2.get(2, TimeUnit.SECONDS) }.cause)
    }

    @Test fun liveData() {
        val seen = ArrayList<Any?>()
        val a = object : X_2 { override fun onChanged(value: Any?) { seen += "a$value" } }
        val b = object : X_2 { override fun onChanged(value: Any?) { seen += "b$value" } }
        val ld = MutableLiveData<Any?>().apply { observeForever(a) }
        // Kind 21 runs twice against the same LiveData; the expected list shows each value
        // reaching b before a, and each observer seeing each value once.
        r(LiveStateHolder(ld), a, b, 21)
        ld.value = 0
        r(LiveStateHolder(ld), null, a, 21)
        ld.value = 1
        assertEquals(listOf("b0", "a0", "b1", "a1"), seen)
    }

    @Test fun configDefaults() {
        val store = ConfigStore(Executors.newSingleThreadExecutor())
        // Kind 22: the string is stored as it is, the numbers as their strings, null stays null,
        // and the Boolean entry is dropped.
        assertTrue(task(mapOf("s" to "x", "l" to 2L, "i" to 5, "d" to 1.5, "n" to null, "b" to true), store, 22).isSuccessful)
        assertEquals(mapOf("s" to "x", "l" to "2", "i" to "5", "d" to "1.5", "n" to null), store.defaults)
        // A map with a non-String key fails with ClassCastException.
        assertTrue(task(mapOf(1 to "x"), store, 22).exception is ClassCastException)
    }

    @Test fun pageTitle() {
        val page = Page(Page.Host(Page.Manager()) { log += "refresh" })
        val host = page.host
        fun view(state: Any?) = object : PageView { override fun saveState() = state; override fun pageId() = 7 }
        // Kind 23 sets the title, saves the view's state under its page id 7 and marks the host's
        // state as changed.
        r(TitleUpdater(Container(page)), "T", view("st"), 23)
        assertEquals(listOf("T", "st", true), listOf(page.title, host.manager.savedStates.entries[7], host.stateChanged))
        host.stateChanged = false
        r(TitleUpdater(Container(page)), "U", view(null), 23)
        // A view with null state leaves stateChanged false; the refresh callback runs once on each
        // run.
        assertEquals(listOf("U", false, "refresh", "refresh"), listOf(page.title, host.stateChanged) + log)
    }

    @Test fun cloudFunction() {
        App("f", mapOf("projectId" to "p"))
        val srv = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Logs the request path followed by the limited-use token header. From the third request
        // on, log already holds more than two entries, so the reply is delayed by one second.
        srv.createContext("/") { x ->
            log += x.requestURI.path + x.requestHeaders.getFirst("X-Limited-Use-Token")
            if (log.size > 2) Thread.sleep(1000)
            x.sendResponseHeaders(200, 0)
            x.responseBody.use { it.write("""{"result":{"a":[1,null,"s",true],"b":null}}""".toByteArray()) }
        }
        srv.start()
        val base = "http://127.0.0.1:${srv.address.port}"
        // Kind 24: every call sends the app, region and limited-use flag; an exception is
        // unwrapped to its cause when it has one.
        fun call(vararg a: Pair<String, Any>) = task(null, mapOf("appName" to "f", "region" to "r", "limitedUseAppCheckToken" to true, *a), 24)
            .run { if (isSuccessful) result else exception!!.run { cause ?: this } }
        val ok = mapOf("a" to listOf(1, null, "s", true), "b" to null)
        // Called by name, the request path is projectId/region/functionName, which gives "/p/r/fn"
        // plus the header value "true".
        assertEquals(ok, call("functionName" to "fn", "origin" to base))
        assertEquals(ok, call("functionUri" to "$base/u"))
        // The delayed third request goes past the 100 ms timeout and fails with
        // SocketTimeoutException.
        assertTrue(call("functionName" to "slow", "timeout" to 100) is SocketTimeoutException)
        // Neither a name nor a URI was given, so the call fails with IllegalArgumentException.
        assertTrue(call() is IllegalArgumentException)
        srv.stop(0)
        assertEquals(listOf("/p/r/fntrue", "/utrue"), log.take(2))
    }

    @Test fun autoInit() {
        // Kind 25 returns "enabled" as isAutoInitEnabled; a missing key gives
        // NullPointerException.
        assertEquals(mapOf("isAutoInitEnabled" to false), task(null, mapOf("enabled" to false), 25).result)
        assertTrue(task(null, mapOf<String, Any>(), 25).exception is NullPointerException)
    }

    @Test fun indexedEvent() {
        val et = EventTime(3)
        // Kind 26 passes the event's index and payload, along with the event time, to the
        // handler's handle.
        r(IndexedEvent(2, "p"), rec<Handler>(), et, 26)
        assertEquals(listOf("handle", 2, "p", et), log)
    }

    @Test fun cameraProvider() {
        // The messenger logs the channel and the decoded message, then replies with null right
        // away.
        val plugin = CameraPlugin(a0_2(), Messenger { c, m, rep -> log += c; log += DefaultCodec().decode(m); rep!!(null) })
        val f = FutureResult().apply { complete(ProviderHandle("p")) }
        val e = Exception()
        // Kind 27: the first handle is announced through create with identifier 0, and each
        // success replies with that id. The second run sends no further create, and the failed
        // future replies "fail" with a throwable whose cause is e.
        for (x in listOf(f, f, FutureResult().apply { completeExceptionally(e) })) r(plugin, x, reply, 27)
        assertEquals(listOf("dev.flutter.pigeon.ProcessCameraProviderFlutterApi.create", listOf(0L), "success", 0L, "success", 0L, "fail"), log.take(7))
        assertSame(e, (log[7] as Throwable).cause)
    }

    @Test fun idToken() {
        val auth = FirebaseAuth.getInstance(App("a28", mapOf()))
        // Kind 28 runs on a background thread with force passed as the extra argument.
        fun run(force: Boolean?) = bg(io.flutter.plugins.firebase.auth.n_2("a28"), reply, force, 28)
        run(true)
        auth.currentUser = AuthUserImpl("u1", "a28")
        auth.tokens["u1"] = "t"
        run(false)
        run(true)
        run(null)
        // With no user the call is rejected with a message. With a user, force false and true each
        // succeed, with refreshed matching force, and a null force ends in a reject whose logged
        // argument maps to null.
        val want = listOf("reject", "No user currently signed in.") + listOf(false, true).flatMap { listOf("success", mapOf("token" to "t", "refreshed" to it)) }
        assertEquals(want + "reject" + null, msgs)
    }

    @Test fun firestore() {
        val db = i_2()
        val rep = rec<VoidResult>()
        // Kind 29: the first path is recorded and succeeds. The database is marked terminated
        // after each run, so the second run reports the terminated error.
        for (p in listOf("p/1", "p/2")) bg(t_2(db), p, rep, 29).also { db.terminated = true }
        assertEquals(listOf(listOf("p/1"), "success", null, "error", "The client has already been terminated."), listOf(db.paths) + msgs)
    }
}
