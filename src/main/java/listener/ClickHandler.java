package listener;

import android.view.View;

/**
 * Click handler for drawer views, by kind. Kind 6 is the pinned section header of a drawer list:
 * it takes the tap so that it does not fall through to the icon drawn under the header.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;

    public ClickHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6:
            default:
                // The header only shows the current section letter.
                return;
        }
    }
}
