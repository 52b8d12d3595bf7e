package crash

import app.crash.CrashController

/** Reports crashes through its [controller]. */
class CrashReporter(@JvmField val controller: CrashController)
