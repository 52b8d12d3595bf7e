package pigeon

import androidx.camera.core.impl.d0_2
import future.ResultCompleter
import futures.FutureChain
import java.util.concurrent.CompletionException

/** Kind 5: hands value [payload] to observer [target]. Kind 13: completes completer [payload] when chain [target] completes, without waiting. */
class TaggedRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {
    override fun run() {
        if (kind == 5) return (target as d0_2).a(payload)
        val completer = payload as ResultCompleter
        (target as FutureChain).whenComplete { value, e ->
            if (e == null) completer.set(value) else completer.setException((e as? CompletionException)?.cause ?: e)
        }
    }
}
