package app.measurement;

import android.os.Bundle;

/** Hears events to log. */
public interface MeasurementEventListener {
    void logEvent(String origin, String name, Bundle params);
}
