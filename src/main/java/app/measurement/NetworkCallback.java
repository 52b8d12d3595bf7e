package app.measurement;

import java.io.IOException;
import java.util.Map;

/** Hears that a network request failed. */
public interface NetworkCallback {
    void onLoadFailed(String appId, int status, IOException error, byte[] body, Map headers);
}
