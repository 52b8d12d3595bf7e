package calls

import config.ConfigStore
import defaults.Defaults
import java.util.concurrent.Callable

/** Kind 6: sets defaults [b] on config store [a]. */
class TaggedCallable(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : Callable<Any?> {
    override fun call(): Any? {
        (a as ConfigStore).defaults = (b as Defaults).values
        return null
    }
}
