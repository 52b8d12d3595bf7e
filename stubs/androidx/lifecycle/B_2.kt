// Stand-in for the lifecycle library's live data: keeps the observers that observe it.
package androidx.lifecycle

import androidx.camera.core.impl.X_2

open class B_2 {
    @JvmField val observers = LinkedHashSet<X_2>()

    /** Observes for ever. */
    @Synchronized fun f(observer: X_2?) { observers.add(observer!!) }

    /** Removes the observer. */
    @Synchronized fun j(observer: X_2) { observers.remove(observer) }
}
