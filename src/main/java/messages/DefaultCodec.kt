/*
 * Converts messages to bytes and back with Java object serialization, handing the encoded form out
 * as a ByteBuffer.
 */
package messages

import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.ByteBuffer

/** Encodes serializable messages to bytes and back. */
class DefaultCodec {
    fun encode(message: Any?): ByteBuffer =
        ByteBuffer.wrap(ByteArrayOutputStream().also { ObjectOutputStream(it).use { o -> o.writeObject(message) } }.toByteArray())

    /**
     * A null buffer decodes to null; otherwise all remaining bytes are read, which advances the
     * buffer's position.
     */
    fun decode(data: ByteBuffer?): Any? = data?.let {
        val bytes = ByteArray(it.remaining())
        it.get(bytes)
        ObjectInputStream(bytes.inputStream()).use { o -> o.readObject() }
    }
}
