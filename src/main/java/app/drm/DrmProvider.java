package app.drm;

/** Marks a provider of DRM for playback. */
public interface DrmProvider {
}
