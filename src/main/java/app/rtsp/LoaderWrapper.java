package app.rtsp;

/** One track's loader: what it loads, how far it has buffered, and whether it was canceled. */
public final class LoaderWrapper {
    /** The loadable a wrapper runs. */
    public static final class LoadInfo {
        public final TrackLoadable loadable;

        public LoadInfo(TrackLoadable loadable) {
            this.loadable = loadable;
        }
    }

    public final LoadInfo loadInfo;
    public long bufferedPositionUs;
    public boolean canceled;

    public LoaderWrapper(TrackLoadable loadable) {
        this.loadInfo = new LoadInfo(loadable);
    }

    public void cancelLoad() {
        canceled = true;
    }
}
