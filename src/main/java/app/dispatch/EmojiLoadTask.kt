package app.dispatch

import android.content.Context
import android.content.pm.ProviderInfo
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import util.ResultCallback

/** A request to load the emoji font metadata for [context]. */
class EmojiLoadTask(@JvmField val context: Context)

/** Loads the font metadata from [provider] on the executor it is handed. */
class FontMetadataLoader(@JvmField val provider: ProviderInfo) {
    @JvmField val lock = Any()
    @JvmField var executor: Executor? = null

    /** Hands the provider's font to [callback] from the executor; a load that can't start throws to the caller. */
    fun load(callback: ResultCallback) {
        val executor = synchronized(lock) { executor!! }
        executor.execute { callback.onLoaded(provider) }
    }
}

/** Passes the load result on to [callback], then shuts [executor] down: no more work will come. */
class ExecutorLoadCallback(private val callback: ResultCallback, private val executor: ThreadPoolExecutor) : ResultCallback {
    override fun onLoaded(value: Any?) = try { callback.onLoaded(value) } finally { executor.shutdown() }
    override fun onFailed(t: Throwable) = try { callback.onFailed(t) } finally { executor.shutdown() }
}
