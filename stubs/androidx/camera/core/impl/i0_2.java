// Stand-in for the camera library's header list: names and values in turn, in the list a.
package androidx.camera.core.impl;

import java.util.ArrayList;

public final class i0_2 {
    public final ArrayList<String> a = new ArrayList<>();
}
