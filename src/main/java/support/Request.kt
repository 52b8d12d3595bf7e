package support

/** A request handed to a processor's writer. */
class Request(@JvmField val body: Any?)
