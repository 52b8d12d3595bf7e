package app.cursor;

/** Reports whether what it handles can be read now. */
public interface CursorHandler {
    boolean isReady();
}
