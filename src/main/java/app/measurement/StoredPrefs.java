package app.measurement;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** Values kept between calls: the last deep link and when it was stored (0 for never). */
public final class StoredPrefs {
    public final AtomicReference<String> deepLink = new AtomicReference<>();
    public final AtomicLong deepLinkTimestamp = new AtomicLong();
}
