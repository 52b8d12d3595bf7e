package app.layout;

import android.view.View;
import android.view.ViewGroup;

/** Lays out the children of a parent view group; height is the laid-out height. */
public class ChildLayoutManager {
    public final ViewGroup parent;
    public int height;

    public ChildLayoutManager(ViewGroup parent) {
        this.parent = parent;
    }

    public View getChildAt(int index) {
        return parent.getChildAt(index);
    }

    public int getPaddingTop() {
        return parent.getPaddingTop();
    }

    public int getPaddingBottom() {
        return parent.getPaddingBottom();
    }
}
