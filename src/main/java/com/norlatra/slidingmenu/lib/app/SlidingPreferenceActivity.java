/*
 * Wraps a PreferenceActivity with the same sliding-menu plumbing: a LauncherHelper that inflates,
 * attaches and saves the menu across onCreate, onPostCreate and onSaveInstanceState. Unlike the
 * other hosts, the helper is constructed before the superclass onCreate, and the menu is inflated
 * after it. Content views end up in the helper's third field. The behind view goes into its fourth
 * field and into the SlidingMenu's behindView. Lookups by id fall back to the menu.
 */
package com.norlatra.slidingmenu.lib.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norlatra.launcher.LauncherHelper;
import com.norlatra.slidingmenu.lib.CustomViewBehind;
import com.norlatra.slidingmenu.lib.SlidingMenu;

public class SlidingPreferenceActivity extends PreferenceActivity {

	public LauncherHelper slidingHelper;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// the helper is created first because super.onCreate may already set the content view
		slidingHelper = new LauncherHelper(this);
		super.onCreate(savedInstanceState);
		slidingHelper.inflateMenu();
	}

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        slidingHelper.attachMenu(savedInstanceState);
    }

	@Override
	public final View findViewById(int id) {
		// Preference views in the window are found first, and the menu is only a fallback.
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
		// Throws if the helper's second field does not hold a SlidingMenu by the time this is
		// called.
		CustomViewBehind viewBehind = ((SlidingMenu) slidingHelper.second).behindView;
		View oldContent = viewBehind.b;
		// Dropping the previous behind view keeps two contents from sitting in behindView at once.
		if (oldContent != null)
			viewBehind.removeView(oldContent);
		viewBehind.b = view;
		viewBehind.addView(view);
	}

	@Override
	public final void setContentView(int id) {
		setContentView(getLayoutInflater().inflate(id, null));
	}

    @Override
    public void setContentView(View v) {
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

	@Override
	public final void setContentView(View v, ViewGroup.LayoutParams params) {
		// The helper's copy is updated only after the window has accepted the view.
		super.setContentView(v, params);
        slidingHelper.third = v;
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		// Handled keys stop here, and the others fall through to PreferenceActivity.
		boolean b = slidingHelper.handleKeyDown(keyCode);
		if (b) return b;

		return super.onKeyUp(keyCode, event);
	}

}
