package pages

import wrappers.Container

/** A page with a title, shown by its [host]. */
class Page(@JvmField val host: Host) {
    @JvmField var title: String? = null

    /** Shows pages; [onRefresh] redraws them. */
    class Host(@JvmField val manager: Manager, private val onRefresh: Runnable) {
        @JvmField var stateChanged = false

        fun refresh() = onRefresh.run()
    }

    /** Keeps the pages' [savedStates]. */
    class Manager {
        @JvmField val savedStates = States()
    }

    class States {
        @JvmField val entries = HashMap<Any?, Any?>()
    }
}

/** The view of a page: its saved state (null when none) and its page id. */
interface PageView {
    fun saveState(): Any?
    fun pageId(): Any?
}

/** Updates the title of the page in [container]. */
class TitleUpdater(@JvmField val container: Container)
