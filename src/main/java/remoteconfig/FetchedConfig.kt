package remoteconfig

import org.json.JSONObject

/** A fetched config: its values and its personalization data, both keyed by parameter. */
class FetchedConfig(@JvmField val values: JSONObject, @JvmField val personalization: JSONObject)
