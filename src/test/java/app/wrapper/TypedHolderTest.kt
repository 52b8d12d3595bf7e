/*
 * Robolectric unit tests for TypedHolder, which wraps one object and answers a wide set of calls
 * according to the wrapped object's type and, in some tests, the integer given as its second
 * constructor argument. Each test builds a small collaborator, wraps it, calls the holder and then
 * checks the collaborator's recorded state, Android's shadow log or the messages delivered on the
 * main looper. Work posted to the main looper is delivered only after idle, so assertions on it
 * must come after that call. The static helpers toSentryException, countChunks, fromSingleChar and
 * wrapNonNull are checked directly, with no wrapped object.
 */
package app.wrapper

import android.app.Fragment
import android.content.BroadcastReceiver
import android.media.*
import android.net.Uri
import android.os.*
import android.util.*
import android.view.*
import android.widget.FrameLayout
import androidx.camera.core.impl.i0_2
import androidx.fragment.app.*
import androidx.profileinstaller.ProfileInstallReceiver
import app.audio.AudioSpec
import app.audiosettings.AudioSettings
import app.camera.CancelledOperationException
import app.channel.*
import app.crash.*
import app.encoder.*
import app.errors.StreamException
import app.layout.*
import app.loader.LoadController
import app.measurement.*
import app.measurement.ConsentStatus.*
import app.media.*
import app.muxer.SampleMuxer
import app.platform.*
import app.playback.PlaybackDelegate
import app.rtsp.*
import app.settings.AppSettings
import app.tasks.*
import io.sentry.e1
import io.sentry.protocol.Mechanism
import io.sentry.protocol.SentryStackFrame
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import java.io.IOException
import java.net.BindException
import java.nio.ByteBuffer
import java.util.*
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class TypedHolderTest {
    /**
     * A getter, so each access returns the application Robolectric created for the running test.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()
    /**
     * Every holder built here passes 0 as the second argument; tests that need another value call
     * the constructor themselves.
     */
    private fun holder(v: Any?) = TypedHolder(v, 0)
    /**
     * Runs the messages queued on the main looper, which Robolectric otherwise leaves undelivered.
     */
    private fun idle() = Shadows.shadowOf(Looper.getMainLooper()).idle()

    @Test fun sentryException() {
        val m = Mechanism()
        val f = SentryStackFrame()
        // The exception's simple name becomes type, its message becomes value and its package
        // becomes module; the frames and snapshot flag are wrapped into one stacktrace.
        val e = TypedHolder.toSentryException(IOException("boom"), m, 7L, listOf(f), true)
        assertEquals(listOf("IOException", "boom", "java.io", 7L, m, listOf(f), true), listOf(e.type, e.value, e.module, e.threadId, e.mechanism, e.stacktrace!!.frames, e.stacktrace!!.snapshot))
        // With the flag false, snapshot stays null rather than false.
        assertNull(TypedHolder.toSentryException(IOException(), null, null, listOf(f), false).stacktrace!!.snapshot)
        // An empty frame list yields no stacktrace at all.
        assertNull(TypedHolder.toSentryException(IOException(), null, null, emptyList<Any>(), true).stacktrace)
    }

    @Test fun countChunks() {
        // The results match floor division: 5 / 2 gives 2 and 1 / 2 gives 0, so a partial trailing
        // chunk is not counted.
        assertEquals(2, TypedHolder.countChunks(5, 2))
        assertEquals(0, TypedHolder.countChunks(1, 2))
    }

    @Test fun fromSingleChar() {
        // Only the exact strings "1" and "0" map to GRANTED and DENIED; null, empty, longer and
        // other strings all give UNINITIALIZED.
        assertEquals(listOf(GRANTED, DENIED) + List(4) { UNINITIALIZED },
            listOf("1", "0", null, "", "10", "x").map { TypedHolder.fromSingleChar(it).value })
    }

    @Test fun wrapNonNull() {
        assertEquals("v", TypedHolder.wrapNonNull("v").get())
        // A null instance fails at once with this fixed message instead of producing a holder.
        assertEquals("instance cannot be null", assertThrows(NullPointerException::class.java) { TypedHolder.wrapNonNull(null) }.message)
    }

    @Test fun audioSettings() {
        val get = { spec: AudioSpec -> (holder(spec).get() as AudioSettings).run { listOf(audioSource, audioFormat, channelCount, sampleRate) } }
        // Each -1 field selects a default: source CAMCORDER, 16-bit PCM and one channel, while the
        // default sample-rate range resolves to 44100.
        assertEquals(listOf(MediaRecorder.AudioSource.CAMCORDER, AudioFormat.ENCODING_PCM_16BIT, 1, 44100),
            get(AudioSpec(-1, -1, -1, AudioSpec.DEFAULT_SAMPLE_RATE)))
        val float = AudioFormat.ENCODING_PCM_FLOAT
        // Explicit source, format and channel count pass through unchanged, and for the range
        // 8000..20000 the holder picks 16000.
        assertEquals(listOf(1, float, 2, 16000), get(AudioSpec(1, float, 2, Range(8000, 20000))))
    }

    @Test fun layoutBounds() {
        val parent = FrameLayout(ctx).apply { setPadding(0, 10, 0, 20); layout(0, 0, 10, 200) }
        val h = holder(ChildLayoutManager(parent))
        // Read before the relayout: height 200 minus bottom padding 20 gives 180, while the later
        // read gives 280, so parentEnd follows the parent's current size.
        val made = h.parentEnd
        parent.layout(0, 0, 10, 300)
        val child = View(ctx)
        parent.addView(child)
        child.layoutParams = ItemLayoutParams(10, 10).apply { decorInsets.set(0, 3, 0, 4); topMargin = 5; bottomMargin = 6 }
        child.layout(0, 50, 10, 100)
        // computeTop is 50 - 3 (decor inset) - 5 (margin) = 42, computeBottom is 100 + 4 + 6 =
        // 110, and parentStart is the top padding 10.
        assertEquals(listOf(180, 42, 110, 10, 280), listOf(made, h.computeTop(child), h.computeBottom(child), h.parentStart, h.parentEnd))
        assertSame(child, h.getChildAt(0))
    }

    @Test fun placeholderDrm() {
        val d = object : PlaybackDelegate {}
        val h = holder(d)
        // A bare PlaybackDelegate gets fixed answers: the UUID built from two zero longs, no info,
        // no MIME type supported, and the delegate returned as is.
        assertEquals(listOf(UUID(0, 0), null, false, d), listOf(h.uuid, h.delegateInfo, h.isSupported("video/avc"), h.delegate))
    }

    @Test fun logEvent() {
        val log = EventLogger(MeasurementService(Thread.currentThread()))
        val b = Bundle()
        val before = System.currentTimeMillis()
        // Called on the service's own thread, an empty origin becomes "auto" and the name becomes
        // "_err" whatever is passed; the time is taken at logging, hence the window check.
        holder(log).logEvent("", "ignored", b)
        val e = log.events.single()
        assertEquals(listOf("auto", "_err", b), listOf(e.origin, e.name, e.params))
        assertTrue(e.timeMs in before..System.currentTimeMillis())
        // With origin "app" the call throws instead of logging.
        assertThrows(IllegalStateException::class.java) { holder(log).logEvent("app", "x", b) }
    }

    @Test fun singleSegmentIndex() {
        val r = SegmentRange()
        val h = holder(r)
        // Any segment number returns the range itself, so it acts as a one-segment index.
        assertSame(r, h.getSegment(3))
        // Counts and multipliers are 1 and offsets are 0, clampToLength(4, 9) returns its second
        // argument, and getUnsetTime returns Long.MIN_VALUE + 1.
        assertEquals(listOf(1L, 1L, 1L, 0L, 0L, 0L, 0L, 9L, Long.MIN_VALUE + 1),
            listOf(1L * h.unitCount, h.getMultiplier(4), h.getScaleFactor(4, 5), h.durationUs, h.getSeekOffset(4),
                h.getAdjustedTime(4, 5), h.getTimeOffset(4, 5), h.clampToLength(4, 9), h.getUnsetTime(4, 5)))
        assertTrue(h.isReady)
    }

    @Test fun sendFileRequest() {
        val got = mutableListOf<Int>()
        val h = holder(TransferSession(TransferWorker(Looper.getMainLooper()) { got.add(it.what); true }))
        h.sendFileRequest(0, 10)
        h.sendFileRequest(Long.MIN_VALUE + 1, -1)
        // Both requests arrive as messages with what 4, but only after the looper is idled.
        idle()
        assertEquals(listOf(4, 4), got)
        // A first argument of -1 fails with IllegalArgumentException, while a size of 0 fails with
        // IllegalStateException naming the size.
        assertThrows(IllegalArgumentException::class.java) { h.sendFileRequest(-1, 10) }
        assertEquals("Invalid file size = 0", assertThrows(IllegalStateException::class.java) { h.sendFileRequest(0, 0) }.message)
    }

    @Test fun periodErrors() {
        val p = StreamPeriod(null)
        val h = holder(p)
        val r = RetryableStreamException("udp")
        // The first retryable error switches the period to RTP over TCP and is not stored; the
        // same error after the switch becomes the playback exception.
        h.setPendingError(r)
        assertTrue(p.usingRtpTcp && p.playbackException == null)
        h.setPendingError(r)
        assertSame(r, p.playbackException)
        val p2 = StreamPeriod(null)
        val other = StreamException("x", null)
        // A plain StreamException is stored at once, with no switch first.
        holder(p2).setPendingError(other)
        assertSame(other, p2.playbackException)
        // The preparation error is built from the message and cause, with a null cause kept null.
        h.setLoadError("m", null)
        assertEquals(listOf("m", null), p.preparationError.run { listOf(message, cause) })
        val cause = IOException()
        h.setLoadError("m", cause)
        assertSame(cause, p.preparationError.cause)
    }

    @Test fun loadCallbacks() {
        val p = StreamPeriod(Handler(Looper.getMainLooper()))
        val h = holder(p)
        val task = TrackLoadable(Uri.parse("rtsp://localhost/t"))
        val err = IOException("e")
        // Before postUpdate has run, the error is stored as the preparation error and the load is
        // not retried.
        assertSame(LoadController.DONT_RETRY, h.onLoadError(task, 0, 0, err, 1))
        assertSame(err, p.preparationError)
        // postUpdate goes through the period's handler, so prepared turns true only after idle.
        h.postUpdate()
        idle()
        assertTrue(p.prepared)
        val bind = IOException(BindException())
        // An IOException caused by BindException is retried for error counts 1 to 3 and given up
        // at 4, without setting a playback exception.
        assertEquals(listOf(true, true, true, false), (1..4).map { h.onLoadError(task, 0, 0, bind, it).retry })
        assertNull(p.playbackException)
        // Any other IOException becomes the playback exception, with the loadable's URI as message
        // and the error as cause.
        h.onLoadError(task, 0, 0, err, 1)
        assertEquals("rtsp://localhost/t", p.playbackException.message)
        assertSame(err, p.playbackException.cause)

        // The first completion switches to RTP over TCP; the second leaves the client in state 0.
        h.onLoadCompleted(task, 0, 0)
        assertTrue(p.usingRtpTcp)
        h.onLoadCompleted(task, 0, 0)
        assertEquals(0, p.client.state)
        val ws = listOf(TrackLoadable(Uri.EMPTY), task, task).map { LoaderWrapper(it).apply { bufferedPositionUs = 5 } }
        p.loaderWrappers.addAll(ws)
        // Of the three wrappers only index 1 is canceled: the one with another loadable and the
        // later duplicate of task stay untouched, and the client moves to state 1.
        h.onLoadCompleted(task, 0, 0)
        assertEquals(listOf(false, true, false), ws.map { it.canceled })
        assertEquals(1, p.client.state)
    }

    @Test fun muxer() {
        val got = mutableListOf<Any?>()
        val t = TrackToken()
        val h = holder(object : SampleMuxer {
            override fun openSource(f: TrackFormat) = t.also { got.add(f) }
            override fun writeSampleData(t: TrackToken, d: ByteBuffer, i: MediaCodec.BufferInfo) { got.add(d) }
            override fun onMetadata(m: MetadataEntry) { got.add(m) }
            override fun close() { got.add("closed") }
        })
        val f = TrackFormat(); val d = ByteBuffer.allocate(1); val m = MetadataEntry()
        assertSame(t, h.openSource(f))
        h.writeSampleData(t, d, MediaCodec.BufferInfo())
        h.onMetadata(m)
        h.close()
        // Each call reaches the wrapped muxer unchanged and in call order, and openSource returns
        // its token as is.
        assertEquals(listOf(f, d, m, "closed"), got)
    }

    @Test fun deepLinks() {
        val s = MeasurementService(Thread.currentThread())
        val h = holder(s)
        assertFalse(h.hasStoredTimestamp())
        assertFalse(h.isSessionExpired)
        val l = Bundle().apply { putString("campaign", "x") }
        // An empty source is stored as "auto", the bundle follows as a query after "?", and the
        // timestamp is taken when stored.
        h.recordEvent(l, "")
        assertEquals("auto?campaign=x", s.prefs.deepLink.get())
        assertTrue(System.currentTimeMillis() - s.prefs.deepLinkTimestamp.get() in 0..1000)
        h.recordEvent(l, "p")
        assertEquals("p?campaign=x", s.prefs.deepLink.get())
        // An empty bundle stores nothing, and while the service is stopped the call is ignored, so
        // the link stays "p?campaign=x".
        h.recordEvent(Bundle(), "q")
        s.stopped = true
        h.recordEvent(l, "q")
        assertEquals("p?campaign=x", s.prefs.deepLink.get())
        s.stopped = false
        var e: Throwable? = null
        // A call from a thread other than the service's own throws IllegalStateException.
        thread { e = runCatching { h.recordEvent(l, "q") }.exceptionOrNull() }.join()
        assertTrue(e is IllegalStateException)
        assertTrue(h.hasStoredTimestamp())
        s.prefs.deepLinkTimestamp.set(System.currentTimeMillis() - 10000)
        // A link 10 seconds old is not expired by default but is once DEEP_LINK_EXPIRY is
        // overridden to 5000 ms.
        assertFalse(h.isSessionExpired)
        s.config.overrides[MeasurementFlags.DEEP_LINK_EXPIRY.name] = 5000L
        assertTrue(h.isSessionExpired)
    }

    @Test fun profileInstallResult() {
        // A receiver's result code can be set only while it holds a pending result, so one is
        // attached here.
        val r = ProfileInstallReceiver().apply { pendingResult = BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0) }
        val h = holder(r)
        h.onResultCode(1, null)
        assertEquals(1, r.resultCode)
        val t = IOException()
        h.onResultCode(7, t)
        assertEquals(7, r.resultCode)
        h.logCompressed()
        // Success logs at DEBUG with no throwable, a failure logs at ERROR with the passed
        // throwable, and logCompressed adds a DEBUG diagnostic, all under the ProfileInstaller
        // tag.
        assertEquals(listOf(Log.DEBUG, "RESULT_INSTALL_SUCCESS", null, Log.ERROR, "RESULT_IO_EXCEPTION", t, Log.DEBUG,
            "DIAGNOSTIC_PROFILE_IS_COMPRESSED", null), ShadowLog.getLogsForTag("ProfileInstaller").flatMap { listOf(it.type, it.msg, it.throwable) })
    }

    @Test fun resultCallbacks() {
        val got = mutableListOf<Any?>()
        val r = object : VoidResult, ValueResult<Any?> {
            override fun success(r: Void?) { got.add("ok") }
            override fun success(r: Any?) { got.add(r) }
            override fun error(e: Throwable) { got.add(e) }
        }
        // With 24 the holder calls the VoidResult overloads; holder(r), passing 0, calls the
        // ValueResult ones.
        val void = TypedHolder(r, 24)
        val value = holder(r)
        val e = IOException()
        void.onSuccess(null); void.onError(e)
        value.onSuccess(5); value.onError(CancelledOperationException()); value.onError(e)
        // The value 5 arrives as the Long 5L, and a CancelledOperationException reaches success
        // with null rather than error.
        assertEquals(listOf("ok", e, 5L, null, e), got)
    }

    @Test fun encoderInputBuffer() {
        var ran = 0
        // The executor counts each task before running it inline, so ran shows how many tasks were
        // submitted.
        val enc = MediaEncoder { ran++; it.run() }
        val h = TypedHolder(enc, 9)
        val b = EncoderInputBuffer()
        h.onSuccess(b)
        // The time is uptime in microseconds; a fresh uptimeMillis reading matches because
        // Robolectric's clock does not advance by itself.
        assertEquals(SystemClock.uptimeMillis() * 1000, b.presentationTimeUs)
        assertTrue(b.endOfStream && b.terminated.get() && b.terminationFuture.isDone && ran == 1)
        // A buffer already terminated cannot be completed again.
        assertThrows(IllegalStateException::class.java) { h.onSuccess(b) }
        h.onSuccess(EncoderInputBuffer().apply { terminationFuture.cancel(true) })
        // A canceled termination future sets the encoder's error code to -1.
        assertEquals(-1, enc.errorCode)
        val e = IOException()
        h.onSuccess(EncoderInputBuffer().apply { terminationFuture.completeExceptionally(e) })
        // A future failed with an exception reports code 0, a fixed message and that exception as
        // cause.
        assertEquals(listOf(0, "Unable to acquire InputBuffer.", e), enc.run { listOf(errorCode, errorMessage, errorCause) })
    }

    class Recorder : Fragment() {
        val got = mutableListOf<Any>()
        /**
         * Records each permission result it receives so the test can check what was delivered.
         */
        override fun onRequestPermissionsResult(code: Int, p: Array<String>, r: IntArray) { got.addAll(listOf(code, p.toList(), r.toList())) }
    }

    @Test fun permissionsResult() {
        val m = P_2()
        val f = Recorder()
        m.c.active["w"] = f
        val h = holder(m)
        val res = linkedMapOf("a" to true, "b" to false)
        h.onPermissionsResult(res)
        m.F.add(L_2("gone", 1))
        // Results with no pending request, or for a who with no registered fragment, are dropped,
        // each logging once under FragmentManager.
        h.onPermissionsResult(res)
        m.F.add(L_2("w", 7))
        h.onPermissionsResult(res)
        // Only the request for the registered fragment delivers: code 7, names in map order, and 0
        // for granted and -1 for denied.
        assertEquals(listOf(7, listOf("a", "b"), listOf(0, -1)), f.got)
        assertEquals(2, ShadowLog.getLogsForTag("FragmentManager").size)
    }

    @Test fun loadFailed() {
        var got: List<Any?>? = null
        val e = IOException()
        holder(NetworkRequestHandler { a, s, err, b, hd -> got = listOf(a, s, err, b, hd) }).onLoadFailed("app", 500, e, null, null)
        // The five arguments reach the handler unchanged and in order, nulls included.
        assertEquals(listOf("app", 500, e, null, null), got)
    }

    @Test fun sendCachedReports() {
        val c = CrashController().apply { appData = AppData("id"); reportingCoordinator.open.add("r1") }
        val h = holder(e1(null, c))
        val done = { listOf(c.reportingCoordinator.sent.toList(), c.unsentReportsHandled.task.isComplete) }
        assertTrue(h.then(null).isComplete)
        // With null settings the returned task completes, but nothing is sent and the
        // unsent-reports task stays open.
        assertEquals(listOf(listOf<String>(), false), done())
        assertTrue(h.then(AppSettings()).isComplete)
        // Given settings, each open report is sent under the app id, as "id/r1", and the
        // unsent-reports task completes.
        assertEquals(listOf(listOf("id/r1"), true), done())
    }

    @Test fun headerList() {
        val src = i0_2().apply { a.addAll(listOf("a", "1", "b", "2", "c")) }
        val h = TypedHolder(src)
        src.a.clear()
        // The text survives clearing the list, so toString does not read the live list; pairs
        // print as "name: value" lines and the unpaired trailing "c" is dropped.
        assertEquals("a: 1\nb: 2\n", h.toString())
    }

    @Test fun pointerIcon() {
        val v = HostView(ctx)
        val h = holder(e1(v, null))
        h.setPointerIconType("click")
        assertEquals(PointerIcon.TYPE_HAND, v.pointerIcon.type)
        val table = e1.e
        h.setPointerIconType("unknown")
        // An unknown name falls back to the arrow, and e1.e remains the same instance afterwards.
        assertEquals(PointerIcon.TYPE_ARROW, v.pointerIcon.type)
        assertSame(table, e1.e)
    }

    @Test fun logChannels() {
        val s = MeasurementService(Thread.currentThread())
        val logger = s.logger
        val h = holder(LogDispatcher(s))
        // level, forService, forClient
        logger.run { listOf("1ff" to debugLog, "2tt" to errorServiceLog, "2ft" to errorClientLog, "2ff" to errorLog,
            "3ff" to traceLog, "9ff" to traceLog, "4tt" to infoLog, "5tf" to warningServiceLog, "5ft" to warningClientLog,
            "5ff" to warningLog) }.forEach { (k, ch) ->
            h.zza(k[0] - '0', "m", listOf("a"), k[1] == 't', k[2] == 't')
            // The first digit is the level; errors and warnings pick the service, client or plain
            // channel by the flags, with service winning when both are set, and levels 3 and 9
            // both go to traceLog.
            assertEquals(listOf("m: a"), ch.lines)
            ch.lines.clear()
        }
        h.zza(1, "m", listOf("a", "b"), false, false)
        h.zza(1, "m", listOf("a", "b", "c"), false, false)
        h.zza(1, "m", listOf<Any>(), false, false)
        h.zza(1, "m", listOf("a", "b", "c", "d"), false, false)
        // One to three arguments print after "m: " joined by ", "; with none or four, only the
        // message prints.
        assertEquals(listOf("m: a, b", "m: a, b, c", "m", "m"), logger.debugLog.lines)
    }
}
