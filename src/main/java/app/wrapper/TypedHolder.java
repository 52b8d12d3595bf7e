/*
 * Adapts one wrapped object to many unrelated callback and provider interfaces, covering media
 * muxing and encoding, RTSP stream loading, list layout bounds, measurement logging and deep
 * links, permission results, profile installer diagnostics, crash report sending, pointer icons
 * and Sentry exception conversion. Each instance holds an int kind and an Object value. Most
 * methods cast value to the single type their interface needs and forward to it, so a method meant
 * for another role throws ClassCastException when value has a different type. Methods shared by
 * several interfaces, such as onError, onSuccess, get and toString, switch on kind to pick their
 * behavior. Static helpers create instances or work as standalone utilities.
 */
package app.wrapper;

import app.activity.PermissionCallback;

import app.audio.AudioSpec;
import app.audio.DispatchCallback;

import app.audiosettings.AudioSettings;
import app.audiosettings.AudioSettingsBuilder;

import app.audioutil.AudioDefaults;

import app.cache.ValueCache;

import app.camera.CancelledOperationException;

import app.channel.ValueResult;
import app.channel.VoidResult;

import app.collections.CompactMap;

import app.crash.CrashController;

import app.crypto.CryptoConfig;

import app.cursor.CursorHandler;

import app.drm.DrmProvider;

import app.encoder.EncoderInputBuffer;
import app.encoder.MediaEncoder;

import app.errors.StreamException;

import app.futures.FutureHelpers;
import app.futures.ResultCallback;

import app.inject.InstanceSource;

import app.layout.BoundsCallback;
import app.layout.ChildLayoutManager;
import app.layout.ItemLayoutParams;

import app.loader.LoadCallback;
import app.loader.LoadController;
import app.loader.LoadTask;

import app.logging.CameraLog;

import app.measurement.ConsentCodes;
import app.measurement.ConsentStatus;
import app.measurement.EventLogger;
import app.measurement.FlagDefinition;
import app.measurement.LogChannel;
import app.measurement.LogDispatcher;
import app.measurement.MeasurementEventListener;
import app.measurement.MeasurementFlags;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementService;
import app.measurement.NetworkCallback;
import app.measurement.NetworkRequestHandler;
import app.measurement.StoredPrefs;
import app.measurement.WorkerScheduler;

import app.media.MediaConstants;
import app.media.MetadataEntry;
import app.media.TrackFormat;

import app.mediautil.Checks;
import app.mediautil.HandlerMessage;
import app.mediautil.HandlerWrapper;

import app.muxer.MuxerException;
import app.muxer.SampleMuxer;

import app.platform.HostView;
import app.platform.TrackToken;

import app.playback.PlaybackDelegate;
import app.playback.PlaybackEvent;

import app.profile.DiagnosticsListener;

import app.proto.ProtoMessage;
import app.proto.ProtoUtil;

import app.render.SegmentIndex;

import app.retry.RetryDecision;

import app.rtsp.LoaderWrapper;
import app.rtsp.RetryableStreamException;
import app.rtsp.StreamPeriod;
import app.rtsp.StreamRunnable;
import app.rtsp.TrackLoadable;

import app.session.SessionTracker;

import app.settings.AppSettings;

import app.store.FragmentRegistry;

import app.tasks.TransferSession;
import app.tasks.TransferWorker;

import app.view.PointerView;

import android.content.pm.PackageManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.impl.i0_2;
import androidx.fragment.app.P_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import com.google.android.gms.internal.measurement.zzr;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import io.sentry.e1;
import io.sentry.protocol.Mechanism;
import io.sentry.protocol.SentryException;
import io.sentry.protocol.SentryStackTrace;

import java.io.IOException;
import java.io.Serializable;
import java.net.BindException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Kinds chosen inside this class are 5 (wrapNonNull), 15 (proto constructor), 19 (fromSingleChar)
 * and 27 (string-list constructor); other kinds come from callers, and 9 and 24 select encoder and
 * void-result handling in onError and onSuccess.
 */
