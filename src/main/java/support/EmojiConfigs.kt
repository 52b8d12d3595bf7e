package support

import android.content.Context
import android.content.Intent
import app.dispatch.FontMetadataLoader

/** The emoji font provider found on the device, with its [loader]. */
class EmojiConfigs(@JvmField val loader: FontMetadataLoader) {
    companion object {
        /** The first content provider that answers the emoji font action, or null. */
        @JvmStatic
        fun fromContext(context: Context): EmojiConfigs? =
            context.packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
                .firstOrNull()?.providerInfo?.let { EmojiConfigs(FontMetadataLoader(it)) }
    }
}
