package app.rtsp;

/** Work for a stream period, picked by kind; kind 1 finishes its preparation. */
public final class StreamRunnable implements Runnable {
    public final StreamPeriod period;
    public final int kind;

    public StreamRunnable(StreamPeriod period, int kind) {
        this.period = period;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            period.prepared = true;
        }
    }
}
