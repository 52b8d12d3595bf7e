package app.playback;

/** An event during playback. */
public class PlaybackEvent {
}
