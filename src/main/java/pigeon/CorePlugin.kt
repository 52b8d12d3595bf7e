package pigeon

/** The core plug-in's helpers. */
object CorePlugin {
    /** The options in the form sent back to the caller. */
    @JvmStatic fun toPigeonOptions(options: Map<String, String>): Map<String, String> = HashMap(options)
}
