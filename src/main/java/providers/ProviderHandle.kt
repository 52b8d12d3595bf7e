package providers

/** A camera provider, shared with the caller by identifier. */
class ProviderHandle(@JvmField val name: String)
