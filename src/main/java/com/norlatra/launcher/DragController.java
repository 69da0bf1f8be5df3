/*
 * Runs a drag-and-drop session in the launcher's drag layer. startDrag builds a DragObject and
 * DragView, then creates the DragDriver that receives intercepted touches. moveTo moves the view,
 * finds the target under the point, fires enter, over and exit events, adds up the drag distance
 * and starts edge scrolling. A drag ends through dropWithFling (fling to delete, or a normal drop)
 * or through finishDrop (cancel), and both end in resetDragState. A non-null dragDriver is what
 * marks a drag as active. A pending pre-drag condition can hold back listener start events and the
 * drop itself.
 */
package com.norlatra.launcher;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DragSourceLib;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.LauncherAppWidgetHostView;
import com.gardera.launcher.dragndrop.DragDriver;
import com.gardera.launcher.dragndrop.DraggableView;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.Executors;
import com.gardera.launcher.util.TouchController;
import com.gardera.launcher.util.UiThreadHelper;
import app.dispatch.ActionRunnable;
import app.dispatch.TaskRunnable;
import dragndrop.FlingAnimation;

import java.util.ArrayList;
import java.util.Objects;

public final class DragController implements TouchController, DragControllerLib {
    /**
     * Scratch rect shared by findDropTarget and clampToVisible; each call overwrites it.
     */
    public final Rect hitRect;
    public DragObject dragObject;
    public View anchorView;
    public View sourceView;
    public DragOptions dragOptions;
    /**
     * 0 while outside an edge scroll zone and 1 once a zone has been entered; only cancelScroll
     * sets it back to 0.
     */
    public int scrollState;
    public final ScrollRunnable scrollRunnable;
    public final com.android.billingclient.api.FlingToDeleteHelper flingTracker;
    /**
     * Listeners are notified through a copy of this list, so one may remove itself during a
     * callback.
     */
    public final ArrayList dragListeners;
    /**
     * Searched from the end, so a target added later wins where hit rects overlap.
     */
    public final ArrayList dropTargets;
    public DragDriver dragDriver;
    public final Handler handler;
    public final Launcher launcher;
    public DropTarget dropTarget;
    public final int scrollZoneSize;
    /**
     * Starts true. The first move that lands on a DeleteDropTarget clears it and is skipped
     * entirely.
     */
    public boolean acceptingDrops;
    public boolean preDragPending;
    public VelocityTracker velocityTracker;
    public final int touchSlop;
    public ScrollableDropTarget scrollTarget;
    public final Point touchDownPoint;
    public final Point lastTouchPoint;
    public final Point tempPoint;
    public long lastDropTime;
    public int inputClassification;
    /**
     * Path length in pixels since startDrag, summed over every move.
     */
    public int dragDistance;
    /**
     * Filled by findDropTarget with the drop point, mapped into the hit target's own coordinates.
     */
    public final int[] dropLocation;

