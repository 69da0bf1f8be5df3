/*
 * Hosts a sliding menu around an ordinary activity by routing its lifecycle, content views, view
 * lookups and key-up events through the LauncherHelper kept in slidingHelper. onCreate builds the
 * helper and inflates the menu. onPostCreate attaches the menu using the saved state, and
 * onSaveInstanceState hands the outgoing bundle to the helper. Every setContentView overload ends
 * in the three-argument one, which records the view in the helper's third field.
 * setBehindContentView records the menu view in the fourth field and places it in the
 * SlidingMenu's behindView.
 */
package com.norlatra.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norlatra.launcher.LauncherHelper;
import com.norlatra.slidingmenu.lib.CustomViewBehind;
import com.norlatra.slidingmenu.lib.SlidingMenu;

public class SlidingActivity extends Activity {

    public LauncherHelper slidingHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingHelper = new LauncherHelper(this);
        slidingHelper.inflateMenu();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        slidingHelper.attachMenu(savedInstanceState);
    }

    @Override
    public final View findViewById(int id) {
        // Views in the activity's own window win, and the menu is searched only when this lookup
        // returns null.
        View v = super.findViewById(id);
        if (v != null)
            return v;

        // fall back to the views inside the sliding menu
        View menu = (SlidingMenu) slidingHelper.second;
        if (menu != null) {
            View menuChild = menu.findViewById(id);
            if (menuChild != null)
                return menuChild;
        }
        return null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        slidingHelper.saveMenuState(outState);
    }

    /**
     * Requires slidingHelper.second to hold a SlidingMenu. The view is both kept in the helper and
     * placed as the tracked child of behindView.
     */
    public void setBehindContentView(View view) {
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        slidingHelper.fourth = view;
        CustomViewBehind viewBehind = ((SlidingMenu) slidingHelper.second).behindView;
        View oldContent = viewBehind.b;
        // Removing the child recorded in behindView.b first means repeated calls replace the
        // behind view instead of stacking views.
        if (oldContent != null)
            viewBehind.removeView(oldContent);
        viewBehind.b = view;
        viewBehind.addView(view);
    }

    @Override
    public final void setContentView(int id) {
        // Inflating with a null root drops the XML root's layout params, so the single-view
        // overload supplies fill-parent params instead.
        setContentView(getLayoutInflater().inflate(id, null));
    }

    @Override
    public void setContentView(View v) {
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    @Override
    public final void setContentView(View v, ViewGroup.LayoutParams params) {
        super.setContentView(v, params);
        // Recorded after the super call, so the helper refers to the view the window actually
        // received.
        slidingHelper.third = v;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // When the helper reports the key as handled, the event is consumed and the activity's
        // default key-up handling is skipped.
        boolean b = slidingHelper.handleKeyDown(keyCode);
        if (b) return b;

        return super.onKeyUp(keyCode, event);
    }

}
