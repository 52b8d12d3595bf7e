package app.platform;

/** Names a track that a muxer opened. */
public class TrackToken {
}
