/*
 * Level-list drawable that always reports zero padding on all four sides, whatever its current
 * level drawable declares.
 */
package com.norlatra.launcher;

import android.graphics.Rect;
import android.graphics.drawable.LevelListDrawable;

public final class ZeroPaddingLevelListDrawable extends LevelListDrawable {
    @Override
    public final boolean getPadding(Rect rect) {
        rect.set(0, 0, 0, 0);
        return true;
    }
}
