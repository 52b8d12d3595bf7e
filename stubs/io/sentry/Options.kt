// Stand-in for the error SDK's options, logger and serializer. The logger keeps the lines it is given; the serializer
// reads a recording from JSON ({"payload":[{"timestamp":1},...]}).
package io.sentry

import io.sentry.cache.f_2
import org.json.JSONObject
import java.io.Reader

class Options(@JvmField var cacheDirPath: String?) {
    @JvmField val logger = Logger()
    @JvmField val serializer = Serializer()
    @JvmField val scopeObservers = ArrayList<Any>()

    fun findPersistingScopeObserver() = scopeObservers.firstOrNull { it is f_2 } as f_2?
}

class Logger {
    @JvmField val lines = ArrayList<String>()

    fun j(level: SentryLevel, message: String, vararg args: Any?) {
        lines += "$level " + message.format(*args)
    }

    fun y(level: SentryLevel, message: String, error: Throwable?) {
        lines += "$level $message: $error"
    }
}

class Serializer {
    /** Reads a [type] value; only recordings are known here, anything else reads as null. */
    fun a(reader: Reader, type: Class<*>): Any? {
        if (type != F0_2::class.java) return null
        val payload = JSONObject(reader.readText()).optJSONArray("payload") ?: return F0_2(null)
        return F0_2((0 until payload.length()).map { F0_2.Event(payload.getJSONObject(it).getLong("timestamp")) })
    }
}
