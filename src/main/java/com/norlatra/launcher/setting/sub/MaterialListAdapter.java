/*
 * Feeds a MaterialListPreference's entries to a list as single-choice rows. Each position is one
 * element of getEntries, shown in an md_listitem_singlechoice row. The row's radio button is
 * checked only at the index given to the constructor.
 */
package com.norlatra.launcher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.foldlauncher.launcher.R;

public final class MaterialListAdapter extends BaseAdapter {
    /**
     * Fixed at construction. A later change to the preference's selection shows only through a new
     * adapter.
     */
    public final int index;
    public final MaterialListPreference preference;

    @Override
    public final int getCount() {
        return this.preference.getEntries().length;
    }

    @Override
    public final Object getItem(int i) {
        return this.preference.getEntries()[i];
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates only when no recycled row is passed, and relies on the layout providing
            // title and control views.
            view = LayoutInflater.from(this.preference.getContext()).inflate(R.layout.md_listitem_singlechoice, viewGroup, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.title);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.control);
        int i2 = 0;
        textView.setText(this.preference.getEntries()[i]);
        // i2 is 1 only for the chosen row. For example, with index 2, row 2 is checked and every
        // other row, recycled or new, is set unchecked.
        if (this.index == i) {
            i2 = 1;
        }
        radioButton.setChecked(i2 == 1);
        return view;
    }

    public MaterialListAdapter(MaterialListPreference materialListPreference, int i) {
        this.preference = materialListPreference;
        this.index = i;
    }
}
