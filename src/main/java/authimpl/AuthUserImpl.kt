package authimpl

/** A signed-in user of the app named [appName]. */
class AuthUserImpl(@JvmField val uid: String, @JvmField val appName: String)
