package errors

import common.Helpers
import pigeon.VoidReply

/** Hands failures to replies. */
object ErrorReporter {
    /** Gives [reply] the failure, unwrapped from an awaited task's ExecutionException. */
    @JvmStatic fun reportError(reply: VoidReply, e: Exception) = reply.error(Helpers.toError(e))
}
