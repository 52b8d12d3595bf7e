package messages

import java.nio.ByteBuffer

/** Sends encoded messages on named channels; the answer, if any, goes to [reply]. */
fun interface Messenger {
    fun send(channel: String, message: ByteBuffer, reply: ((ByteBuffer?) -> Unit)?)
}
