package com.norlatra.launcher;

import android.content.ComponentName;

import com.gardera.launcher.model.data.ItemInfo;

import java.util.HashSet;

/**
 * Serves two roles, and the field types depend on which constructor use applies. As a timer
 * listener, argument is a DragObject and folder is a Folder. As a matcher, argument is a set of
 * package names and folder collects ComponentNames.
 */
public final class FolderScrollHelper implements TimerListener, ItemMatcher {
    public static FolderScrollHelper instance;
    public Object argument;
    public Object folder;
    // As an icon request handle (IconCache.requestHighResIcon): the handler the request is posted
    // on and the posted runnable, so BubbleTextView can take it back.
    public Object handler;
    public Object runnable;
    // As the shared instance (LauncherUtils2): open databases by file name, and the context.
    public Object databases;
    public Object context;

    public FolderScrollHelper(Object checkList, Object target) {
        this.argument = checkList;
        this.folder = target;
    }

    public FolderScrollHelper() {

    }

    @Override
    public void scrollAndAnimate() {
        Folder target = (Folder) folder;
        int value = target.scrollDirection;

        // 0 scrolls left, 1 scrolls right, and any other value does nothing. Both fields reset to
        // -1 so the scroll is not repeated, then the drop-scroll check is rescheduled after 900
        // ms.
        int code = value;
        if (code == 0) {
            target.content.scrollLeft();
        } else if (code == 1) {
            target.content.scrollRight();
        } else {
            return;
        }
        target.pendingScrollPage = -1;
        target.scrollDirection = -1;

        DropScrollListener helpDragObject = new DropScrollListener(target, (DragObject) argument);
        DelayTimer timer = target.scrollAlarm;
        timer.listener = helpDragObject;
        timer.schedule(900L);
    }

    @Override
    public boolean matches(FolderInfo2 folder, ItemInfo item, ComponentName componentName) {
        String packageName = componentName.getPackageName();
        HashSet checkList = (HashSet) argument;
        // Matching adds the component to the result set as a side effect.
        if (checkList.contains(packageName)) {
            HashSet target = (HashSet) this.folder;
            target.add(componentName);
            return true;
        }
        return false;
    }
}
