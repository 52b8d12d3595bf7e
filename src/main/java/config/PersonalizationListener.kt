package config

import app.inject.InstanceSource

/** Logs personalization assignments; [holder] keeps the logger source and the last choice logged per uid. */
class PersonalizationListener(@JvmField val holder: Holder) {
    class Holder(@JvmField val loggerSource: InstanceSource) {
        @JvmField val loggedChoices: MutableMap<String, String> = HashMap()
    }
}
