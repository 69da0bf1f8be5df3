package anim;

import android.view.animation.Animation;

/**
 * The animation of one item that a LauncherHelper keeps in its list (addAnimation).
 */
public class ItemAnimation extends Animation {
}
