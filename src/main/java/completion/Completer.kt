package completion

import java.util.concurrent.CompletableFuture

/** Completes a waiting result. */
class Completer : CompletableFuture<Any?>()
