/*
 * Callers open a track per format and write samples with the TrackToken it returns, then close;
 * all but onMetadata can throw MuxerException.
 */
package app.muxer;

import android.media.MediaCodec;
import app.media.MetadataEntry;
import app.media.TrackFormat;
import app.platform.TrackToken;
import java.nio.ByteBuffer;

/** Writes tracks of samples into a container. */
public interface SampleMuxer {
    TrackToken openSource(TrackFormat format) throws MuxerException;

    void writeSampleData(TrackToken token, ByteBuffer data, MediaCodec.BufferInfo info) throws MuxerException;

    void onMetadata(MetadataEntry entry);

    void close() throws MuxerException;
}
