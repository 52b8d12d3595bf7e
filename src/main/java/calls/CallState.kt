package calls

/** Whether a call was canceled or has been executed. */
class CallState(var canceled: Boolean = false, var executed: Boolean = false)
