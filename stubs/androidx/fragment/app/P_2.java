// Stand-in for the fragment library's fragment manager: its queue of pending permission requests (F)
// and its registry of fragments (c).
package androidx.fragment.app;

import app.store.FragmentRegistry;
import java.util.ArrayDeque;

public class P_2 {
    public final ArrayDeque<L_2> F = new ArrayDeque<>();
    public final FragmentRegistry c = new FragmentRegistry();
}
