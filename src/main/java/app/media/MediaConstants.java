package app.media;

import java.util.UUID;

/** Media constants. */
public final class MediaConstants {
    /** The all-zero UUID, for no DRM scheme. */
    public static final UUID NIL_UUID = new UUID(0L, 0L);

    private MediaConstants() {
    }
}
