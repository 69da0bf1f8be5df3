/*
 * A search panel on a blurring layout. The constructor casts its context to Launcher, so inflating
 * it under any other context throws ClassCastException. After inflation it finds the query field
 * and results list, sizes the field's left drawable from the search bar height, and attaches a
 * SearchTextWatcher so typing drives the search.
 */
package com.norlatra.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.prefs.LauncherPrefs;
import com.foldlauncher.launcher.R;
import com.gardera.launcher.blur.BlurConstraintLayout;

import java.util.ArrayList;

public class AppsSearchView extends BlurConstraintLayout {

    public EditText searchEdit;
    public ListView resultList;
    public ArrayList filteredApps;
    public SearchResultAdapter resultAdapter;
    public ArrayList results;
    public final Launcher launcher;
    public final LayoutInflater inflater;
    public final int iconSize;
    public final Object lock;

    public final static int NO_FLAGS = 0;

    public AppsSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.filteredApps = new ArrayList();
        this.lock = new Object();
        this.launcher = (Launcher) context;
        this.inflater = (LayoutInflater) launcher.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.iconSize = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    }

    public final void onFinishInflate() {

        searchEdit = (EditText) findViewById(R.id.apps_search_view_edit);
        resultList = (ListView) findViewById(R.id.apps_search_view_list);

        Drawable[] searchEditDrawables = searchEdit.getCompoundDrawables();
        try {
            float searchSize = getResources().getDimension(R.dimen.dynamic_grid_search_bar_height);
            // The bounds run from 30% to 70% of the bar height: with 50px they are (15,15,35,35),
            // a 20px square.
            int inset = (int) (0.3D * searchSize);
            // A field with no left drawable gives a null here; the resulting exception is caught
            // and the field is left as it is.
            searchEditDrawables[0].setBounds(new Rect(inset, inset, (int) (0.7D * searchSize), (int) (0.7D * searchSize)));
        } catch (Exception e) {
        }
        searchEdit.addTextChangedListener(new SearchTextWatcher(this, 0));
        // The superclass call comes after the child views are wired.
        super.onFinishInflate();
    }
}
