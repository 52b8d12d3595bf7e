package wrappers

/** Hands calls on to [target]. */
class Delegate(@JvmField val target: Any?)
