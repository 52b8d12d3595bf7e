package app.view;

import android.view.PointerIcon;

/** A view whose pointer icon can be set. */
public interface PointerView {
    void setPointerIcon(PointerIcon icon);
}
