package sync

import executors.ExecutorHolder
import operations.Operation
import settings.SettingsStore

/** Applies [operation] to [settingsStore]; once done, [done] holds its request and [error] its failure, if any. */
class SyncJob(val settingsStore: SettingsStore, val operation: Operation, val executorHolder: ExecutorHolder) {
    var done: Any? = null
    var error: Exception? = null
}
