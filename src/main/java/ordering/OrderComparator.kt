package ordering

import io.sentry.F0_2
import io.sentry.android.replay.l

/** Orders by time: kind 15 replay frames, kind 16 recording events. */
class OrderComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) =
        if (kind == 15) (a as l).b.compareTo((b as l).b) else (a as F0_2.Event).timestamp.compareTo((b as F0_2.Event).timestamp)
}
