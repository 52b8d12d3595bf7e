package app.inject;

/** Hands out an instance, possibly one made or found only when asked for. */
public interface InstanceSource {
    Object get();
}
