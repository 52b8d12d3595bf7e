package app.audio;

import android.util.Range;

/** What the app asks of audio: -1 for source, format or channel count leaves it to the defaults. */
public final class AudioSpec {
    public static final Range<Integer> DEFAULT_SAMPLE_RATE = new Range<>(8000, 48000);
    public final int source, sourceFormat, channelCount;
    public final Range<Integer> sampleRate;

    public AudioSpec(int source, int sourceFormat, int channelCount, Range<Integer> sampleRate) {
        this.source = source;
        this.sourceFormat = sourceFormat;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }
}
