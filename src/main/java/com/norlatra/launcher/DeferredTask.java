/*
 * Runs one of two deferred jobs, chosen by taskType, which each constructor fixes. Type 0 finishes
 * adding an app widget on a Launcher and leaves spring-loaded drag mode. Type 1 binds a range of a
 * list to the callbacks a ModelHost resolves. Both constructors store their arguments in the same
 * generic fields, so run casts them back according to taskType.
 */
package com.norlatra.launcher;

import android.appwidget.AppWidgetHostView;
import android.graphics.drawable.BitmapDrawable;

import com.gardera.launcher.util.PendingRequestArgs;

import java.util.ArrayList;

public final class DeferredTask implements Runnable {
    public final int taskType;
    public final Object target;
    public final int startIndex;
    public final Object arguments;
    public final Object payload;
    public final int flags;

    public DeferredTask(Launcher launcher, int flags, PendingRequestArgs args, AppWidgetHostView appWidget, int appWidgetId) {
        taskType = 0;
        this.target = launcher;
        this.startIndex = flags;
        this.arguments = args;
        this.payload = appWidget;
        this.flags = appWidgetId;
    }

    @Override
    public final void run() {
        // For type 0, shared holds the appWidgetId argument and flags holds the constructor's
        // flags argument. For type 1 they hold the position and flags arguments.
        int shared = flags;
        int flags = startIndex;
        Object cacheScreenUpdatedRunnable = payload;
        Object pendingAddArgs = arguments;
        Object launcherModel = target;
        switch (taskType) {
            case 0:
                BitmapDrawable placeholder = Launcher.bitmapDrawable;
                AppWidgetHostView view = (AppWidgetHostView) cacheScreenUpdatedRunnable;
                Launcher launcher = (Launcher) launcherModel;
                launcher.completeAddAppWidget(flags, (PendingRequestArgs) pendingAddArgs, view, null);
                // A non-zero appWidgetId passes true as the first argument.
                launcher.exitSpringLoadedDragMode(shared != 0, false);
                break;
            default:
                ModelHost model = (ModelHost) launcherModel;
                // Binding is skipped when no callbacks resolve, and the resolved object is cast to
                // Launcher. Example: flags 4 and position 3 call bindItems with 4 and 7. Any
                // exception from the cast or from the binding is swallowed.
                ItemRef callbacks = model.resolveCallbacks((ItemRef) pendingAddArgs);
                if (callbacks != null) {
                    try {
                        ArrayList arrayList = (ArrayList) cacheScreenUpdatedRunnable;
                        ((Launcher) callbacks).bindItems(arrayList, flags, flags + shared, false);
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }
    
    public DeferredTask(ModelHost launcherModel, ItemRef callbacks, ArrayList synchronizedBindWidgetPackages, int flags, int position) {
        taskType = 1;
        this.target = launcherModel;
        this.arguments = callbacks;
        this.payload = synchronizedBindWidgetPackages;
        this.startIndex = flags;
        this.flags = position;
    }
}
