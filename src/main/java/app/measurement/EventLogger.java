package app.measurement;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

/** Logs measurement events; the upload that would follow is stood in by the events list. */
public final class EventLogger {
    /** One logged event. */
    public record Event(String origin, String name, Bundle params, boolean immediate, boolean checkRules, long timeMs) {
    }

    public final MeasurementService service;
    public final List<Event> events = new ArrayList<>();

    public EventLogger(MeasurementService service) {
        this.service = service;
    }

    public void logEventInternal(String origin, String name, Bundle params, boolean immediate, boolean checkRules, long timeMs) {
        events.add(new Event(origin, name, params, immediate, checkRules, timeMs));
    }
}
