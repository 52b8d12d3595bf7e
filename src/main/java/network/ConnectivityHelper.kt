package network

import android.content.Context
import android.net.ConnectivityManager
import io.sentry.Logger
import io.sentry.SentryLevel

object ConnectivityHelper {
    /** The context's connectivity manager, or null (logged) when the system has none. */
    fun getConnectivityManager(context: Context, logger: Logger) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
            .also { if (it == null) logger.j(SentryLevel.WARNING, "ConnectivityManager is null") }
}
