package futures

import java.util.concurrent.CompletableFuture

/** A result that becomes available later; get waits for it. */
open class FutureResult : CompletableFuture<Any?>()

/** A future at the end of a chain of steps. */
class FutureChain : FutureResult()
