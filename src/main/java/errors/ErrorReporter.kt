package errors

import app.channel.VoidResult
import common.Helpers

/** Hands failures to replies. */
object ErrorReporter {
    /** Gives [reply] the failure, unwrapped from an awaited task's ExecutionException. */
    @JvmStatic fun reportError(reply: VoidResult, e: Exception) = reply.error(Helpers.toError(e))
}
