/*
 * Each App is registered at construction in a shared, lock-guarded map keyed by name, so getByName
 * and getDefault (the "[DEFAULT]" name) find it later. Looking up a name that is not registered
 * throws IllegalStateException.
 */
package firebase

import java.util.concurrent.atomic.AtomicBoolean

/** A configured app, registered under its [name]; "[DEFAULT]" is the default one. */
class App(@JvmField val name: String?, @JvmField val options: Map<String, String>) {
    @JvmField val deleted = AtomicBoolean()
    @JvmField var dataCollectionEnabled = true

    init {
        // A second App created with the same name replaces the first in the registry.
        synchronized(apps) { apps[name] = this }
    }

    fun checkNotDeleted() = check(!deleted.get()) { "App $name was deleted" }

    fun isDataCollectionDefaultEnabled() = dataCollectionEnabled

    companion object {
        private val apps = HashMap<String?, App>()

        @JvmStatic fun getDefault() = getByName("[DEFAULT]")

        @JvmStatic fun getByName(name: String?): App = synchronized(apps) { apps[name] } ?: throw IllegalStateException("App $name doesn't exist.")
    }
}
