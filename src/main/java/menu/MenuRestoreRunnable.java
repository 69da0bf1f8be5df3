package menu;

import com.norlatra.launcher.LauncherHelper;
import com.norlatra.slidingmenu.lib.SlidingMenu;

/**
 * Puts the sliding menu back in the state saved with the activity: open or closed, without
 * animation.
 */
public final class MenuRestoreRunnable implements Runnable {
    public final LauncherHelper helper;
    public final boolean open;
    public final boolean secondary;

    public MenuRestoreRunnable(LauncherHelper helper, boolean open, boolean secondary) {
        this.helper = helper;
        this.open = open;
        this.secondary = secondary;
    }

    @Override
    public void run() {
        SlidingMenu menu = (SlidingMenu) helper.second;
        if (open && !secondary) {
            menu.showMenu(false);
        } else {
            menu.d(false);
        }
    }
}
