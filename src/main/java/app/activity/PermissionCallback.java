package app.activity;

/** Receives the outcome of a permission request: a map of permission name to granted. */
public interface PermissionCallback {
    void onPermissionsResult(Object result);
}
