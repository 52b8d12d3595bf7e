package app.layout;

import android.view.View;
import android.view.ViewGroup;

/** Lays out the children of a parent view group; height is the parent's laid-out height. */
public class ChildLayoutManager {
    public final ViewGroup parent;
    public int height;

    public ChildLayoutManager(ViewGroup parent) {
        this.parent = parent;
        this.height = parent.getHeight();
        parent.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> height = bottom - top);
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
