package pigeon

/** The core plug-in's shared state. */
object CorePlugin {
    /** The apps handed to the caller, by name. */
    @JvmField val cachedApps = HashMap<String, Any?>()

    /** The options in the form sent back to the caller. */
    @JvmStatic fun toPigeonOptions(options: Map<String, String>): Map<String, String> = HashMap(options)
}
