package pigeon

/** An app as sent back to the caller. */
class PigeonApp {
    @JvmField var name: String? = null
    @JvmField var options: Map<String, String>? = null
    @JvmField var dataCollectionEnabled = false
    @JvmField var pluginConstants: Map<String, Any?>? = null
}
