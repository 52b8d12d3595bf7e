package app.rtsp;

import android.os.Handler;
import app.errors.StreamException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A period of an RTSP stream: its track loaders, its client, its transport and its errors. */
public final class StreamPeriod {
    /** The RTSP client's state as the period last set it. */
    public static final class Client {
        public int state;
    }

    public final Handler handler;
    public final List<LoaderWrapper> loaderWrappers = new ArrayList<>();
    public final Client client = new Client();
    public boolean prepared, usingRtpTcp;
    public int portBindingRetryCount;
    public IOException preparationError;
    public StreamException playbackException;

    public StreamPeriod(Handler handler) {
        this.handler = handler;
    }

    /** The position every track has buffered to: the least of the loaders'; 0 with no loaders. */
    public long getBufferedPositionUs() {
        long position = Long.MAX_VALUE;
        for (LoaderWrapper wrapper : loaderWrappers) {
            position = Math.min(position, wrapper.bufferedPositionUs);
        }
        return loaderWrappers.isEmpty() ? 0 : position;
    }

    /** Switches the period's transport to RTP over TCP. */
    public static void retryWithRtpTcp(StreamPeriod period) {
        period.usingRtpTcp = true;
    }
}