    @Override
    public final void dropWithFling(float x, float y) {
        FlingAnimation fling;
        DragObject dragObj = dragObject;
        DragOptions dragOptions = this.dragOptions;
        com.android.billingclient.api.FlingToDeleteHelper tracker = flingTracker;
        // Without drag options no fling is checked. The drop goes to whatever target lies under
        // the point.
        if (dragOptions == null) {
            tracker.getClass();
            fling = null;
        } else {
            PointF velocity = null;
            if (((VelocityTracker) tracker.d) != null) {
                ButtonDropTarget deleteTarget = ((ButtonDropTarget) tracker.c_3);
                Launcher launcher = (Launcher) tracker.b;
                if (deleteTarget == null) {
                    tracker.c_3 = (ButtonDropTarget) ((Launcher) tracker.b).findViewById(R.id.delete_target_text);
                }
                deleteTarget = ((ButtonDropTarget) tracker.c_3);
                if (deleteTarget != null && deleteTarget.dropEnabled) {
                    ViewConfiguration config = ViewConfiguration.get(launcher);
                    ((VelocityTracker) tracker.d).computeCurrentVelocity(1000, config.getScaledMaximumFlingVelocity());
                    PointF velocity3 = new PointF(((VelocityTracker) tracker.d).getXVelocity(), ((VelocityTracker) tracker.d).getYVelocity());
                    DeviceProfile dp = launcher.getDeviceProfile();
                    float angle;
                    // A y velocity below the device threshold is compared with straight up. In a
                    // vertical bar layout, an x velocity below the threshold is compared with
                    // straight left.
                    if (((VelocityTracker) tracker.d).getYVelocity() < dp.flingToDeleteThreshold) {
                        PointF deleteVect = new PointF(0.0F, -1.0F);
                        angle = com.android.billingclient.api.FlingToDeleteHelper.angleBetween(velocity3, deleteVect);
                    } else if (launcher.getDeviceProfile().isVerticalBarLayout() && ((VelocityTracker) tracker.d).getXVelocity() < dp.flingToDeleteThreshold) {
                        PointF deleteVect = new PointF(-1.0F, 0.0F);
                        angle = com.android.billingclient.api.FlingToDeleteHelper.angleBetween(velocity3, deleteVect);
                    } else {
                        // 36 is far above Math.toRadians(35), about 0.61, so this branch always
                        // rejects the fling.
                        angle = 36.0F;
                    }
                    velocity = null;
                    if (angle <= Math.toRadians(35.0)) {
                        velocity = velocity3;
                    }
                }
            }
            DragOptions dragOptions2 = this.dragOptions;
            boolean accepted = velocity != null;
            // Recorded on the options so the drop path can tell a fling to delete from a normal
            // drop.
            dragOptions2.isFlingToDelete = accepted;
            if (accepted) {
                fling = new FlingAnimation(dragObj, velocity, (ButtonDropTarget) tracker.c_3, (Launcher) tracker.b, dragOptions);
            } else {
                fling = null;
            }
        }
        if (fling != null) {
            // The delete target receives the drop, and the fling animation runs in place of its
            // onDrop.
            performDrop((ButtonDropTarget) tracker.c_3, fling);
        } else {
            performDrop(findDropTarget((int) x, (int) y, this.dropLocation), null);
        }
        resetDragState();
    }

    @Override
    public final void endDrag() {
        finishDrop();
    }

