package app.layout;

import android.view.View;

/** Measures children against the bounds of their parent. */
public interface BoundsCallback {
    int computeBottom(View view);

    int computeTop(View view);

    View getChildAt(int index);

    /** The parent's top edge inside its padding. */
    int getParentStart();

    /** The parent's bottom edge inside its padding. */
    int getParentEnd();
}
