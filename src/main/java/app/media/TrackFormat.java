package app.media;

/** The format of a track to mux. */
public class TrackFormat {
}
