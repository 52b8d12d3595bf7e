package callable

import firebase.TokenOptions
import java.util.concurrent.TimeUnit

/** The options of a function call: its token options and timeout. */
class CallOptions(@JvmField val tokenOptions: TokenOptions) {
    @JvmField var timeout = 70L
    @JvmField var timeoutUnit = TimeUnit.SECONDS
}

/** The result of a function call. */
class CallResult(@JvmField val data: Any?)
