package app.tasks

import android.os.Looper

/** Follows an [AssetSequence] and adds up the duration of the assets it has finished. */
class SequenceListener(val sequence: AssetSequence) {
    var elapsedDuration = 0L
}

/** Plays [items] one after another, each through a loader that [loaderFactory] makes. */
class AssetSequence(
    val items: List<Any?>,
    val loaderFactory: LoaderFactory,
    val loaderSettings: Any?,
    var currentLoader: AssetLoader,
) {
    var released = false
    var currentIndex = 0
    var loopCount = 0
    var currentLoaderStarted = false
    var currentAssetDuration = 0L
    val finishedItems = ArrayList<Any?>()
    var error: ExportFailure? = null

    fun finishCurrentAsset() {
        finishedItems += items[currentIndex]
    }

    fun onError(failure: ExportFailure) {
        error = failure
    }

    interface AssetLoader {
        fun start()
        fun release()
    }

    fun interface LoaderFactory {
        fun createLoader(item: Any?, looper: Looper, listener: AssetSequence, settings: Any?): AssetLoader
    }
}
