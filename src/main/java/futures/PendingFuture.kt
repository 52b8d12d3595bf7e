package futures

import java.util.concurrent.FutureTask

/** A piece of work whose result is still to come. */
class PendingFuture(work: Runnable) : FutureTask<Any?>(work, null)
