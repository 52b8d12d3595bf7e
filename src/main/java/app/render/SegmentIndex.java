/*
 * Answers time queries about a segmented stream as longs and hands out each segment's SegmentRange
 * by index.
 */
package app.render;

import app.wrapper.SegmentRange;

/** Maps times to the segments of a stream. */
public interface SegmentIndex {
    long getDurationUs();

    long getMultiplier(long time);

    long getScaleFactor(long time, long duration);

    long getSeekOffset(long time);

    long getAdjustedTime(long time, long duration);

    long clampToLength(long time, long length);

    long getTimeOffset(long time, long duration);

    long getUnsetTime(long time, long duration);

    SegmentRange getSegment(long index);
}