    @Override
    public final boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        // Every touch position is clamped into the drag layer's visible area before it is stored.
        Point dragLayer = clampToVisible(ev.getX(), ev.getY());
        lastTouchPoint.set(dragLayer.x, dragLayer.y);
        boolean isTouch3Down = ev.getAction() == 0;
        // Action 0 is ACTION_DOWN. This point is later the base for the slop test, the
        // registration offsets and the animate-back destination.
        if (isTouch3Down) touchDownPoint.set(dragLayer.x, dragLayer.y);
        boolean handled = false;
        if (Utilities.ATLEAST_Q) {
            // moveTo uses this value. A classification of 2 divides the distance passed to the
            // pre-drag condition by three.
            inputClassification = ev.getClassification();
        }
        DragDriver dragDriver = this.dragDriver;
        if (dragDriver != null) {
            dragDriver.onInterceptTouchEvent(ev);
            handled = true;
        }
        // Touches are intercepted only while a drag is running.
        return handled;
    }

    @Override
    public final void moveDrag(float x, float y) {
        Point dragLayerPos = clampToVisible(x, y);
        moveTo(dragLayerPos.x, dragLayerPos.y);
    }

    @Override
    public final boolean onControllerTouchEvent(MotionEvent ev) {
        DragDriver driver = this.dragDriver;
        if (driver != null) {
            driver.onTouchEvent(ev);
            return true;
        } else {
            return false;
        }
    }

    public final void addDragListener(DragControllerLib.DragListenerLib listener) {
        this.dragListeners.add(listener);
    }

    public final void addDropTarget(DropTargetLib target) {
        this.dropTargets.add((DropTarget) target);
    }

    public final void notifyDragEnd() {
        // A pre-drag that never became a drag is reported as ended with false. Options are then
        // dropped, so notifyDragStart cannot follow without a new startDrag.
        if (preDragPending) {
            DragOptions.PreDragCondition condition = dragOptions.preDragCondition;
            if (condition != null) {
                condition.onPreDragEnd(false);
            }
        }
        preDragPending = false;
        dragOptions = null;
        for (DragControllerLib.DragListenerLib listener : new ArrayList<DragControllerLib.DragListenerLib>(dragListeners)) {
            listener.onDragEnd();
        }
    }

    public final void notifyDragStart() {
        DragOptions.PreDragCondition condition = dragOptions.preDragCondition;
        if (condition != null) {
            // True tells the condition the pre-drag turned into a real drag. This runs before any
            // listener hears onDragStart.
            condition.onPreDragEnd(true);
        }
        preDragPending = false;
        for (DragControllerLib.DragListenerLib listener : new ArrayList<DragControllerLib.DragListenerLib>(dragListeners)) {
            listener.onDragStart(dragObject, dragOptions);
        }
    }

    public final void finishDrop() {
        if (isDragging()) {
            DropTarget dropTarget = this.dropTarget;
            if (dropTarget != null) {
                dropTarget.onDragExit(dragObject);
                // The flag is set before this onDrop, so the workspace puts a cancelled item
                // back instead of placing it under the finger.
                dragObject.cancelled = true;
                Workspace workspace = launcher.workspace;
                if (workspace != null && !workspace.getDockFolder()) {
                    launcher.workspace.onDrop(dragObject, dragOptions);
                }
            }
            // Marked complete and cancelled. The source hears of a failed drop only if the drag
            // had passed its pre-drag stage.
            DragObject dragObject = this.dragObject;
            dragObject.deferDragViewCleanup = false;
            dragObject.cancelled = true;
            dragObject.dragComplete = true;
            if (!preDragPending) {
                dragObject.deferDragViewCleanup = false;
                dragObject.dragSource.onDropCompleted(null, dragObject, false, false);
            }
        }
        resetDragState();
    }

    public final void checkScrollArea(int x, int y) {
        Launcher launcher = this.launcher;
        int slop = ViewConfiguration.get(launcher).getScaledWindowTouchSlop();
        // A drag shorter than the window touch slop waits 900 ms before scrolling; a longer one
        // waits 500 ms.
        long delay = dragDistance < slop ? 900L : 500L;
        DragLayer dl = launcher.dragLayer;
        // Layout direction 1 is right-to-left. The left zone uses this direction, and the right
        // zone uses the opposite value.
        int direction = dl.getLayoutDirection() == 1 ? 1 : 0;
        int scrollDirection = direction ^ 1;
        Handler handler = this.handler;
        ScrollRunnable scrollRunnable = this.scrollRunnable;
        // Example: with a 40 px zone and a 1080 px wide anchor, x 20 is the left zone, x 1050 is
        // the right zone (it exceeds 1040), and x 500 cancels scrolling.
        if (x < scrollZoneSize) {
            if (scrollState != 0) return;
            scrollState = 1;
            // scrollState is already 1 here, so a target that refuses is not asked again until
            // cancelScroll resets the state.
            if (!scrollTarget.onEnterScrollArea(x, y, direction)) return;
            dl.inScrollArea = true;
            dl.invalidate();
            scrollRunnable.direction = direction;
        } else if (x > anchorView.getWidth() - scrollZoneSize) {
            if (scrollState != 0) return;
            scrollState = 1;
            if (!scrollTarget.onEnterScrollArea(x, y, scrollDirection)) return;
            dl.inScrollArea = true;
            dl.invalidate();
            scrollRunnable.direction = scrollDirection;
        } else {
            cancelScroll();
            return;
        }
        handler.postDelayed(scrollRunnable, delay);
    }

    public final void setDropTarget(DropTarget target) {
        if (target != null) {
            DropTarget dropTarget = this.dropTarget;
            // Enter and exit fire only when the target changes, but onDragOver fires on every
            // move.
            if (dropTarget != target) {
                if (dropTarget != null) {
                    dropTarget.onDragExit(dragObject);
                }
                target.onDragEnter(dragObject);
            }
            Workspace workspace = launcher.workspace;
            if (target != workspace) {
                // Dismissed whenever the drag is over anything other than the workspace.
                workspace.dismissQuickAction();
            }
            target.onDragOver(dragObject);
        } else if (dropTarget != null) {
            dropTarget.onDragExit(dragObject);
        }
        this.dropTarget = target;
    }

    public final void cancelScroll() {
        Handler handler = this.handler;
        ScrollRunnable scrollRunnable = this.scrollRunnable;
        // Any pending scroll is removed in every case. The exit callbacks run only if a zone had
        // been entered.
        handler.removeCallbacks(scrollRunnable);
        if (scrollState == 1) {
            scrollState = 0;
            scrollRunnable.direction = 1;
            scrollTarget.onExitScrollArea();
            DragLayer dl = launcher.dragLayer;
            dl.inScrollArea = false;
            dl.invalidate();
        }
    }

    public final void performDrop(DropTarget dropTarget, FlingAnimation onCompleteRunnable) {
        DragObject dragObject = this.dragObject;
        // The coordinates come from the last findDropTarget call, already mapped into that
        // target's space.
        dragObject.x = dropLocation[0];
        dragObject.y = dropLocation[1];
        DropTarget previousDropTarget = this.dropTarget;
        if (dropTarget != previousDropTarget) {
            if (previousDropTarget != null) {
                previousDropTarget.onDragExit(dragObject);
            }
            this.dropTarget = dropTarget;
            if (dropTarget != null) {
                dropTarget.onDragEnter(dragObject);
            }
        }
        dragObject.dragComplete = true;
        boolean accepted = true;
        // While a pre-drag is pending nothing is dropped and the source is not told.
        // resetDragState then animates the view back if cleanup was deferred.
        if (preDragPending) {
            if (dropTarget != null) {
                dropTarget.onDragExit(dragObject);
            }
            return;
        }
        if (dropTarget != null) {
            // Exit is sent before acceptDrop, so the target leaves its hover state whether or not
            // it accepts.
            dropTarget.onDragExit(dragObject);
            if (dropTarget.acceptDrop(dragObject)) {
                if (onCompleteRunnable != null) {
                    onCompleteRunnable.run();
                } else {
                    dropTarget.onDrop(dragObject, dragOptions);
                }
            } else {
                accepted = false;
            }
        } else {
            accepted = false;
        }
        View targetView = dropTarget instanceof View ? (View) dropTarget : null;
        if (!accepted) {
            // A refused drop clears deferred cleanup, so resetDragState removes the drag view at
            // once.
            dragObject.deferDragViewCleanup = false;
        }
        dragObject.dragSource.onDropCompleted(targetView, this.dragObject, false, accepted);
    }

    public final void removeDragListener(DragControllerLib.DragListenerLib listener) {
        this.dragListeners.remove(listener);
    }

    public final void removeDropTarget(DropTargetLib target) {
        this.dropTargets.remove((DropTarget) target);
    }

    public final void resetDragState() {
        if (isDragging()) {
            // Clearing the driver first makes isDragging false for everything called from here on.
            dragDriver = null;
            cancelScroll();
            DragObject dragObject = this.dragObject;
            DragView view = dragObject.dragView;
            if (view != null) {
                boolean accepted = dragObject.deferDragViewCleanup;
                // When cleanup is not deferred, the view leaves the layer and listeners hear
                // onDragEnd here. When it is deferred, onDragEnd is not called from this method.
                if (!accepted) {
                    if (view.getParent() != null) {
                        view.dragLayer.removeView(view);
                    }
                } else if (preDragPending) {
                    view.setDropping(true);
                    DropAnimationEndCallback callback = new DropAnimationEndCallback();
                    DragView dv = dragObject.dragView;
                    int destinationX = touchDownPoint.x;
                    int destinationY = touchDownPoint.y;
                    // Animate the drag view back to where the touch started
                    int[] location = dv.tempLocation;
                    // The destination is the touch-down point minus the view's registration
                    // offset, so the grab point returns to where the finger first went down.
                    location[0] = destinationX - dv.registrationX;
                    location[1] = destinationY - dv.registrationY;
                    DragLayer dragLayer = dv.dragLayer;
                    Rect rect = new Rect();
                    dragLayer.getViewRectRelativeToSelf(dv, rect);
                    float scale = dv.initialScale;
                    dragLayer.animateView(dv, rect.left, rect.top, location[0], location[1], 1.0F, scale, scale, callback, 0, -1, null);
                }
                dragObject.dragView = null;
                if (!accepted) {
                    notifyDragEnd();
                }
            } else {
                notifyDragEnd();
            }
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        com.android.billingclient.api.FlingToDeleteHelper tracker = flingTracker;
        // Both velocity trackers are released whether or not a drag was running.
        if (((VelocityTracker) tracker.d) != null) {
            ((VelocityTracker) tracker.d).recycle();
            tracker.d = null;
        }
    }

    public final DropTarget findDropTarget(int x, int y, int[] dropCoordinates) {
        ArrayList dropTargets = this.dropTargets;
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = (DropTarget) dropTargets.get(i);
            if (target.isDropEnabled()) {
                Rect r = this.hitRect;
                target.getHitRectRelativeToDragLayer(r);
                DragObject dragObject = this.dragObject;
                dragObject.x = x;
                dragObject.y = y;
                // dragObject.x and y are set to the raw point for every enabled target tested,
                // even ones that miss.
                if (r.contains(x, y)) {
                    dropCoordinates[0] = x;
                    dropCoordinates[1] = y;
                    try {
                        DropTarget dropTarget = this.dropTarget;
                        // While the apps view has a drag in progress, it keeps the drop even when
                        // the point lies over the workspace.
                        if ((target instanceof Workspace) && (dropTarget instanceof AppsCustomizePagedView) && ((AppsCustomizePagedView) dropTarget).dragInProgress) {
                            target = dropTarget;
                        }
                        if (!(target instanceof AppsCustomizePagedView)) {
                            DragLayer dragLayer = this.launcher.dragLayer;
                            // Drop coordinates are converted from drag-layer space into the
                            // target's own space, except for the apps view.
                            Utilities.mapCoordInSelfToDescendant((View) target, dragLayer, dropCoordinates);
                        }
                        if ((target instanceof Workspace) || (target instanceof AppsCustomizePagedView)) {
                            if (scrollTarget != target) {
                                scrollTarget = target instanceof AppsCustomizePagedView ? (AppsCustomizePagedView) target : (ScrollableDropTarget) target;
                            }
                        }
                        return target;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        return target;
                    }
                }
            }
        }
        return null;
    }

    public final Point clampToVisible(float x, float y) {
        DragLayer dragLayer = launcher.dragLayer;
        Rect bounds = hitRect;
        dragLayer.getLocalVisibleRect(bounds);
        Point p = tempPoint;
        // Clamps to the inclusive range from left to right-1 and top to bottom-1. Example: bounds
        // 0 to 1080 turn x 1200 into 1079 and x -5 into 0. The returned Point is shared and is
        // overwritten by the next call.
        p.x = (int) Math.max(bounds.left, Math.min(x, bounds.right - 1 + 0.0f));
        p.y = (int) Math.max(bounds.top, Math.min(y, bounds.bottom - 1 + 0.0f));
        return p;
    }

    /**
     * Runs once, off the UI thread, after the launcher's first drag started (posted by startDrag):
     * marks drag as set up and looks up the delete target the fling helper needs, so later drags
     * and flings find it ready.
     */
    public final void runPending() {
        launcher.dragInitialized = true;
        if (flingTracker.c_3 == null) {
            flingTracker.c_3 = launcher.findViewById(R.id.delete_target_text);
        }
    }

    public final boolean isDragging() {
        return dragDriver != null;
    }

    public final void moveTo(int dragLayerX, int dragLayerY) {
        dragObject.dragView.move(dragLayerX, dragLayerY);
        int[] coordinates = dropLocation;
        DropTarget dropTarget = findDropTarget(dragLayerX, dragLayerY, coordinates);
        if (acceptingDrops && (dropTarget instanceof DeleteDropTarget)) {
            acceptingDrops = false;
        } else {
            dragObject.x = coordinates[0];
            dragObject.y = coordinates[1];
            setDropTarget(dropTarget);
            // The slop test measures from the touch-down point, not from the last move.
            if (Math.abs(dragLayerX - touchDownPoint.x) >= touchSlop || Math.abs(dragLayerY - touchDownPoint.y) >= touchSlop) {
                dragObject.movedPastSlop = true;
            }
            int dragDistance = this.dragDistance;
            if (Utilities.ATLEAST_Q && inputClassification == 2) {
                dragDistance /= 3;
            }
            if (preDragPending) {
                DragOptions.PreDragCondition preCondition = dragOptions.preDragCondition;
                // The condition sees the distance summed up to the previous move, because the
                // current step is added only below.
                if (preCondition != null && preCondition.shouldStartDrag(dragDistance)) {
                    notifyDragStart();
                }
            }
            double dx2 = Math.pow(lastTouchPoint.x - dragLayerX, 2.0);
            double e = Math.pow(lastTouchPoint.y - dragLayerY, 2.0);
            // Example: a move from (100,100) to (103,104) adds 5 to the summed distance.
            this.dragDistance = (int) (this.dragDistance + Math.sqrt(dx2 + e));
            lastTouchPoint.set(dragLayerX, dragLayerY);
            checkScrollArea(dragLayerX, dragLayerY);
        }
    }

    public final DragView startDrag(Drawable drawable, LauncherAppWidgetHostView widgetView, DraggableView draggableView, int dragLayerX, int dragLayerY, DragSourceLib source, ItemInfo dragInfo, Point dragOffset, Rect dragRegion, float initialDragViewScale, float dragViewScaleByPreDrag, DragOptions options) {
        Launcher launcher = this.launcher;
        View windowView = launcher.getWindow().peekDecorView();
        if (windowView != null && windowView.getWindowToken() != null) {
            IBinder windowToken = windowView.getWindowToken();
            DragLayer rootView = launcher.dragLayer;
            Handler killHandler = (Handler) UiThreadHelper.HANDLER.get(rootView.getContext());
            Message msg = Message.obtain(killHandler, 1, windowToken);
            msg.sendToTarget();
        }
        AbstractFloatingView.closeOpenViews(launcher, false, 64);
        dragOptions = options;
        options.getClass();
        // Registration offset of the grab point inside the dragged item. Example: touch-down
        // (300,500) and item at (260,450) give 40 and 50. A drag region at (10,5) then gives
        // xOffset 30 and yOffset 45.
        int x = touchDownPoint.x - dragLayerX;
        int y = touchDownPoint.y - dragLayerY;
        int left = dragRegion == null ? 0 : dragRegion.left;
        int top = dragRegion == null ? 0 : dragRegion.top;
        this.dropTarget = null;
        dragObject = new DragObject();
        dragObject.originalView = draggableView;
        DragOptions.PreDragCondition condition = dragOptions.preDragCondition;
        // A pre-drag is pending when a condition exists that would not start a drag at distance
        // zero. Only then is the extra pre-drag scale read from resources.
        preDragPending = condition != null && !condition.shouldStartDrag(0.0);
        Resources r = launcher.getResources();
        float scaleDps = preDragPending ? r.getDimensionPixelSize(R.dimen.pre_drag_view_scale) : 0.0F;
        DragObject dragObj = dragObject;
        if (drawable != null) {
            ImageView iconView = new ImageView(launcher);
            iconView.setImageDrawable(drawable);
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            dragObj.dragView = new DragView(launcher, iconView, w, h, x, y, initialDragViewScale, dragViewScaleByPreDrag, scaleDps);
        } else {
            // Without a drawable, the widget view itself is dragged at its measured size.
            int w = widgetView.getMeasuredWidth();
            int h = widgetView.getMeasuredHeight();
            dragObj.dragView = new DragView(launcher, widgetView, w, h, x, y, initialDragViewScale, dragViewScaleByPreDrag, scaleDps);
        }
        DragObject dragObject = this.dragObject;
        DragView dragView = dragObject.dragView;
        if (dragInfo.itemType == 0 || dragInfo.itemType == 6 || dragInfo.itemType == 2) {
            Executors.MODEL_EXECUTOR.handler.postAtFrontOfQueue(new TaskRunnable(11, dragView, dragInfo));
        }
        dragObject.dragComplete = false;
        dragObject.xOffset = touchDownPoint.x - (dragLayerX + left);
        dragObject.yOffset = touchDownPoint.y - (dragLayerY + top);
        DragOptions dragOptions2 = dragOptions;
        com.android.billingclient.api.FlingToDeleteHelper flingToDeleteHelper = flingTracker;
        flingToDeleteHelper.getClass();
        // Once the driver is set, isDragging becomes true and touches are routed to it.
        dragDriver = DragDriver.create(this, dragOptions2, new MultiTypeConsumer(flingToDeleteHelper, 0));
        dragObject.dragSource = source;
        dragObject.dragInfo = dragInfo;
        dragInfo.prepareForDrag();
        if (dragOffset != null) {
            dragView.dragVisualizeOffset = new Point(dragOffset);
        }
        if (dragRegion != null) {
            dragView.dragRegion = new Rect(dragRegion);
        }
        launcher.dragLayer.performHapticFeedback(0);
        int registrationX = lastTouchPoint.x;
        int registrationY = lastTouchPoint.y;
        dragView.dragLayer.addView(dragView);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(dragView.viewWidth, dragView.viewHeight);
        lp.customPosition = true;
        dragView.setLayoutParams(lp);
        View content = dragView.contentView;
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
        // The view is placed at the last touch point, not at the item's position.
        dragView.move(registrationX, registrationY);
        ValueAnimator animator = dragView.animator;
        Objects.requireNonNull(animator);
        dragView.post(new ActionRunnable(animator, 11));
        // The distance is reset before listeners hear start and before the first moveTo, so the
        // pre-drag condition starts from zero.
        dragDistance = 0;
        if (!preDragPending) {
            notifyDragStart();
        } else {
            DragOptions.PreDragCondition condition2 = dragOptions.preDragCondition;
            if (condition2 != null) {
                condition2.onPreDragStart();
            }
        }
        // An initial move picks the first drop target and checks edge scrolling at once.
        moveTo(lastTouchPoint.x, lastTouchPoint.y);
        if (!launcher.dragInitialized) {
            Executors.THREAD_POOL_EXECUTOR.submit(new ActionRunnable(this, 10));
        }
        return dragView;
    }
    
    public DragController(Launcher launcher) {
        hitRect = new Rect();
        scrollState = 0;
        scrollRunnable = new ScrollRunnable(this);
        dragListeners = new ArrayList();
        dragDriver = null;
        dropTargets = new ArrayList();
        acceptingDrops = true;
        touchDownPoint = new Point();
        lastTouchPoint = new Point();
        lastDropTime = -1;
        dragDistance = 0;
        tempPoint = new Point();
        Resources res = launcher.getResources();
        this.dropLocation = new int[2];
        this.launcher = launcher;
        handler = new Handler();
        scrollZoneSize = res.getDimensionPixelSize(R.dimen.scroll_zone);
        velocityTracker = VelocityTracker.obtain();
        float density = res.getDisplayMetrics().density;
        int configFlingToDeleteMinVelocity = res.getInteger(R.integer.config_flingToDeleteMinVelocity);
        ViewConfiguration configuration = ViewConfiguration.get(launcher);
        touchSlop = configuration.getScaledTouchSlop();
        flingTracker = new com.android.billingclient.api.FlingToDeleteHelper(launcher);
    }
}
