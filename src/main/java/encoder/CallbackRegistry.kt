package encoder

import androidx.camera.core.impl.d0_2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

/** The observers of a value, each with its executor, and the [current] value. */
class CallbackRegistry(@JvmField @Volatile var current: Any?) {
    @JvmField val callbacks: MutableMap<d0_2, Executor> = ConcurrentHashMap()
}
