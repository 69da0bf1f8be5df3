package sidebar;

import android.view.MotionEvent;

import com.norlatra.slidingmenu.BaseActivity;
import com.norlatra.slidingmenu.lib.CustomViewAbove;

/**
 * The launcher's say in the sidebar's drag: it moves only while the sidebar is enabled, and its
 * cards are brought up to date once it is fully open.
 */
public final class SlideListener implements CustomViewAbove.DragModeProvider, CustomViewAbove.DragValueProvider {
    public final BaseActivity activity;
    private boolean wasOpen;

    public SlideListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canDrag(MotionEvent ev) {
        return BaseActivity.sideBarEnabled;
    }

    @Override
    public void onDragValue(float open) {
        boolean isOpen = open >= 1f;
        if (isOpen && !wasOpen && activity.sideBarFragment != null) {
            activity.sideBarFragment.refreshCards();
        }
        wasOpen = isOpen;
    }
}
