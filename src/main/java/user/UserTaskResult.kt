package user

/** An ID token got for a user, and whether it was refreshed for the call. */
class UserTaskResult(@JvmField val token: String, @JvmField val refreshed: Boolean)
