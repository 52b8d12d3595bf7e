package config

import java.util.concurrent.Executor

/** The config store: its defaults are applied on [executor]. */
class ConfigStore(@JvmField val executor: Executor) {
    @JvmField @Volatile var defaults: Map<String, String?> = emptyMap()
}
