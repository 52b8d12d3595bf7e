package app.measurement;

/** Routes log calls to the service's logger. */
public final class LogDispatcher {
    public final MeasurementService service;

    public LogDispatcher(MeasurementService service) {
        this.service = service;
    }
}
