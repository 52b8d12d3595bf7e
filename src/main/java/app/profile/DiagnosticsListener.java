package app.profile;

import java.io.Serializable;

/** Hears the outcome of a profile install. */
public interface DiagnosticsListener {
    void onResultCode(int code, Serializable data);

    void logCompressed();
}
