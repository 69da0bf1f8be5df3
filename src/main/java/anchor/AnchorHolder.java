package anchor;

import android.view.View;

/**
 * Holds the view a popup is anchored to (customwidget ClickDispatcher's other kinds start the
 * calendar from its context).
 */
public final class AnchorHolder {
    public final View anchorView;

    public AnchorHolder(View anchorView) {
        this.anchorView = anchorView;
    }
}
