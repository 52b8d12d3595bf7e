package app.measurement;

/** A measurement flag: its name and the value used when nothing overrides it. */
public final class FlagDefinition {
    public final String name;
    public final long defaultValue;

    public FlagDefinition(String name, long defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
