package app.audiosettings;

import java.util.List;

/** Resolved audio settings. */
public final class AudioSettings {
    /** Sample rates that audio hardware commonly records at, in Hz. */
    public static final List<Integer> COMMON_SAMPLE_RATES = List.of(8000, 11025, 16000, 22050, 44100, 48000);
    public final int audioSource, sampleRate, channelCount, audioFormat;

    public AudioSettings(int audioSource, int sampleRate, int channelCount, int audioFormat) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.audioFormat = audioFormat;
    }
}
