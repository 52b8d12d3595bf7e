package app.media;

/** A metadata entry written beside the samples. */
public class MetadataEntry {
}
