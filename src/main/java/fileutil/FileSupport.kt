package fileutil

import java.io.File
import java.time.Instant
import java.util.Date

object FileSupport {
    /** Deletes [file] and, for a folder, all it holds. */
    fun delete(file: File?) {
        file?.deleteRecursively()
    }

    /** Reads an ISO-8601 timestamp such as "2024-05-01T10:00:00Z". */
    fun parseDate(text: String): Date = Date.from(Instant.parse(text))

    fun toDate(millis: Long) = Date(millis)
}
