package app.settings;

/** Settings fetched for the app at startup. */
public class AppSettings {
}
