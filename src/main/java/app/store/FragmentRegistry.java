/*
 * Looks up active fragments by who in a plain HashMap; an unknown who gives null.
 */
package app.store;

import android.app.Fragment;
import java.util.HashMap;
import java.util.Map;

/** The active fragments, by their who. */
public final class FragmentRegistry {
    public final Map<String, Fragment> active = new HashMap<>();

    public Fragment findActiveFragment(String who) {
        return active.get(who);
    }
}
