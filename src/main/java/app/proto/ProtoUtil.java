package app.proto;

/** Message helpers. */
public final class ProtoUtil {
    private ProtoUtil() {
    }

    /** Makes message immutable and hands it back. */
    public static ProtoMessage toImmutable(ProtoMessage message) {
        message.mutable = false;
        return message;
    }
}
