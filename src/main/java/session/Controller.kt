package session

/** Drives a session: who listens ([listener]). */
class Controller(@JvmField val listener: Listener) {
    class Listener(@JvmField val session: Session)
}
