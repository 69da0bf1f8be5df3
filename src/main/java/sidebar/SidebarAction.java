package sidebar;

import com.norlatra.slidingmenu.BaseActivity;
import com.norlatra.slidingmenu.lib.SlidingMenu;

import app.dispatch.ActionRunnable;
import favorite.FavoriteStore;

/**
 * Kind 0 (run off the main thread at start) loads the app-usage store the sidebar favourites are
 * counted in; any other kind closes the sidebar.
 */
public final class SidebarAction implements Runnable {
    public final BaseActivity activity;
    public final int kind;

    public SidebarAction(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            new ActionRunnable(FavoriteStore.getInstance(activity), 26).run();
        } else {
            ((SlidingMenu) activity.slidingHelper.second).d(true);
        }
    }
}
