package com.norlatra.slidingmenu.lib;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import sidebar.SlideListener;

/**
 * The sliding menu: the menu layer (behindView) under the content layer (viewAbove), which
 * slides right to show it. LauncherHelper puts the activity's content into viewAbove.
 */
public class SlidingMenu extends RelativeLayout {
    public final CustomViewAbove viewAbove;
    public final CustomViewBehind behindView;
    /** The content sits under the action bar (overlay); not used by this launcher. */
    public boolean a;
    public Handler handler;
    public Runnable pendingRunnable;
    public SlideListener menuListener;
    public CustomViewAbove.DragModeProvider dragModeProvider;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindView = new CustomViewBehind(context);
        viewAbove = new CustomViewAbove(context);
        viewAbove.viewBehind = behindView;
        viewAbove.menu = this;
        addView(behindView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(viewAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The width of content left showing when the menu is open: the dimension dimenRes when it is
     * not 0, else px.
     */
    public void setBehindOffset(int dimenRes, int px) {
        behindView.widthOffset = dimenRes != 0 ? getResources().getDimensionPixelSize(dimenRes) : px;
        behindView.requestLayout();
        viewAbove.requestLayout();
        if (viewAbove.b == 0) {
            // Keep an open menu aligned with its new width once it is laid out again.
            viewAbove.post(new Runnable() {
                @Override
                public void run() {
                    viewAbove.scrollToItem(0, false, true, 0);
                }
            });
        }
    }

    public void touchModeAbove(int mode) {
        viewAbove.touchMode = mode;
    }

    /** Puts the content view into the content layer. */
    public void b(View content) {
        viewAbove.setContent(content);
    }

    /** Shows the content (closes the menu). */
    public void d(boolean animate) {
        viewAbove.scrollToItem(1, animate, false, 0);
    }

    public void showMenu(boolean animate) {
        viewAbove.scrollToItem(0, animate, false, 0);
    }

    public boolean isMenuShowing() {
        return viewAbove.b == 0;
    }

    public void toggle() {
        if (isMenuShowing()) {
            d(true);
        } else {
            showMenu(true);
        }
    }

    /** The menu opened (0) or closed (1). */
    void onItemChanged(int item) {
    }
}
