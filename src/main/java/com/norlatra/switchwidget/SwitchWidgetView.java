/*
 * Launcher widget that shows one group of four switches plus a more button. The three-argument
 * constructor fixes the group id at 100, inflates the group layout into this view and calls
 * populate. populate loads the group's switch keys, builds a fresh group view with that id, binds
 * a SwitchItem into each of the four position slots and swaps the view into container. An update
 * receiver is registered when the view is attached. Detaching releases the four slots, found again
 * by group id, unregisters the receiver and creates a replacement for the next attach.
 */
package com.norlatra.switchwidget;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.norlatra.launcher.LauncherBroadcastReceiver;
import com.norlatra.launcher.LauncherWidgetView;
import com.foldlauncher.launcher.R;

import java.util.ArrayList;

import listeners.MoreClickListener;


import widgetconfig.BitmapColors;

import switches.SwitchItem;

public class SwitchWidgetView extends LauncherWidgetView
{
    public ArrayList switchKeys;
    public ViewGroup container;
    public int groupId;
    public LauncherBroadcastReceiver updateReceiver;

    public SwitchWidgetView(Context context)
    {
        // This constructor skips populate and the receiver, leaving container, switchKeys and
        // updateReceiver null.
        super(context);
    }

    public SwitchWidgetView(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    public SwitchWidgetView(Context context, AttributeSet attributeset, int i)
    {
        super(context);
        groupId = 0;
        updateReceiver = new LauncherBroadcastReceiver(this, 11);
        groupId = 100;
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // container is this widget itself.
        container = (ViewGroup)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.switchwidget_groupview, this);
        populate();
    }

    public final void populate()
    {
        Context context = getContext();
        int newGroupId = groupId;
        // Only the first four keys are used, and a list with fewer than four entries makes the get
        // calls below throw.
        switchKeys = BitmapColors.loadKeys(newGroupId, context);
        View view = View.inflate(context, R.layout.switchwidget_switchgroup,null);
        // The id lets onDetachedFromWindow find this group view again with findViewById(groupId).
        view.setId(newGroupId);
        // The cast means the widget must be created with an Activity context.
        Activity activity = (Activity)context;
        SwitchItem switchitem = SwitchItem.loadItem(activity, (String)switchKeys.get(0));
        SwitchItem switchitem1 = SwitchItem.loadItem(activity, (String)switchKeys.get(1));
        SwitchItem switchitem2 = SwitchItem.loadItem(activity, (String)switchKeys.get(2));
        SwitchItem switchitem3 = SwitchItem.loadItem(activity, (String)switchKeys.get(3));
        SwitchViewImageView switchviewimageview = (SwitchViewImageView)view.findViewById(R.id.position_1);
        SwitchViewImageView switchviewimageview1 = (SwitchViewImageView)view.findViewById(R.id.position_2);
        SwitchViewImageView switchviewimageview2 = (SwitchViewImageView)view.findViewById(R.id.position_3);
        SwitchViewImageView switchviewimageview3 = (SwitchViewImageView)view.findViewById(R.id.position_4);
        view.findViewById(R.id.more).setOnClickListener(new MoreClickListener(5, this, context));
        // The slots come from a newly inflated view, so release here finds no earlier item before
        // each SwitchItem binds itself to its slot.
        switchviewimageview.release();
        switchviewimageview.switchItem = switchitem;
        switchitem.bindView(switchviewimageview);
        switchviewimageview1.release();
        switchviewimageview1.switchItem = switchitem1;
        switchitem1.bindView(switchviewimageview1);
        switchviewimageview2.release();
        switchviewimageview2.switchItem = switchitem2;
        switchitem2.bindView(switchviewimageview2);
        switchviewimageview3.release();
        switchviewimageview3.switchItem = switchitem3;
        switchitem3.bindView(switchviewimageview3);
        ViewGroup viewgroup = container;
        // Clearing container first leaves the new group view as its only child, which also drops
        // the layout inflated in the constructor.
        viewgroup.removeAllViews();
        viewgroup.addView(view);
    }

    @Override
    public final String getTitle()
    {
        // No title is provided for this widget.
        return null;
    }

    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registered on each attach, and the detach path unregisters this same instance.
        getContext().registerReceiver(updateReceiver, new IntentFilter("com.norlatra.switchwidget.ACTION_SWITCH_WIDGET_UPDATE"), 4);
    }

    @Override
    public final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        getContext();
        // Relies on populate having added a view with this id, and the four position slots inside
        // it are released so their items detach.
        View view = findViewById(groupId);
        SwitchViewImageView switchviewimageview = (SwitchViewImageView)view.findViewById(R.id.position_1);
        SwitchViewImageView switchviewimageview1 = (SwitchViewImageView)view.findViewById(R.id.position_2);
        SwitchViewImageView switchviewimageview2 = (SwitchViewImageView)view.findViewById(R.id.position_3);
        SwitchViewImageView switchviewimageview3 = (SwitchViewImageView)view.findViewById(R.id.position_4);
        switchviewimageview.release();
        switchviewimageview1.release();
        switchviewimageview2.release();
        switchviewimageview3.release();
        // Errors from unregisterReceiver are swallowed, and a fresh receiver is prepared for the
        // next attach only when unregistering succeeds.
        if(updateReceiver == null);
        else
        try
        {
            getContext().unregisterReceiver(updateReceiver);
            updateReceiver = new LauncherBroadcastReceiver(this, 11);
        }
        catch(Exception _ex) { }
    }
}
