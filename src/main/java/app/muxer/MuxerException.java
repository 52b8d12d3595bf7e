package app.muxer;

/** Muxing failed. */
public class MuxerException extends Exception {
}
