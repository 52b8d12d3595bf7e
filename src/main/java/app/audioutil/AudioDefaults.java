package app.audioutil;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Range;
import app.audio.AudioSpec;
import app.audiosettings.AudioSettings;

/** Fills in the audio values a spec leaves open. */
public final class AudioDefaults {
    private AudioDefaults() {
    }

    public static int resolveAudioSource(AudioSpec spec) {
        return spec.source == -1 ? MediaRecorder.AudioSource.CAMCORDER : spec.source;
    }

    public static int resolveAudioFormat(AudioSpec spec) {
        return spec.sourceFormat == -1 ? AudioFormat.ENCODING_PCM_16BIT : spec.sourceFormat;
    }

    /**
     * The common rate in range, nearest to target, that the device records with the channel count
     * and format; target itself when there is none.
     */
    public static int selectSampleRate(Range<Integer> range, int channelCount, int format, int target) {
        int channelMask = channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int best = -1;
        for (int rate : AudioSettings.COMMON_SAMPLE_RATES) {
            if (range.contains(rate) && AudioRecord.getMinBufferSize(rate, channelMask, format) > 0
                    && (best == -1 || Math.abs(rate - target) < Math.abs(best - target))) {
                best = rate;
            }
        }
        return best == -1 ? target : best;
    }
}
