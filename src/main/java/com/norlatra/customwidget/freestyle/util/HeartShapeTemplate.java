/*
 * Builds the item views for a heart-shaped free-style widget and places each one on a fixed grid
 * outline. The setters store the count, data, widget id, mode and name visibility, and they must
 * run first, because getItem and getPointPosition read that state. getItem makes an app icon for
 * each slot found in the data and an add-item view for every other slot, and getPointPosition
 * gives each slot its grid point. Icons are looked up in a copy of the launcher model's app list,
 * or in a list built from a package query when that copy is empty. A tap either launches the app
 * or opens the app picker, depending on the mode.
 */
package com.norlatra.customwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatra.launcher.AppInfo;
import com.norlatra.launcher.LauncherAppState;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.LauncherModel;
import com.norlatra.launcher.appselect.AppsSelectActivity;
import com.foldlauncher.launcher.R;

import java.util.ArrayList;
import java.util.List;

import app.prefs.LauncherPrefs;

public class HeartShapeTemplate implements ShapeView.ShapeTemplate {
	public Context context;
	public int count;
	public int screenWidth;
	private int widgetId;
	private List<AppInfo> appInfoList;
	private boolean appNameVisible = false;
	private List<FreeStyleAppInfo> list = new ArrayList<FreeStyleAppInfo>();
    /**
     * getItem, createAppIcon and the click listener all read this at use time: 0 selects the edit
     * layouts and the settings-change picker, 1 selects the show layouts and launching the app,
     * and the click listener ignores any other value.
     */
    private int modle = 0;

	//心形各位置的坐标，单位格为13*12坐标系
	private  int data[][][] = {
			//count >= 13 时
			{{6,2},{8,1},{10,0},{12,1},{12,4},{10,6},{8,8},{6,10},{4,8},{2,6},{0,4},{0,1},{2,0},{4,1}},
			//count < 13 时
			{{6,3},{8,1},{11,2},{12,4},{11,6},{9,8},{6,10},{3,8},{1,6},{0,4},{1,2},{4,1}}
	};

	public HeartShapeTemplate(Context context){
		this.context = context;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        //应用列表
        LauncherModel launcherModel = LauncherAppState.getInstance(context).model;
		// Works on a copy of the model's list, so the entries that createAppInfoList adds stay out
		// of the model.
		appInfoList = (ArrayList<AppInfo>)launcherModel.appInfoList.data.clone();
        //若数组长度为0，再次获取
        if (appInfoList.size() == 0) {
            createAppInfoList(launcherModel,context);
        }
	}
	@Override
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public void setData(List<FreeStyleAppInfo> list) {
		// The click listener casts this list to ArrayList, so callers must pass an ArrayList.
		this.list = list;
	}

	@Override
	public void setWidgetId(int widgetId) {
		this.widgetId = widgetId;
	}

	@Override
	public void setModle(int modle) {
		this.modle = modle;
	}

