package com.welrovan.editlib;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of ChangeIconSelectActivity's icon list: a row is a section title ("<>title"), or up to
 * 5 cells, each an icon's resource id in the pack as a decimal string, or "image" for the icon the
 * pack maps to the app. A tap on a cell picks that icon.
 */
public class IconRowAdapter extends BaseAdapter {
    public final Activity host;
    public final ArrayList<ArrayList<String>> rows = new ArrayList<>();

    public IconRowAdapter(Activity host) {
        this.host = host;
    }

    public void setRows(ArrayList<ArrayList<String>> newRows) {
        rows.clear();
        if (newRows != null) {
            rows.addAll(newRows);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChangeIconSelectActivity activity = (ChangeIconSelectActivity) host;
        ArrayList<String> row = rows.get(position);
        if (row.size() == 1 && row.get(0).startsWith("<>")) {
            TextView title = new TextView(host);
            title.setText(row.get(0).substring(2));
            title.setPadding(24, 16, 24, 8);
            return title;
        }
        LinearLayout line = new LinearLayout(host);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        int size = host.getResources().getDimensionPixelSize(com.foldlauncher.launcher.R.dimen.app_icon_size);
        for (final String cell : row) {
            ImageView icon = new ImageView(host);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1f);
            icon.setLayoutParams(lp);
            Drawable drawable = activity.iconDrawable(cell);
            icon.setImageDrawable(drawable);
            icon.setOnClickListener(v -> activity.pickIcon(cell));
            line.addView(icon);
        }
        return line;
    }
}
