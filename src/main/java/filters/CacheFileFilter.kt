package filters

import io.sentry.android.replay.k_2
import io.sentry.android.replay.l
import java.io.File
import java.io.FileFilter

/** Kind 2: accepts the frame files ("<timestamp>.jpg") of a replay cache and adds each to its frames. */
class CacheFileFilter(val cache: k_2, val kind: Int) : FileFilter {
    override fun accept(file: File): Boolean {
        val timestamp = if (file.name.endsWith(".jpg")) file.nameWithoutExtension.toLongOrNull() else null
        timestamp?.let { cache.X += l(file, it) }
        return timestamp != null
    }
}
