/*
 * Turns a list of ClockInfo entries into grid cells. Each cell places the entry's cached preview
 * in a FrameLayout, or inflates its layout id if there is none. The inflater comes from the theme
 * package when the entry belongs to it. Each cell is tagged with the style key and shows an apply
 * icon on the applied entry.
 */
package com.norlatra.customwidget.clock;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.foldlauncher.launcher.R;

import java.util.List;

public class ClockListAdapter extends BaseAdapter {

    private List<ClockInfo> mClockList;
    private LayoutInflater mInflater;
    private LayoutInflater mClockInflater;

    public ClockListAdapter(LayoutInflater mInflater, List<ClockInfo> list, LayoutInflater clockInflater) {
        super();
        mClockList = list;
        this.mInflater = mInflater;
        this.mClockInflater = clockInflater;
    }

    @Override
    public int getCount() {
        // A null list, as left by recycle, gives an empty grid.
        return mClockList != null ? mClockList.size() : 0;

    }

    @Override
    public ClockInfo getItem(int position) {
        return mClockList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View v;
        if (convertView != null) {
            v = convertView;
        } else {
            v = mInflater.inflate(R.layout.clock_theme_list_item, viewGroup, false);
        }

        FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.kk_clock_info);
        // A reused cell still holds the preview it showed before, so it is emptied before the new
        // preview goes in.
        frameLayout.removeAllViews();
        ClockInfo clockInfo = mClockList.get(position);

        View childAtView;
        if (clockInfo.mView != null) {
            // A view can have only one parent, so a cached preview still attached to another cell
            // is detached first; otherwise addView would throw.
            ViewGroup parent = (ViewGroup) clockInfo.mView.getParent();
            if (parent != null) {
                parent.removeView(clockInfo.mView);
            }
            childAtView = clockInfo.mView;

        } else {
            LayoutInflater inflater = clockInfo.mIsAppTheme ? mClockInflater : mInflater;
            childAtView = inflater.inflate(clockInfo.mViewId, null);
        }
        frameLayout.addView(childAtView);

        View backGroundView = v.findViewById(R.id.kk_clock_info_view);
        // The "more" entry gets its own selector background, and every other entry gets the plain
        // item background.
        if (TextUtils.equals(clockInfo.mKey, ClockSettingActivity.CLOCK_THEME_KEY_DEFAULT_MORE)) {
            backGroundView.setBackgroundResource(R.drawable.switcher_launcher_clock_more_selector);
        } else {
            backGroundView.setBackgroundResource(R.drawable.clock_item_bg);
        }
        v.setTag(clockInfo.mKey);

        ImageView apply = (ImageView) v.findViewById(R.id.kk_clock_apply_icon);
        if (clockInfo.mIsApply) {
            apply.setVisibility(View.VISIBLE);
            apply.setImageResource(R.drawable.theme_apply_icon);
        } else {
            apply.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Resets every entry and clears the list in place, so the list the caller passed in is emptied
     * too.
     */
    public void recycle() {
        mInflater = null;
        mClockInflater = null;
        if (mClockList != null) {
            for (ClockInfo c : mClockList) {
                c.recycle();
            }
            mClockList.clear();
            mClockList = null;
        }

    }

    public void resetClockList(List<ClockInfo> mClockList) {
        this.mClockList = mClockList;
        notifyDataSetChanged();
    }


}
