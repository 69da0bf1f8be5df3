package com.norlatra.launcher;

import android.view.View;
import android.view.ViewGroup;

/**
 * Binds the shortcut icons of one page (or the dock) again after the theme-icons switch changed,
 * so that they take the theme's icons when it is on and the apps' own when it is off. A run that
 * a later change has overtaken does nothing.
 */
public final class ShortcutColorRunnable implements Runnable {
    private final Launcher launcher;
    private final ViewGroup shortcuts;
    private final boolean themeIcons;

    public ShortcutColorRunnable(Launcher launcher, ViewGroup shortcuts, boolean themeIcons) {
        this.launcher = launcher;
        this.shortcuts = shortcuts;
        this.themeIcons = themeIcons;
    }

    @Override
    public void run() {
        if (themeIcons != Launcher.kkThemeIconsEnabled) {
            return;
        }
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            View child = shortcuts.getChildAt(i);
            if (child instanceof BubbleTextView && child.getTag() instanceof ShortcutInfoTag) {
                ((BubbleTextView) child).applyWidgetItem((ShortcutInfoTag) child.getTag(), launcher.iconCache);
            }
        }
    }
}
