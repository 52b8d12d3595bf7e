package app.measurement;

import java.util.HashMap;
import java.util.Map;

/** The service's flag values: overrides by flag name, else each flag's default. */
public final class MeasurementFlags {
    /** How long a stored deep link counts, in ms. */
    public static final FlagDefinition DEEP_LINK_EXPIRY = new FlagDefinition("deep_link_expiry_ms", 1800000L);
    public final Map<String, Long> overrides = new HashMap<>();

    /** The flag's value; overrides hold for every app, so appId may be null. */
    public long getLong(String appId, FlagDefinition flag) {
        Long value = overrides.get(flag.name);
        return value == null ? flag.defaultValue : value;
    }
}
