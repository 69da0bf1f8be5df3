/*
 * When an animation ends, removes its entries from the helper's fourth list, which is read as an
 * ArrayList of ItemAnimationEntry. Start and repeat are ignored, and kind is only stored.
 */
package anim;

import android.view.animation.Animation;

import com.norlatra.launcher.LauncherHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The one listener all animations of a LauncherHelper share: an animation that ended leaves the
 * helper's list (fourth).
 */
public final class ItemAnimationListener implements Animation.AnimationListener {
    private final LauncherHelper helper;
    public final int kind;

    public ItemAnimationListener(LauncherHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Iterator<?> entries = ((ArrayList<?>) helper.fourth).iterator();
        // Removing through the iterator allows entries to be dropped during the loop. Every entry
        // for this animation is removed, not just the first.
        while (entries.hasNext()) {
            if (((ItemAnimationEntry) entries.next()).animation == animation) {
                entries.remove();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
