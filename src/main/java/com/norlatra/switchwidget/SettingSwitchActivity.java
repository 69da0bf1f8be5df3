/*
 * Settings screen for one switch widget, identified by the WidgetId extra. When that extra is
 * missing or 0, onCreate returns right after finding the parent view. Otherwise it applies the
 * scanned font, loads the widget's switch keys and fills a non-draggable four-column grid with one
 * item view per key, each binding a SwitchItem to its SwitchViewImageView. onDestroy undoes this
 * by releasing every grid item and unregistering the receiver and content observers held by the
 * three seek bars, and it skips that work when the early return left gridView null. The back key
 * first unchecks the settings checkbox before leaving, and pause and resume are reported to
 * MobclickAgent.
 */
package com.norlatra.switchwidget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norlatra.switchwidget.util.AlarmsSeekBar;
import com.norlatra.switchwidget.util.DraggableGridView;
import com.norlatra.switchwidget.util.MediaSeekBar;
import com.norlatra.switchwidget.util.MyScrollView;
import com.norlatra.switchwidget.util.RingtoneSeekBar;
import com.foldlauncher.launcher.R;
import com.umeng.analytics.MobclickAgent;

import font.FontScanner;

import java.util.ArrayList;

import widgetconfig.BitmapColors;

import callbacks.AnimatorHolder;


import wallpaper.BlurWallpaperTask;

import switches.SwitchItem;

public class SettingSwitchActivity extends Activity
{
    public static final int DEFAULT_ID = 0;
    public MediaSeekBar mediaSeekBar;
    public AlarmsSeekBar alarmsSeekBar;
    public ArrayList switchKeys;
    public RingtoneSeekBar ringtoneSeekBar;
    public CheckBox checkBox;
    public DraggableGridView gridView;
    public float density;
    public int widgetId;
    public MyScrollView scrollView;
    public TextView titleView;
    public View progressView;
    public View parentView;

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.switchwidget_settings);
        parentView = findViewById(R.id.parent);
        Intent intent = getIntent();
        // A missing extra yields DEFAULT_ID, so the screen shows only its layout with no widget
        // content.
        widgetId = intent.getIntExtra("WidgetId", DEFAULT_ID);
        if(widgetId == DEFAULT_ID)
        {
            return;
        }
        // Screen density scales the grid item size below.
        density = getResources().getDisplayMetrics().density;
        progressView = findViewById(R.id.progree);
        titleView = (TextView)findViewById(androidx.loader.R.id.title);
        TextView textView = (TextView)findViewById(R.id.settings_title);
        Typeface typeface = FontScanner.findTypeface(this);
        // Both titles keep the default font unless FontScanner finds a typeface, and one style
        // value is shared by both.
        if(typeface != null)
        {
            int textStyle = FontScanner.getStyle(this);
            textView.setTypeface(typeface, textStyle);
            titleView.setTypeface(typeface, textStyle);
        }
        // These keys decide how many items the grid gets and in which order.
        switchKeys = BitmapColors.loadKeys(widgetId, this);
        ringtoneSeekBar = (RingtoneSeekBar)findViewById(R.id.ringtone);
        mediaSeekBar = (MediaSeekBar)findViewById(R.id.media);
        alarmsSeekBar = (AlarmsSeekBar)findViewById(R.id.alarms);
        gridView = (DraggableGridView)findViewById(R.id.switch_draggable);
        checkBox = (CheckBox)findViewById(R.id.switch_set);
        scrollView = (MyScrollView)findViewById(R.id.scroll);
        // An id of -1 hides the checkbox.
        if(widgetId == -1)
        {
            checkBox.setVisibility(View.GONE);
        }
        checkBox.setOnCheckedChangeListener(new BlurWallpaperTask(this, 1));
        // Because the listener is attached first, it is notified if this unchecks a box that the
        // layout had checked.
        checkBox.setChecked(false);
        DraggableGridView draggablegridview = gridView;
        // With dragging and scrolling both off, the grid is display-only here.
        draggablegridview.dragEnabled = false;
        scrollView.scrollEnabled = false;
        draggablegridview.columnCount = 4;
        // Items are 3 dp square: density 2.0 gives (int)(3 × 2.0) = 6 px, and density 1.5 gives
        // 4.5, truncated to 4 px.
        draggablegridview.itemWidth = (int)(3F * density);
        draggablegridview.itemHeight = (int)(3F * density);
        draggablegridview.adapter = new AnimatorHolder(this, 3);
        // The loop reads the key list and the context back through the adapter's host cast to this
        // activity type, so the adapter must be hosted by a SettingSwitchActivity.
        for (int i = 0; i < ((SettingSwitchActivity)draggablegridview.adapter.host).switchKeys.size(); i++)
        {
            SettingSwitchActivity host = (SettingSwitchActivity)draggablegridview.adapter.host;
            View view = View.inflate(host, R.layout.switchwidget_item,null);
            SwitchViewImageView switchViewImageView = (SwitchViewImageView)view.findViewById(R.id.switchview);
            SwitchItem switchitem = SwitchItem.loadItem(host, (String)host.switchKeys.get(i));
            // Releasing first detaches any item already bound to the view; a freshly inflated view
            // starts with a null switchItem, so nothing is detached here.
            switchViewImageView.release();
            switchViewImageView.switchItem = switchitem;
            switchitem.bindView(switchViewImageView);
            TextView textView2 = (TextView)view.findViewById(androidx.loader.R.id.title);
            textView2.setText(switchitem.getLabel());
            Typeface typeface2 = FontScanner.findTypeface(host);
            if(typeface2 != null)
            {
                textView2.setTypeface(typeface2, FontScanner.getStyle(host));
            }
            // The tag carries the item's position in switchKeys, so the third key's view is tagged
            // 2.
            view.setTag(Integer.valueOf(i));
            draggablegridview.removeView(view);
            draggablegridview.addView(view);
            // The grid's own views list receives each item in the same order as its children.
            draggablegridview.views.add(view);
        }
        parentView.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.sidebar_background_color)));
    }

    @Override
    public final void onDestroy()
    {
        if (gridView == null)
        {
            // onCreate returned early without a widget id
            super.onDestroy();
            return;
        }
        // Each child is expected to contain a switchview, and releasing it detaches its SwitchItem
        // before the screen goes away.
        for (int i = 0; i < gridView.getChildCount(); i++)
        {
            View view = gridView.getChildAt(i);
            ((SwitchViewImageView)view.findViewById(R.id.switchview)).release();
        }
        RingtoneSeekBar ringtoneseekbar = ringtoneSeekBar;
        // None of the seek bars are null-checked, so the layout must provide all three whenever a
        // widget id was given.
        ringtoneseekbar.getContext().unregisterReceiver(ringtoneseekbar.receiver);
        ringtoneseekbar.getContext().getContentResolver().unregisterContentObserver(ringtoneseekbar.observer);
        MediaSeekBar mediaseekbar = mediaSeekBar;
        mediaseekbar.getContext().getContentResolver().unregisterContentObserver(mediaseekbar.observer);
        AlarmsSeekBar alarmsseekbar = alarmsSeekBar;
        alarmsseekbar.getContext().getContentResolver().unregisterContentObserver(alarmsseekbar.observer);
        super.onDestroy();
    }

    @Override
    public final void onBackPressed()
    {
        // A checked box absorbs the first back press by unchecking; only an unchecked or absent
        // box lets the activity finish.
        if(checkBox != null && checkBox.isChecked())
        {
            checkBox.setChecked(false);
            return;
        } else
        {
            super.onBackPressed();
            return;
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Paired with the MobclickAgent resume report below.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
