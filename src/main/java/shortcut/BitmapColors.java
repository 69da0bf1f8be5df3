package shortcut;

import android.view.View;

/**
 * Hands a click on to another view (kind 1: the storage bar clicks the clean-up part).
 */
public final class BitmapColors implements View.OnClickListener {
    public final View target;
    public final int kind;

    public BitmapColors(View target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (target != null) {
            target.performClick();
        }
    }
}
