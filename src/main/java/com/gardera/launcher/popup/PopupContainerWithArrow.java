package com.gardera.launcher.popup;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.InsettableFrameLayout;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.notification.NotificationContainer;
import com.norlatra.launcher.DragController;

import java.util.HashMap;
import java.util.List;

/**
 * A popup of the launcher that opens from an anchor view with an arrow pointing at it. It is a
 * floating view of the drag layer, closes when a drag starts, and leaves the filling, placing and
 * animating to its subclass.
 */
public abstract class PopupContainerWithArrow<T extends LauncherLib> extends AbstractFloatingView
        implements DragControllerLib.DragListenerLib {
    /** Floating-view type of the popups. */
    public static final int TYPE_ACTION_POPUP = 1 << 1;

    public T launcher;
    public ArrowPopupAnchorView anchorView;
    /** The open or close animation while it runs. */
    public AnimatorSet animatorSet;
    /** Long press and touch of the shortcut rows: drags a shortcut out. */
    public final PopupItemDragHandler itemDragHandler;
    /** The popup whose item listener handles the taps on its rows: this one. */
    public final PopupContainerWithArrow<T> host;
    /** The notification rows, when the popup shows any. */
    public NotificationContainer notificationContainer;

    @SuppressWarnings("unchecked")
    public PopupContainerWithArrow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context c = context;
        while (!(c instanceof LauncherLib) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        launcher = (T) c;
        itemDragHandler = new PopupItemDragHandler(this);
        host = this;
        setLayoutParams(new InsettableFrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Inflates layout resId into container and adds it there. */
    public View inflateAndAdd(int resId, ViewGroup container) {
        View view = LayoutInflater.from(getContext()).inflate(resId, container, false);
        container.addView(view);
        return view;
    }

    @Override
    protected void handleClose(boolean animate) {
        if (animate) {
            animateClose();
        } else if (mIsOpen) {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            mIsOpen = false;
            onPopupDismissed();
        }
    }

    /** Removes the popup from the drag layer and shows the anchor's text again. */
    public void onPopupDismissed() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (anchorView != null) {
            anchorView.setTextVisibility(anchorView.shouldTextBeVisible());
            anchorView.setIconVisible(true);
        }
    }

    @Override
    protected boolean isOfType(int type) {
        return (type & TYPE_ACTION_POPUP) != 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (launcher.getDragController() instanceof DragController) {
            ((DragController) launcher.getDragController()).addDragListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (launcher.getDragController() instanceof DragController) {
            ((DragController) launcher.getDragController()).removeDragListener(this);
        }
    }

    /** A drag out of the popup has started: the popup goes away. */
    @Override
    public void onDragStart(DropTargetLib.DragObjectLib dragObject, DragOptions options) {
        if (mIsOpen) {
            close(true);
        }
    }

    @Override
    public void onDragEnd() {
    }

    public abstract void animateClose();

    /** The anchor's bounds in the drag layer. */
    public abstract void getBoundsForAnchor(Rect outBounds);

    /** Places the popup by its anchor. */
    public abstract void updatePosition();

    public abstract DragOptions.PreDragCondition createPreDragCondition();

    /** Handles taps on the shortcut rows. */
    public abstract View.OnClickListener getItemClickListener();

    /**
     * Fills the popup for anchorView: its title, up to shortcutCount shortcut rows and the global
     * options, then opens it.
     */
    public abstract void populate(ArrowPopupAnchorView anchorView, int shortcutCount,
                                  List<SystemShortcut<?>> systemShortcuts, List<SystemShortcut<?>> favorites);

    /** Receives changes of the data the open popup shows (shortcuts, notifications). */
    public class LiveUpdateHandler {
        public final Object launcherRef;
        public final Object dataRef;

        public LiveUpdateHandler(Object launcherRef, Object dataRef) {
            this.launcherRef = launcherRef;
            this.dataRef = dataRef;
        }

        public void onPopupDataChanged(HashMap<Object, Object> data) {
        }
    }
}
