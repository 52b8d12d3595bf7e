package net

/** A host and port; port is -1 when none was given. */
data class HostPort(val host: String?, val port: Int)
