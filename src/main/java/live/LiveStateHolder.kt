package live

import androidx.lifecycle.MutableLiveData

/** Holds the live data of a state. */
class LiveStateHolder(@JvmField val liveData: MutableLiveData<Any?>)
