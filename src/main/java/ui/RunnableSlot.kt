package ui

/** Holds one runnable until it is run. */
class RunnableSlot(var pending: Runnable? = null)
