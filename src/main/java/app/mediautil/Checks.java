/*
 * Throws unchecked exceptions when a condition fails: IllegalArgumentException with no message for
 * bad arguments, IllegalStateException with message for bad state.
 */
package app.mediautil;

/** Precondition checks. */
public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
