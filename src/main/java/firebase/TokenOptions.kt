package firebase

/** How to get the app's attestation token: [limitedUse] asks for a single-use one. */
class TokenOptions(@JvmField val limitedUse: Boolean, @JvmField val flags: Byte)
