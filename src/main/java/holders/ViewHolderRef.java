package holders;

import android.view.View;

/**
 * Holds the view a click is passed on to (ClickDispatcher 11).
 */
public final class ViewHolderRef {
    public final View view;

    public ViewHolderRef(View view) {
        this.view = view;
    }
}
