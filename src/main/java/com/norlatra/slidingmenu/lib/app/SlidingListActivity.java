/*
 * Adds the sliding-menu wiring to a ListActivity and installs a list view itself during creation.
 * onCreate creates the LauncherHelper, inflates the menu and then sets a fresh ListView as
 * content. onPostCreate attaches the menu with the saved state, and onSaveInstanceState lets the
 * helper save it. View lookups, content-view changes, behind-view changes and key-up events go
 * through the same helper fields as the other hosts.
 */
package com.norlatra.slidingmenu.lib.app;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlatra.launcher.LauncherHelper;
import com.norlatra.slidingmenu.lib.CustomViewBehind;
import com.norlatra.slidingmenu.lib.SlidingMenu;

public class SlidingListActivity extends ListActivity {

	public LauncherHelper slidingHelper;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingHelper = new LauncherHelper(this);
		slidingHelper.inflateMenu();
        // The list gets android.R.id.list because ListActivity looks up its list by that id. It is
        // set only after the helper exists, since setContentView stores the view in
        // slidingHelper.third.
        ListView listView = new ListView(this);
        listView.setId(android.R.id.list);
        setContentView(listView);
	}

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        slidingHelper.attachMenu(savedInstanceState);
    }

	@Override
	public final View findViewById(int id) {
		// A menu view is returned only when the window has none with this id.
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

	public void setBehindContentView(View view) {
		new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		slidingHelper.fourth = view;
		CustomViewBehind viewBehind = ((SlidingMenu) slidingHelper.second).behindView;
		// Clearing the old child first keeps behindView holding a single content view across
		// calls.
		View oldContent = viewBehind.b;
		if (oldContent != null)
			viewBehind.removeView(oldContent);
		viewBehind.b = view;
		viewBehind.addView(view);
	}

	@Override
	public final void setContentView(int id) {
		// Layout params from the XML root are lost with a null parent, and the overload below
		// supplies fill-parent ones.
		setContentView(getLayoutInflater().inflate(id, null));
	}

    @Override
    public void setContentView(View v) {
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

	@Override
	public final void setContentView(View v, ViewGroup.LayoutParams params) {
		super.setContentView(v, params);
        slidingHelper.third = v;
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key-up reaches ListActivity only when the helper leaves it unhandled.
		boolean b = slidingHelper.handleKeyDown(keyCode);
		if (b) return b;

		return super.onKeyUp(keyCode, event);
	}

}
