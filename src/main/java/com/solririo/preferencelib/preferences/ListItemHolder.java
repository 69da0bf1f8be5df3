/*
 * Holds a list row's title, summary, icon and check views, looked up once when the row is
 * inflated.
 */
package com.solririo.preferencelib.preferences;

import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemHolder {
    public CheckedTextView checkbox;
    public ImageView icon;
    public TextView summary;
    public TextView title;
}
