package app.audiosettings;

/** Builds AudioSettings from the fields set. */
public final class AudioSettingsBuilder {
    public int audioSource, sampleRate, channelCount, audioFormat;

    public AudioSettings build() {
        return new AudioSettings(audioSource, sampleRate, channelCount, audioFormat);
    }
}
