package shared

import callable.CallOptions
import callable.CallResult
import com.google.android.gms.tasks.Task
import functions.FunctionsHandler
import io.flutter.plugins.camerax.n_2
import java.net.URL
import messages.DefaultCodec
import messages.Messenger

/** Kind 0: a remote function (by name or URL) with its [options]. Kind 16: a message channel. */
class CallTarget private constructor(
    @JvmField val kind: Int,
    private val receiver: Any?,
    private val address: Any,
    @JvmField val options: Any?,
    private val codec: DefaultCodec?,
) {
    constructor(functions: FunctionsHandler, name: String, options: CallOptions) : this(0, functions, name, options, null)
    constructor(functions: FunctionsHandler, url: URL, options: CallOptions) : this(0, functions, url, options, null)

    /** A channel named [channel] on [messenger]; [taskQueue] is not used. */
    constructor(kind: Int, channel: String, messenger: Messenger?, codec: DefaultCodec, taskQueue: Any?) :
        this(kind, messenger, channel, taskQueue, codec)

    /** Calls the function with [params]. */
    fun call(params: Any?): Task<CallResult> = (receiver as FunctionsHandler).call(address, params, options as CallOptions)

    /** Sends [message] on the channel; the decoded answer goes to [reply]. */
    fun send(message: Any?, reply: n_2) = (receiver as Messenger).send(address as String, codec!!.encode(message)) { reply.a(codec.decode(it)) }
}
