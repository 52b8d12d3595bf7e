package crashlytics

import firebase.App

/** The crash plug-in's handler; [collectionEnabled] is the setting made, null when none is. */
class CrashlyticsHandler(@JvmField var collectionEnabled: Boolean?) {
    companion object {
        /** The setting made, else the app's data collection default. */
        @JvmStatic fun isCollectionEnabled(handler: CrashlyticsHandler, app: App) = handler.collectionEnabled ?: app.isDataCollectionDefaultEnabled()
    }
}
