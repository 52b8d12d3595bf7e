package pigeon

import androidx.camera.core.impl.d0_2
import future.ResultCompleter
import futures.FutureChain
import java.util.concurrent.ExecutionException

/** Kind 5: hands value [b] to observer [a]. Kind 13: completes completer [b] from chain [a]. */
class TaggedRunnable(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : Runnable {
    override fun run() {
        if (kind == 5) return (a as d0_2).a(b)
        val completer = b as ResultCompleter
        try {
            completer.set((a as FutureChain).get())
        } catch (e: ExecutionException) {
            completer.setException(e.cause ?: e)
        }
    }
}
