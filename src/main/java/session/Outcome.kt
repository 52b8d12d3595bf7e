package session

/** The outcome of a request, by code. */
class Outcome(@JvmField val code: Int)
