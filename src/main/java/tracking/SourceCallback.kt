package tracking

/** Gets the events of an audio source. */
interface SourceCallback
