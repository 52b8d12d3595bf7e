package app.measurement;

/** The app's handler of upload outcomes. */
public interface NetworkRequestHandler extends NetworkCallback {
}
