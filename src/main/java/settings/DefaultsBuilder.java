package settings;

import java.util.HashMap;

/** Builds config defaults; values are the defaults as strings. */
public class DefaultsBuilder {
    public final int kind;
    public HashMap<String, String> values;

    public DefaultsBuilder(int kind) {
        this.kind = kind;
    }
}
