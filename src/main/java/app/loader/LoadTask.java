package app.loader;

/** A unit of loading work. */
public interface LoadTask {
}
