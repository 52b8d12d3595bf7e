// Stand-in for the error SDK's file-backed object queue: clear() empties its file a.
package io.sentry.cache.tape

import java.io.File

class d_2(@JvmField val a: File) {
    fun clear() = a.writeBytes(ByteArray(0))
}
