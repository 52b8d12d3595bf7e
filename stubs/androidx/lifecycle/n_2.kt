// Stand-in for the lifecycle library's lifecycle events.
package androidx.lifecycle

enum class n_2 { ON_PAUSE, ON_STOP }