public final class TypedHolder implements DrmProvider, SuccessContinuation, CursorHandler, InstanceSource, SampleMuxer,
        ResultCallback, PermissionCallback, LoadCallback, SegmentIndex, DiagnosticsListener, BoundsCallback, zzr,
        NetworkCallback, MeasurementEventListener, SessionTracker {

    // Selects which role this instance plays and how value is interpreted.
    public final int kind;
    /**
     * Its runtime type depends on kind or on the constructor used; only the constructors assign it
     * here.
     */
    public Object value;

    /**
     * Stores the object as given, so the caller must pass a kind whose methods expect that
     * object's type.
     */
    public TypedHolder(Object obj, int kind) {
        this.kind = kind;
        this.value = obj;
    }

    /**
     * Builds its own value from the kind: 13 leaves value null, 17 creates an empty
     * SparseIntArray, and every other kind gets a new ValueCache.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                return;
            case 17:
                this.value = new SparseIntArray();
                break;
            default:
                this.value = new ValueCache(5, 1.0f, false);
                break;
        }
    }

    /**
     * Copies the source's string list into a new array under kind 27, which toString reads as
     * alternating name and value entries.
     */
    public TypedHolder(i0_2 source) {
        this.kind = 27;
        ArrayList<String> entries = source.a;
        this.value = entries.toArray(new String[entries.size()]);
    }

    /**
     * Stores the result of ProtoUtil.toImmutable rather than the message passed in.
     */
    public TypedHolder(ProtoMessage message) {
        this.kind = 15;
        this.value = ProtoUtil.toImmutable(message);
    }

    /**
     * Builds a Sentry exception record from the throwable's class, message, the given thread id
     * and mechanism, and an optional stack trace.
     */
    public static SentryException toSentryException(Throwable throwable, Mechanism mechanism,
                                                    Long threadId, List frames, boolean snapshot) {
        String module;
        Package pkg = throwable.getClass().getPackage();
        String type = throwable.getClass().getName();
        SentryException exception = new SentryException();
        String message = throwable.getMessage();
        // The package prefix is stripped from the class name: for java.lang.IllegalStateException
        // the module is "java.lang" and the type "IllegalStateException". A class with no package
        // keeps its full name and gets a null module.
        if (pkg != null) {
            module = pkg.getName();
            type = type.replace(module + ".", "");
        } else {
            module = null;
        }
        // A stack trace is attached only when frames is non-null and non-empty; the snapshot flag
        // is set to TRUE only when requested and is otherwise left unset.
        if (frames != null && !frames.isEmpty()) {
            SentryStackTrace stackTrace = new SentryStackTrace(frames);
            if (snapshot) {
                stackTrace.setSnapshot(Boolean.TRUE);
            }
            exception.setStacktrace(stackTrace);
        }
        exception.setThreadId(threadId);
        exception.setType(type);
        exception.setMechanism(mechanism);
        exception.setModule(module);
        exception.setValue(message);
        return exception;
    }

    // Counts the chunks of at most chunkSize items needed for count items.
    public static int countChunks(int count, int chunkSize) {
        // Inside the loop only full chunks are counted, with filled reset to 0 each time it
        // reaches chunkSize; the return then adds one more when filled + 1 > chunkSize. Example
        // with count 4 and chunkSize 2: filled goes 1, 2 then 0 (chunks 1), 1, 2 then 0 (chunks
        // 2), and 0 + 1 > 2 is false, so the result is 2.
        int filled = 0;
        int chunks = 0;
        for (int index = 0; index < count; index++) {
            filled++;
            if (filled == chunkSize) {
                chunks++;
                filled = 0;
            } else if (filled > chunkSize) {
                chunks++;
                filled = 1;
            }
        }
        return filled + 1 > chunkSize ? chunks + 1 : chunks;
    }

    /**
     * Only a one-character string is decoded, by ConsentCodes.fromCode; null, empty and longer
     * strings all give UNINITIALIZED. The status is wrapped under kind 19.
     */
    public static TypedHolder fromSingleChar(String str) {
        ConsentStatus status;
        if (!TextUtils.isEmpty(str) && str.length() <= 1) {
            status = ConsentCodes.fromCode(str.charAt(0));
        } else {
            status = ConsentStatus.UNINITIALIZED;
        }
        return new TypedHolder(status, 19);
    }

    /**
     * Rejecting null here means an instance made by this factory returns a non-null value from
     * get, which returns value as-is for kind 5.
     */
    public static TypedHolder wrapNonNull(Object obj) {
        if (obj != null) {
            return new TypedHolder(obj, 5);
        }
        throw new NullPointerException("instance cannot be null");
    }

    @Override
    public int computeBottom(View view) {
        // The child's bottom edge is pushed outward by the decoration inset and the bottom margin.
        // Example: bottom 100, inset 4 and margin 8 give 112.
        ViewGroup.MarginLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        ChildLayoutManager layoutManager = (ChildLayoutManager) this.value;
        // getClass() on the layout manager throws NullPointerException when value is null, before
        // the result is computed.
        layoutManager.getClass();
        return view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.bottom +
                params.bottomMargin;
    }

    public CryptoConfig getDelegateInfo() {
        return null;
    }

    public PlaybackDelegate getDelegate() {
        return (PlaybackDelegate) this.value;
    }

    @Override
    public long getDurationUs() {
        return 0L;
    }

    @Override
    public void logEvent(String origin, String name, Bundle bundle) {
        boolean isEmpty = TextUtils.isEmpty(origin);
        EventLogger logger = (EventLogger) this.value;
        // Only an empty origin is accepted; any other value throws. The event is logged as "_err"
        // with origin "auto" and the current wall-clock time.
        if (!isEmpty) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        logger.logEventInternal("auto", "_err", bundle, true, true, logger.service.clock.currentTimeMillis());
    }

    public UUID getUuid() {
        return MediaConstants.NIL_UUID;
    }

    @Override
    public long getMultiplier(long time) {
        return 1L;
    }

    @Override
    public long getScaleFactor(long time, long duration) {
        return 1L;
    }

    public int getUnitCount() {
        return 1;
    }

    /**
     * Checks its arguments before messaging the worker: the start must be non-negative or exactly
     * -9223372036854775807, and the file size positive or -1. A failed check throws, so nothing is
     * sent.
     */
    public void sendFileRequest(long startPosition, long fileSize) {
        TransferSession session = (TransferSession) this.value;
        Checks.checkArgument(startPosition >= 0 || startPosition == -9223372036854775807L);
        Checks.checkState("Invalid file size = " + fileSize, fileSize > 0 || fileSize == -1);
        TransferWorker worker = session.worker;
        worker.ensureActive();
        HandlerWrapper handler = worker.handler;
        // The wrapper message is given a handler message with what 4, zero arguments and a null
        // object, then sent to the worker's handler.
        HandlerMessage message = HandlerWrapper.obtainSystemMessage();
        message.message = handler.handler.obtainMessage(4, 0, 0, null);
        message.sendToTarget();
    }

    /**
     * A retryable error calls retryWithRtpTcp when the period is not yet on RTP over TCP. Any
     * other error, or a retryable one while already on TCP, is stored as the playback exception.
     */
    public void setPendingError(StreamException exception) {
        boolean restartable = exception instanceof RetryableStreamException;
        StreamPeriod period = (StreamPeriod) this.value;
        if (restartable && !period.usingRtpTcp) {
            StreamPeriod.retryWithRtpTcp(period);
        } else {
            period.playbackException = exception;
        }
    }

    /**
     * A null cause gives an IOException carrying only the message. In both cases the result
     * replaces any earlier preparation error on the period.
     */
    public void setLoadError(String str, IOException cause) {
        IOException error;
        if (cause == null) {
            error = new IOException(str);
        } else {
            error = new IOException(str, cause);
        }
        ((StreamPeriod) this.value).preparationError = error;
    }

    public void onDataEvent(PlaybackEvent event) {
    }

    public boolean isSupported(String str) {
        return false;
    }

    /**
     * Must run on the worker thread, and does nothing once the service is stopped.
     */
    public void recordEvent(Bundle bundle, String str) {
        MeasurementService service = (MeasurementService) this.value;
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkActive(scheduler);
        scheduler.checkOnWorkerThread();
        if (!service.isStopped()) {
            // An empty bundle sets str to null, so the isEmpty check below skips storing.
            // Otherwise every bundle entry becomes a query parameter on a path of str, or of
            // "auto" when str is empty; for example str "" with bundle {src=ad} gives
            // "auto?src=ad".
            if (bundle.isEmpty()) {
                str = null;
            } else {
                if (str.isEmpty()) {
                    str = "auto";
                }
                Uri.Builder builder = new Uri.Builder();
                builder.path(str);
                for (String key : bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key));
                }
                str = builder.build().toString();
            }
            // The link and its timestamp are written together, so hasStoredTimestamp and
            // isSessionExpired measure age from the latest stored link.
            if (!TextUtils.isEmpty(str)) {
                StoredPrefs prefs = service.prefs;
                MeasurementService.checkInitialized(prefs);
                prefs.deepLink.set(str);
                long currentTimeMillis = service.clock.currentTimeMillis();
                prefs.deepLinkTimestamp.set(currentTimeMillis);
            }
        }
    }

    /**
     * A stored timestamp of 0 or less counts as none.
     */
    public boolean hasStoredTimestamp() {
        StoredPrefs prefs = ((MeasurementService) this.value).prefs;
        MeasurementService.checkInitialized(prefs);
        return prefs.deepLinkTimestamp.get() > 0;
    }

    /**
     * Without a stored timestamp this reports not expired. Otherwise the age is compared with the
     * configured expiry: stored 1000, now 5000 and expiry 3000 give 4000 > 3000, so expired.
     */
    public boolean isSessionExpired() {
        if (!hasStoredTimestamp()) {
            return false;
        }
        MeasurementService service = (MeasurementService) this.value;
        long currentTimeMillis = service.clock.currentTimeMillis();
        StoredPrefs prefs = service.prefs;
        MeasurementService.checkInitialized(prefs);
        long storedTime = prefs.deepLinkTimestamp.get();
        FlagDefinition expiry = MeasurementFlags.DEEP_LINK_EXPIRY;
        return currentTimeMillis - storedTime > service.config.getLong(null, expiry);
    }

    /**
     * Muxer calls forward unchanged to the wrapped SampleMuxer.
     */
    @Override
    public TrackToken openSource(TrackFormat format) throws MuxerException {
        return ((SampleMuxer) this.value).openSource(format);
    }

    @Override
    public long getSeekOffset(long time) {
        return 0L;
    }

    @Override
    public long getAdjustedTime(long time, long duration) {
        return 0L;
    }

    @Override
    public void close() throws MuxerException {
        ((SampleMuxer) this.value).close();
    }

    /**
     * Maps each profile installer result code to its constant name for logging, then passes the
     * code to the wrapped ProfileInstallReceiver.
     */
    @Override
    public void onResultCode(int code, Serializable data) {
        String str;
        switch (code) {
            case ProfileInstaller.RESULT_INSTALL_SUCCESS:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case ProfileInstaller.RESULT_ALREADY_INSTALLED:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case ProfileInstaller.RESULT_NOT_WRITABLE:
                str = "RESULT_NOT_WRITABLE";
                break;
            case ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case ProfileInstaller.RESULT_IO_EXCEPTION:
                str = "RESULT_IO_EXCEPTION";
                break;
            case ProfileInstaller.RESULT_PARSE_EXCEPTION:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case ProfileInstaller.RESULT_META_FILE_REQUIRED_BUT_NOT_FOUND:
            default:
                str = "";
                break;
            case ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Only a missing baseline profile, an I/O failure and a parse failure log at error level,
        // and for these data is cast to Throwable, so it must be a Throwable or null. A missing
        // meta file and unknown codes log an empty message. The code reaches the receiver
        // whatever is logged.
        if (code == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND || code == ProfileInstaller.RESULT_IO_EXCEPTION
                || code == ProfileInstaller.RESULT_PARSE_EXCEPTION) {
            Log.e("ProfileInstaller", str, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.value).setResultCode(code);
    }

    /**
     * Kind 9 reports to the encoder with error code 0, and kind 24 passes the error on. Every
     * other kind turns a CancelledOperationException into a successful null result, so a
     * cancellation does not reach the ValueResult's error path.
     */
    @Override
    public void onError(Throwable error) {
        switch (this.kind) {
            case 9:
                ((MediaEncoder) this.value).handleEncodeError(0, "Unable to acquire InputBuffer.", error);
                return;
            case 24:
                ((VoidResult) this.value).error(error);
                return;
            default:
                boolean cancelled = error instanceof CancelledOperationException;
                ValueResult result = (ValueResult) this.value;
                if (cancelled) {
                    result.success(null);
                    return;
                } else {
                    result.error(error);
                    return;
                }
        }
    }

    @Override
    public void writeSampleData(TrackToken token, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) throws MuxerException {
        ((SampleMuxer) this.value).writeSampleData(token, byteBuffer, bufferInfo);
    }

    @Override
    public int getParentEnd() {
        ChildLayoutManager layoutManager = (ChildLayoutManager) this.value;
        // Example: a height of 800 and bottom padding of 16 give an end of 784.
        return layoutManager.height - layoutManager.getPaddingBottom();
    }

    /**
     * Kind 5 returns the wrapped object as-is. Every other kind treats value as an AudioSpec and
     * resolves audio settings from it.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 5:
                return this.value;
            default:
                AudioSpec spec = (AudioSpec) this.value;
                int audioSource = AudioDefaults.resolveAudioSource(spec);
                int audioFormat = AudioDefaults.resolveAudioFormat(spec);
                int channelCount = spec.channelCount;
                // A channel count of -1 falls back to 1. Any other value is used unchanged.
                if (channelCount == -1) {
                    CameraLog.debug("DefAudioResolver", "Using fallback AUDIO channel count: 1");
                    channelCount = 1;
                } else {
                    CameraLog.debug("DefAudioResolver", "Using supplied AUDIO channel count: " + channelCount);
                }
                // When spec.sampleRate equals AudioSpec.DEFAULT_SAMPLE_RATE the rate is fixed at
                // 44100. Otherwise -1 marks it unresolved, and selectSampleRate picks a rate from
                // the spec's range using the channel count, the format and the range's upper
                // bound.
                int sampleRate = AudioSpec.DEFAULT_SAMPLE_RATE.equals(spec.sampleRate) ? 44100 : -1;
                if (sampleRate != -1) {
                    CameraLog.debug("DefAudioResolver", "Using fallback AUDIO sample rate: " + sampleRate + "Hz");
                } else {
                    sampleRate = AudioDefaults.selectSampleRate(spec.sampleRate, channelCount, audioFormat, (Integer) spec.sampleRate.getUpper());
                    CameraLog.debug("DefAudioResolver", "Using AUDIO sample rate resolved from AudioSpec: " + sampleRate + "Hz");
                }
                List sampleRates = AudioSettings.COMMON_SAMPLE_RATES;
                AudioSettingsBuilder builder = new AudioSettingsBuilder();
                // Each builder field is first set to -1, then overwritten with the resolved value
                // before build.
                builder.audioSource = -1;
                builder.sampleRate = -1;
                builder.channelCount = -1;
                builder.audioFormat = -1;
                builder.audioSource = audioSource;
                builder.audioFormat = audioFormat;
                builder.channelCount = channelCount;
                builder.sampleRate = sampleRate;
                return builder.build();
        }
    }

    @Override
    public void onMetadata(MetadataEntry entry) {
        ((SampleMuxer) this.value).onMetadata(entry);
    }

    @Override
    public long clampToLength(long time, long length) {
        return length;
    }

    @Override
    public int computeTop(View view) {
        // The child's top edge is pushed outward by the decoration inset and the top margin.
        // Example: top 50, inset 2 and margin 6 give 42.
        ViewGroup.MarginLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        ChildLayoutManager layoutManager = (ChildLayoutManager) this.value;
        layoutManager.getClass();
        return view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.top - params.topMargin;
    }

    public void onCueUpdate(PlaybackEvent event) {
    }

    @Override
    public void logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void postUpdate() {
        StreamPeriod period = (StreamPeriod) this.value;
        // The runnable is posted to the period's handler, not run on the calling thread.
        period.handler.post(new StreamRunnable(period, 1));
    }

    /**
     * Before preparation every error is stored as the preparation error and not retried. After
     * preparation, any other error than a BindException cause becomes the playback exception, with
     * the track URI as its message.
     */
    @Override
    public RetryDecision onLoadError(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        TrackLoadable loadable = (TrackLoadable) task;
        StreamPeriod period = (StreamPeriod) this.value;
        if (!period.prepared) {
            period.preparationError = error;
        } else if (error.getCause() instanceof BindException) {
            // The counter is read before its increment, so counts 0, 1 and 2 retry and the fourth
            // bind failure gets DONT_RETRY.
            if (period.portBindingRetryCount++ < 3) {
                return LoadController.RETRY;
            }
        } else {
            period.playbackException = new StreamException(loadable.track.uri.toString(), error);
        }
        return LoadController.DONT_RETRY;
    }

    @Override
    public void onLoadCanceled(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        TrackLoadable loadable = (TrackLoadable) task;
    }

    /**
     * Kind 9 ends the encoder's input stream with the given buffer, kind 24 completes a void
     * result, and every other kind completes a ValueResult with a Long.
     */
    @Override
    public void onSuccess(Object obj) {
        Long result;
        switch (this.kind) {
            case 9:
                EncoderInputBuffer buffer = (EncoderInputBuffer) obj;
                MediaEncoder encoder = (MediaEncoder) this.value;
                long timestampUs = encoder.timeProvider.uptimeUs();
                // The buffer must not be submitted or canceled yet. The second check after the
                // timestamp is set catches a termination in between, and either failure throws
                // IllegalStateException.
                if (!buffer.terminated.get()) {
                    Checks.checkArgument(timestampUs >= 0);
                    buffer.presentationTimeUs = timestampUs;
                    if (buffer.terminated.get()) {
                        throw new IllegalStateException("The buffer is submitted or canceled.");
                    }
                    // The buffer is marked end of stream and then submitted. A DispatchCallback
                    // built with this holder and 11 is attached to its termination future, passed
                    // through nonCancellationPropagating, and runs on the encoder's executor.
                    buffer.endOfStream = true;
                    buffer.submit();
                    FutureHelpers.addCallback(FutureHelpers.nonCancellationPropagating(buffer.terminationFuture), new DispatchCallback(this, 11), encoder.executor);
                    return;
                }
                throw new IllegalStateException("The buffer is submitted or canceled.");
            case 24:
                Void ignored = (Void) obj;
                ((VoidResult) this.value).success(null);
                return;
            default:
                // The result must be an Integer; it is widened to Long, and any other type throws
                // ClassCastException.
                result = ((Integer) obj).longValue();
                ((ValueResult) this.value).success(result);
                return;
        }
    }

    @Override
    public void onPermissionsResult(Object obj) {
        Map map = (Map) obj;
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        int[] grantResults = new int[map.values().size()];
        List granted = new ArrayList(map.values());
        for (int i = 0; i < granted.size(); i++) {
            // Keys and values come from the same map, so both arrays follow its iteration order.
            grantResults[i] = ((Boolean) granted.get(i)).booleanValue() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        P_2 manager = (P_2) this.value;
        // The oldest pending request is taken from the front of the queue. With none pending the
        // result is logged and dropped.
        androidx.fragment.app.L_2 request = (androidx.fragment.app.L_2) manager.F.pollFirst();
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        FragmentRegistry registry = manager.c;
        String who = request.a;
        // The result goes to the active fragment the registry finds for the request; an unknown
        // fragment only produces a warning.
        android.app.Fragment fragment = registry.findActiveFragment(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
        } else {
            fragment.onRequestPermissionsResult(request.b, permissions, grantResults);
        }
    }

    @Override
    public long getTimeOffset(long time, long duration) {
        return 0L;
    }

    /**
     * Returns the same value that sendFileRequest accepts as a start position.
     */
    @Override
    public long getUnsetTime(long time, long duration) {
        return -9223372036854775807L;
    }

    /**
     * Returns the same wrapped range whatever the index.
     */
    @Override
    public SegmentRange getSegment(long index) {
        return (SegmentRange) this.value;
    }

    @Override
    public void onLoadFailed(String appId, int status, IOException error, byte[] body, Map headers) {
        ((NetworkRequestHandler) this.value).onLoadFailed(appId, status, error, body, headers);
    }

    /**
     * Both paths return an already completed task with a null result. Null settings only log a
     * warning, and the cached reports are not sent.
     */
    @Override
    public Task then(Object obj) {
        AppSettings settings = (AppSettings) obj;
        Task task = Tasks.forResult(null);
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return task;
        }
        e1 holder = (e1) this.value;
        // The controller is prepared before reports are sent for the app id, and
        // unsentReportsHandled is completed afterward.
        CrashController.prepareForSend((CrashController) holder.c);
        CrashController controller = (CrashController) holder.c;
        controller.reportingCoordinator.sendReports(controller.appData.appId, null);
        controller.unsentReportsHandled.trySetResult(null);
        return task;
    }

    @Override
    public String toString() {
        // Kind 27 prints each name and value pair on its own line: ["Host","a","Accept","b"] gives
        // "Host: a\nAccept: b\n". The loop runs length / 2 times, so with an odd length the last
        // lone entry is not printed. Other kinds use Object.toString.
        switch (this.kind) {
            case 27:
                StringBuilder builder = new StringBuilder();
                String[] pairs = (String[]) this.value;
                for (int i = 0; i < pairs.length / 2; i++) {
                    int nameIndex = i * 2;
                    String str = null;
                    String name = (nameIndex < 0 || nameIndex >= pairs.length) ? null : pairs[nameIndex];
                    builder.append(name);
                    builder.append(": ");
                    int valueIndex = nameIndex + 1;
                    if (valueIndex >= 0 && valueIndex < pairs.length) {
                        str = pairs[valueIndex];
                    }
                    builder.append(str);
                    builder.append("\n");
                }
                return builder.toString();
            default:
                return super.toString();
        }
    }

    public void setPointerIconType(String str) {
        e1 holder = (e1) this.value;
        PointerView view = (PointerView) holder.b;
        CompactMap<String, Integer> cursors = e1.e;
        // The name-to-icon map is built on the first call and reused after. Several names share
        // one icon type: for example resizeColumn, resizeLeft, resizeLeftRight and resizeRight all
        // map to TYPE_HORIZONTAL_DOUBLE_ARROW.
        if (cursors == null) {
            cursors = new CompactMap<>(0);
            cursors.put("alias", Integer.valueOf(PointerIcon.TYPE_ALIAS));
            cursors.put("allScroll", Integer.valueOf(PointerIcon.TYPE_ALL_SCROLL));
            cursors.put("basic", Integer.valueOf(PointerIcon.TYPE_ARROW));
            cursors.put("cell", Integer.valueOf(PointerIcon.TYPE_CELL));
            cursors.put("click", Integer.valueOf(PointerIcon.TYPE_HAND));
            cursors.put("contextMenu", Integer.valueOf(PointerIcon.TYPE_CONTEXT_MENU));
            cursors.put("copy", Integer.valueOf(PointerIcon.TYPE_COPY));
            cursors.put("forbidden", Integer.valueOf(PointerIcon.TYPE_NO_DROP));
            cursors.put("grab", Integer.valueOf(PointerIcon.TYPE_GRAB));
            cursors.put("grabbing", Integer.valueOf(PointerIcon.TYPE_GRABBING));
            cursors.put("help", Integer.valueOf(PointerIcon.TYPE_HELP));
            cursors.put("move", Integer.valueOf(PointerIcon.TYPE_ALL_SCROLL));
            cursors.put("none", PointerIcon.TYPE_NULL);
            cursors.put("noDrop", Integer.valueOf(PointerIcon.TYPE_NO_DROP));
            cursors.put("precise", Integer.valueOf(PointerIcon.TYPE_CROSSHAIR));
            cursors.put("text", Integer.valueOf(PointerIcon.TYPE_TEXT));
            cursors.put("resizeColumn", Integer.valueOf(PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW));
            cursors.put("resizeDown", Integer.valueOf(PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW));
            cursors.put("resizeDownLeft", Integer.valueOf(PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW));
            cursors.put("resizeDownRight", Integer.valueOf(PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW));
            cursors.put("resizeLeft", Integer.valueOf(PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW));
            cursors.put("resizeLeftRight", Integer.valueOf(PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW));
            cursors.put("resizeRight", Integer.valueOf(PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW));
            cursors.put("resizeRow", Integer.valueOf(PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW));
            cursors.put("resizeUp", Integer.valueOf(PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW));
            cursors.put("resizeUpDown", Integer.valueOf(PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW));
            cursors.put("resizeUpLeft", Integer.valueOf(PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW));
            cursors.put("resizeUpRight", Integer.valueOf(PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW));
            cursors.put("resizeUpLeftDownRight", Integer.valueOf(PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW));
            cursors.put("resizeUpRightDownLeft", Integer.valueOf(PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW));
            cursors.put("verticalText", Integer.valueOf(PointerIcon.TYPE_VERTICAL_TEXT));
            cursors.put("wait", Integer.valueOf(PointerIcon.TYPE_WAIT));
            cursors.put("zoomIn", Integer.valueOf(PointerIcon.TYPE_ZOOM_IN));
            cursors.put("zoomOut", Integer.valueOf(PointerIcon.TYPE_ZOOM_OUT));
            e1.e = cursors;
        }
        // Unknown names fall back to TYPE_ARROW, the same icon as "basic". The view is cast to
        // HostView to get the Context that the system icon needs.
        view.setPointerIcon(PointerIcon.getSystemIcon(((HostView) view).getContext(), cursors.getOrDefault(str, PointerIcon.TYPE_ARROW)));
    }

    @Override
    public void onLoadCompleted(LoadTask task, long elapsedRealtimeMs, long loadDurationMs) {
        TrackLoadable loadable = (TrackLoadable) task;
        StreamPeriod period = (StreamPeriod) this.value;
        // A completed load with nothing buffered calls retryWithRtpTcp unless TCP is already in
        // use. In either case it returns without touching the loaders or the client state.
        if (period.getBufferedPositionUs() == 0) {
            if (!period.usingRtpTcp) {
                StreamPeriod.retryWithRtpTcp(period);
                return;
            }
            return;
        }
        // Only the first loader wrapper whose loadable matches is canceled. The client state is
        // then set to 1.
        for (int i = 0; i < period.loaderWrappers.size(); i++) {
            LoaderWrapper wrapper = (LoaderWrapper) period.loaderWrappers.get(i);
            if (wrapper.loadInfo.loadable == loadable) {
                wrapper.cancelLoad();
                break;
            }
        }
        period.client.state = 1;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public View getChildAt(int i) {
        return ((ChildLayoutManager) this.value).getChildAt(i);
    }

    @Override
    public int getParentStart() {
        return ((ChildLayoutManager) this.value).getPaddingTop();
    }

    @Override
    public void zza(int level, String message, List args, boolean forService, boolean forClient) {
        LogChannel channel;
        LogDispatcher dispatcher = (LogDispatcher) this.value;
        // The level picks the channel: 1 debug, 2 error, 3 and any unknown level trace, 4 info, 5
        // warning. For error and warning, forService wins over forClient, and with neither set the
        // plain channel is used.
        switch (level - 1) {
            case 0: {
                MeasurementService service = (MeasurementService) dispatcher.service;
                MeasurementLogger logger = service.logger;
                MeasurementService.checkActive(logger);
                channel = logger.debugLog;
                break;
            }
            case 1: {
                MeasurementService service = (MeasurementService) dispatcher.service;
                MeasurementLogger logger = service.logger;
                MeasurementService.checkActive(logger);
                channel = forService ? logger.errorServiceLog : !forClient ? logger.errorLog : logger.errorClientLog;
                break;
            }
            case 2:
            default: {
                MeasurementService service = (MeasurementService) dispatcher.service;
                MeasurementLogger logger = service.logger;
                MeasurementService.checkActive(logger);
                channel = logger.traceLog;
                break;
            }
            case 3: {
                MeasurementService service = (MeasurementService) dispatcher.service;
                MeasurementLogger logger = service.logger;
                MeasurementService.checkActive(logger);
                channel = logger.infoLog;
                break;
            }
            case 4: {
                MeasurementService service = (MeasurementService) dispatcher.service;
                MeasurementLogger logger = service.logger;
                MeasurementService.checkActive(logger);
                if (forService) {
                    channel = logger.warningServiceLog;
                } else if (!forClient) {
                    channel = logger.warningLog;
                } else {
                    channel = logger.warningClientLog;
                }
                break;
            }
        }
        // One to three arguments go to the matching overloads. An empty list or more than three
        // arguments logs only the message and drops the arguments. The one-argument overload takes
        // the argument before the message.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(message);
                    return;
                }
                channel.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2));
                return;
            }
            channel.logWithTwoArgs(message, args.get(0), args.get(1));
            return;
        }
        channel.logWithArg(args.get(0), message);
    }
}
