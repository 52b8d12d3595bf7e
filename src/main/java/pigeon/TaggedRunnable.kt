package pigeon

import androidx.camera.core.impl.d0_2
import future.ResultCompleter
import futures.FutureChain
import java.util.concurrent.CompletionException

/** Kind 5: hands value [b] to observer [a]. Kind 13: completes completer [b] when chain [a] completes, without waiting. */
class TaggedRunnable(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : Runnable {
    override fun run() {
        if (kind == 5) return (a as d0_2).a(b)
        val completer = b as ResultCompleter
        (a as FutureChain).whenComplete { value, e ->
            if (e == null) completer.set(value) else completer.setException((e as? CompletionException)?.cause ?: e)
        }
    }
}
