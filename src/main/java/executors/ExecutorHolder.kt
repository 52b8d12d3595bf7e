/*
 * Holds one Executor; SyncJob keeps one next to its settings store.
 */
package executors

import java.util.concurrent.Executor

class ExecutorHolder(val executor: Executor)
