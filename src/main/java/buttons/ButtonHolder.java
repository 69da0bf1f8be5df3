package buttons;

import android.view.View;

/**
 * Holds the button a click is passed on to (ClickDispatcher 14).
 */
public final class ButtonHolder {
    public final View button;

    public ButtonHolder(View button) {
        this.button = button;
    }
}
