package app.rtsp;

import android.net.Uri;
import app.loader.LoadTask;

/** Loads the data of one track. */
public final class TrackLoadable implements LoadTask {
    /** The track a loadable reads. */
    public static final class Track {
        public final Uri uri;

        public Track(Uri uri) {
            this.uri = uri;
        }
    }

    public final Track track;

    public TrackLoadable(Uri uri) {
        this.track = new Track(uri);
    }
}
