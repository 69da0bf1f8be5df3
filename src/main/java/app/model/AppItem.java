package app.model;

import android.graphics.drawable.Drawable;

/** An app row of a simple list: its label and icon. */
public class AppItem {
    public CharSequence label;
    public Drawable icon;
}
