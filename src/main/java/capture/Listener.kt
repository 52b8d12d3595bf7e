package capture

/** Listens for surface updates. */
interface Listener
