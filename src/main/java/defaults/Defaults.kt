package defaults

import settings.DefaultsBuilder

/** Config defaults, copied from the [builder]'s values. */
class Defaults(builder: DefaultsBuilder) {
    @JvmField val values: Map<String, String?> = HashMap(builder.values)
}
