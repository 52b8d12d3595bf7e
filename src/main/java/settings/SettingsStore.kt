/*
 * A settings store backed by a DataSource; SyncJob applies operations to it.
 */
package settings

import sources.DataSource

class SettingsStore(val source: DataSource)
