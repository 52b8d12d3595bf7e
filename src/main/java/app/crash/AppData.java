package app.crash;

/** The app's identity for crash reports. */
public final class AppData {
    public final String appId;

    public AppData(String appId) {
        this.appId = appId;
    }
}
