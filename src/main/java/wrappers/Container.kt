package wrappers

/** Holds the content shown in one place. */
class Container(@JvmField var content: Any?)
