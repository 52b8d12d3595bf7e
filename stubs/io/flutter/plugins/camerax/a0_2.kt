// Stand-in for the CameraX plug-in's instance manager: it keeps the objects shared with the Dart
// side under numeric identifiers, holding them weakly.
package io.flutter.plugins.camerax

import java.lang.ref.WeakReference
import java.util.WeakHashMap

class a0_2 {
    private val identifiers = WeakHashMap<Any, Long>()
    private val instances = HashMap<Long, WeakReference<Any>>()
    private var nextIdentifier = 0L

    /** Whether the instance is known. */
    @Synchronized fun d(instance: Any?): Boolean = instance != null && identifiers.containsKey(instance)

    /** Adds the instance under a new identifier and returns that identifier. */
    @Synchronized fun b(instance: Any?): Long {
        val identifier = nextIdentifier++
        identifiers[instance] = identifier
        instances[identifier] = WeakReference(instance)
        return identifier
    }

    /** The identifier of a known instance, or null. */
    @Synchronized fun e(instance: Any?): Long? = identifiers[instance]

    /** Forgets the identifiers whose instances have been collected. */
    @Synchronized fun h() {
        instances.values.removeIf { it.get() == null }
    }
}