	@Override
	public View getItem(int position) {
        int elementWidth = 0;
        // In show mode this is the icon size and in edit mode the add-item size; any other mode
        // leaves it at 0.
        if (modle == 1) {
             elementWidth = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        } else if (modle == 0){
             elementWidth = context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
        }
        View view = null;
        ViewGroup.LayoutParams param = null;
        boolean isExists = false;
		// The first entry whose position matches this slot wins, so a later entry with the same
		// position is never shown.
		for(FreeStyleAppInfo item : list){
			if(item.getPosition() == position){
                ComponentName componentName = item.getComponentName();
                view = createAppIcon(componentName);
                // A saved app that is missing from appInfoList makes the whole slot null rather
                // than an add-item view.
                if(view == null) return null;
                // -2 is WRAP_CONTENT, so the height grows to fit the optional title under the
                // icon.
                param = new ViewGroup.LayoutParams(elementWidth, -2);
                isExists = true;
                break;
			}
		}
		if(!isExists) {
            view = View.inflate(context, R.layout.freestyle_widget_additem, null);
            param = new ViewGroup.LayoutParams(elementWidth, elementWidth);
        }
        view.setLayoutParams(param);
        view.setOnClickListener(listener);
		// The id carries the slot index, which the click listener passes to the picker as the slot
		// being edited.
		view.setId(position);
		return view;
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
            Context context;
            int widgetId ;
            ArrayList<FreeStyleAppInfo> list ;
            String action ;
            switch (modle) {
                case 1://显示模式
                    // Only app icons carry a ComponentName tag, so a null tag in show mode means
                    // an add-item view and falls through to the picker.
                    ComponentName componentName = (ComponentName)v.getTag();
                    if(componentName != null){
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.setComponent(componentName);
                        HeartShapeTemplate.this.context.startActivity(intent);
                        return;
                    } else {
                    context = HeartShapeTemplate.this.context;
                    widgetId = HeartShapeTemplate.this.widgetId;
                    list = (ArrayList<FreeStyleAppInfo>) HeartShapeTemplate.this.list;
                    action = "com.norlatra.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE";
                }
                    break;
                case 0://编辑模式
                    context = HeartShapeTemplate.this.context;
                    widgetId = HeartShapeTemplate.this.widgetId;
                    list = (ArrayList<FreeStyleAppInfo>) HeartShapeTemplate.this.list;
                    action = "com.norlatra.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE";
                    break;
                default:
                    return;
            }
            // Opens the picker for slot id, passing the widget's current selections and its slot
            // count.
            AppsSelectActivity.startAppsSelect(context,widgetId,id,action,list,count);

        }
	};

	@Override
	public int getGradeCount() {
		return 1;
	}

	@Override
	public int getItemCount() {
		return count;
	}

	@Override
	public int getCode() {
		return 102;
	}

	@Override
	public void setAppNameVisible(boolean visible) {
		this.appNameVisible = visible;
	}

	@Override
	public int getMinItemCount() {
		return 12;
	}

	@Override
	public int getMaxItemCount() {
		return 14;
	}

	private View createAppIcon(ComponentName componentName){
        View view = null;
		AppInfo appInfo = null;
		for(AppInfo item : appInfoList){
			// Linear search by ComponentName equality; if nothing matches, getItem returns null
			// for the slot.
			if(item.componentName.equals(componentName)){
				appInfo = item;
				break;
			}
		}
		if(appInfo == null) return null;
        switch(modle){
            case 0:
                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                break;
            case 1:
                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                break;
        }
        ImageView imageView = (ImageView)view.findViewById(androidx.loader.R.id.icon);
		TextView titleTextView = (TextView)view.findViewById(androidx.loader.R.id.title);
		imageView.setImageBitmap(appInfo.iconBitmap);
        // Every icon of this template shares one touch listener, so its press state is shared
        // across all of them.
        view.setOnTouchListener(touchListener);

		//是否显示名称
		if(appNameVisible) {
			titleTextView.setText(appInfo.title);
		}else{
			titleTextView.setVisibility(View.GONE);
		}
		// The click listener reads this tag to decide between launching the app and opening the
		// picker.
		view.setTag(componentName);
		return view;
	}

	/**
	 * 获取手机上的所有应用列表
	 * @param iconCache LauncherAppState.getInstance(context).model
	 */
	private void createAppInfoList(LauncherModel iconCache, Context context){
		PackageManager packageManager = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);

		// If no launcher activities are found, appInfoList stays empty and every saved slot then
		// yields null in getItem.
		if (apps == null || apps.isEmpty()) {
			return ;
		}
		String hiddenApps = null;
		if (Launcher.guestModeEnabled) {
			hiddenApps = LauncherPrefs.getGuestModeHiddenApps(context);
		}
		for(int i = 0; i< apps.size(); i++){
			ResolveInfo app = apps.get(i);
            String componentName = new ComponentName(app.activityInfo.applicationInfo.packageName, app.activityInfo.name).flattenToString();
			// The check treats the guest-mode string as flattened component names, each followed
			// by ';'; an app is kept unless its name plus ';' appears in it.
			if (hiddenApps == null || !hiddenApps.contains(componentName + ";")) {
				appInfoList.add(new AppInfo(app, iconCache.iconCache));
			}
		}
	}

	@Override
	public ShapeView.PointPosition getPointPosition(int position, View view) {
        int x = 0;
        int y = 0;
		// Fewer than 13 items use the 12-point outline, otherwise the 14-point one; a position
		// past the end of the chosen table maps to (0, 0).
		if (count < 13) {
			if (position >= 12) return new ShapeView.PointPosition(0, 0);
            // Grid cells scale with screen width, x over 14 columns and y over 12 rows, and the +1
            // keeps column 0 off the edge. For 1080 px and count 12, position 0 is {6,3}: x =
            // 7*1080/14 = 540, y = 4*1080/12 = 360.
            x = ((data[1][position][0] + 1) * screenWidth) / 14;
            y = ((data[1][position][1] + 1) * screenWidth) / 12;
		} else {
			if (position >= 14) return new ShapeView.PointPosition(0, 0);
            // For 1080 px and count 14, position 0 is {6,2}: x = 540 and y = 3*1080/12 = 270.
            x = ((data[0][position][0] + 1) * screenWidth) / 14;
            y = ((data[0][position][1] + 1) * screenWidth) / 12;
		}
		return new ShapeView.PointPosition(x, y);
	}

    /**
     * Field initializers run before the constructor body, so this listener exists before any icon
     * is built.
     */
    private View.OnTouchListener touchListener = new HeartTouchListener(this);

	}
