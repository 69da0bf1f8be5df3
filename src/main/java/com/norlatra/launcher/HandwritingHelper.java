/*
 * Static wrappers over the Android stylus-handwriting APIs for an EditText and a SearchBar.
 */
package com.norlatra.launcher;

import android.widget.EditText;

import com.google.android.material.search.SearchBar;

public abstract class HandwritingHelper {
    public static void enableHandwriting(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }

    /**
     * Only the left and right edges of the handwriting area are extended; top and bottom stay 0.
     */
    public static void setHandwritingOffsets(SearchBar searchBar, float l, float r) {
        searchBar.setHandwritingBoundsOffsets(l, 0f, r, 0f);
    }
}
