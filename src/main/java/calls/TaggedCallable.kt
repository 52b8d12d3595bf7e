package calls

import config.ConfigStore
import defaults.Defaults
import java.util.concurrent.Callable

/** Kind 6: sets defaults [payload] on config store [target]. */
class TaggedCallable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Callable<Any?> {
    override fun call(): Any? {
        (target as ConfigStore).defaults = (payload as Defaults).values
        return null
    }
}
