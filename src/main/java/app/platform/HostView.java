package app.platform;

import android.content.Context;
import android.view.View;
import app.view.PointerView;

/** The view that hosts the app's content; its pointer icon can be set. */
public class HostView extends View implements PointerView {
    public HostView(Context context) {
        super(context);
    }
}
