package app.session;

/** Hears that the session's state changed. */
public interface SessionTracker {
    void postUpdate();
}
