package app.wrapper;

/** A range of a stream that one segment covers. */
public class SegmentRange {
}
