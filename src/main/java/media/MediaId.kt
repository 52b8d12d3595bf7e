package media

/** Identifies a media period by its uid. */
data class MediaId(val uid: Any?)
