package app.playback;

/** What a placeholder hands playback on to. */
public interface PlaybackDelegate {
}
