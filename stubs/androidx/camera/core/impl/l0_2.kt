// Stand-in for the camera library's surface-update registries: the listeners registered for
// surface updates, in its inner registry (b.e) and its own set (f).
package androidx.camera.core.impl

import java.util.concurrent.CopyOnWriteArraySet

open class l0_2 {
    @JvmField val b = Registry()
    @JvmField val f: MutableSet<Any?> = CopyOnWriteArraySet()

    class Registry {
        @JvmField val e: MutableSet<Any?> = CopyOnWriteArraySet()
    }
}
