/*
 * Gives a FragmentActivity the same sliding-menu wiring as the plain activity host. A
 * LauncherHelper created in onCreate inflates the menu, attaches it in onPostCreate and saves its
 * state in onSaveInstanceState. Content views set through any overload are remembered in the
 * helper's third field. The behind view goes into the fourth field and into the SlidingMenu's
 * behindView. Here onCreate, onSaveInstanceState and onKeyUp are left overridable, so an override
 * must still call super for the helper to exist and for the menu state to be saved.
 */
package com.norlatra.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.norlatra.launcher.LauncherHelper;
import com.norlatra.slidingmenu.lib.CustomViewBehind;
import com.norlatra.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

	public LauncherHelper slidingHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A subclass calling setContentView before super.onCreate would fail, since the
		// three-argument overload writes into slidingHelper.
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
		View v = super.findViewById(id);
		if (v != null)
			return v;
		// fall back to the views inside the sliding menu
		View menu = (SlidingMenu) slidingHelper.second;
		if (menu != null) {
			// Searched only after the activity window has no view with this id.
			View menuChild = menu.findViewById(id);
			if (menuChild != null)
				return menuChild;
		}
		return null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		slidingHelper.saveMenuState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void setBehindContentView(View view) {
		new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		slidingHelper.fourth = view;
		CustomViewBehind viewBehind = ((SlidingMenu) slidingHelper.second).behindView;
		// Whatever view was placed earlier is taken out before the new one goes in, so only one
		// behind view stays attached.
		View oldContent = viewBehind.b;
		if (oldContent != null)
			viewBehind.removeView(oldContent);
		viewBehind.b = view;
		viewBehind.addView(view);
	}

	@Override
	public final void setContentView(int id) {
		// The null parent loses the XML root's layout params, which the next overload replaces
		// with fill-parent ones.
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A true result from the helper ends key-up handling here.
		boolean b = slidingHelper.handleKeyDown(keyCode);
		if (b) return b;

		return super.onKeyUp(keyCode, event);
	}
}
