package live

import androidx.lifecycle.B_2

/** Holds the live data of a state. */
class LiveStateHolder(@JvmField val liveData: B_2)
