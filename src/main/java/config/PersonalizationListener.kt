package config

import app.inject.InstanceSource

/** Logs personalization assignments; [holder] keeps the logger source and the last choice per uid. */
class PersonalizationListener(@JvmField val holder: Holder) {
    class Holder(@JvmField val b: InstanceSource) {
        @JvmField val c: MutableMap<Any?, Any?> = HashMap()
    }
}
