/*
 * A sidebar card holding only a blank full-width view whose height comes from the
 * sidebar_spacer_height dimension, so it adds a fixed gap to the list.
 */
package sidebarview;

import android.content.Context;
import android.view.View;

import com.foldlauncher.launcher.R;
import com.welrovan.sidebar.widget.BaseContainer;

/**
 * Empty space at the top of the sidebar list.
 */
public class SidebarSpacerView extends BaseContainer {
    public SidebarSpacerView(Context context) {
        super(context);
        View space = new View(context);
        addView(space, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.sidebar_spacer_height)));
    }
}
