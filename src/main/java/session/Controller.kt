package session

/** Drives a session: what it is for ([descriptor]) and who listens ([listener]). */
class Controller(@JvmField val descriptor: Descriptor, @JvmField val listener: Listener) {
    class Descriptor(@JvmField val label: Any?, @JvmField val description: Any?)

    class Listener(@JvmField val session: Any?)
}
