/*
 * Builds the item views for a ring-shaped free-style widget and spaces them evenly around a
 * circle. The setters store the count, data, widget id, mode and name visibility; getItem then
 * makes an app icon for each slot found in the data and an add-item view for the rest.
 * getPointPosition computes each slot's centre from the stored count. Icons come from a copy of
 * the launcher model's app list, or from a package query when that copy is empty. In show mode a
 * tap on an icon launches the app; any other tap opens the app picker.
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

public class RingShapeTemplate implements ShapeView.ShapeTemplate {
	private Context context;
	//当前小部件一共有多少个element
	private int count;
	private int widgetId;
	private List<AppInfo> appInfoList;
	private boolean appNameVisible = false;
	private List<FreeStyleAppInfo> list = new ArrayList<FreeStyleAppInfo>();
	/**
	 * This is created during field initialization, before the constructor sets context; it reads
	 * the context only through getContext when a touch arrives.
	 */
	private View.OnTouchListener touchListener = new RingTouchListener(this);
	private int screenWidth; //屏幕宽度
    /**
     * 0 selects the edit layouts and the settings-change picker, 1 selects the show layouts and
     * launching the app; the click listener ignores any other value.
     */
    private int modle = 0;



	public RingShapeTemplate(Context context){
		this.context = context;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		//应用列表
        LauncherModel launcherModel = LauncherAppState.getInstance(context).model;
        // Works on a copy, so the entries that createAppInfoList adds stay out of the model's
        // list.
        appInfoList = (ArrayList<AppInfo>)launcherModel.appInfoList.data.clone();
        //若数组长度为0，再次获取
        if (appInfoList.size() == 0) {
            createAppInfoList(launcherModel,context);
        }
	}

	/**
	 * Static accessor that the ring touch listener uses to reach the private context for loading
	 * animations and getting the window handler.
	 */
	public static Context getContext(RingShapeTemplate template) {
		return template.context;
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
        // 当模式为编辑时 显示  “+” 的尺寸
        int elementWidth = 0;
        if (modle == 1) {
            elementWidth = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        } else if(modle == 0){
            elementWidth = context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
        }

        View view = null;
        ViewGroup.LayoutParams param = null;
        boolean isExists = false;
        // The first entry whose position matches wins; a later entry with the same position is
        // never shown.
        for(FreeStyleAppInfo item : list){
			if(item.getPosition() == position){
                ComponentName componentName = item.getComponentName();
                view = createAppIcon(componentName);
				// A saved app that is missing from appInfoList makes the slot null rather than an
				// add-item view.
				if(view == null) return null;
                // -2 is WRAP_CONTENT, so the height fits the icon plus its optional title.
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
		// The slot index stored as the view id is what the click listener hands to the picker.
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
                    // Only app icons are tagged with a ComponentName, so a null tag in show mode
                    // means an add-item view and leads to the picker.
                    ComponentName componentName = (ComponentName)v.getTag();
                    if(componentName != null){
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.setComponent(componentName);
                        // Any exception from startActivity, such as ActivityNotFoundException for
                        // an app that no longer resolves, is swallowed, and the tap then does
                        // nothing.
                        try{
                            RingShapeTemplate.this.context.startActivity(intent);
                        } catch (Exception e) {
                            //防止startActivity异常导致崩溃
                            return;
                        }
                        return;
                    } else {
                        context = RingShapeTemplate.this.context;
                        widgetId = RingShapeTemplate.this.widgetId;
                        list = (ArrayList<FreeStyleAppInfo>) RingShapeTemplate.this.list;
                        action = "com.norlatra.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE";
                        }
                    break;
                case 0://编辑模式
                    context = RingShapeTemplate.this.context;
                    widgetId = RingShapeTemplate.this.widgetId;
                    list = (ArrayList<FreeStyleAppInfo>) RingShapeTemplate.this.list;
                    action = "com.norlatra.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE";
                    break;
                default:
                    return;
            }
            // Opens the picker for the tapped slot with the widget's current selections and its
            // slot count.
            AppsSelectActivity.startAppsSelect(context,widgetId,id,action,list,count);
        }
    };

	@Override
	public int getGradeCount() {
		return 14;
	}

	@Override
	public int getItemCount() {
		return count;
	}

	@Override
	public int getCode() {
		return 101;
	}

	@Override
	public void setAppNameVisible(boolean visible) {
		this.appNameVisible = visible;
	}

	@Override
	public int getMaxItemCount() {
		return 20;
	}

	@Override
	public int getMinItemCount() {
		return 6;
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
            case 0://编辑模式
                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                break;
            case 1://显示模式
                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                break;
        }

        ImageView imageView = (ImageView)view.findViewById(androidx.loader.R.id.icon);
        TextView titleTextView = (TextView)view.findViewById(androidx.loader.R.id.title);
        imageView.setImageBitmap(appInfo.iconBitmap);
        // One listener instance serves every icon of this template, so its press state is shared
        // across them.
        view.setOnTouchListener(touchListener);

        //是否显示名称
        if(appNameVisible) {
            titleTextView.setText(appInfo.title);
        }else{
            titleTextView.setVisibility(View.GONE);
        }
        view.setTag(componentName);
        return view;
    }

	private void createAppInfoList(LauncherModel iconCache,Context context){
		PackageManager packageManager = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);

		// If the query finds no launcher activities, appInfoList stays empty and every saved slot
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
			// Hidden apps are matched as flattened component names, each followed by ';' in the
			// guest-mode string.
			if (hiddenApps == null || !hiddenApps.contains(componentName + ";")) {
				appInfoList.add(new AppInfo(app, iconCache.iconCache));
			}
		}
	}

	@Override
	public ShapeView.PointPosition getPointPosition(int position, View view) {
		// The centre is (screenWidth/2, screenWidth/2) and the radius screenWidth/2.5, so the ring
		// sits in a square as wide as the screen.
		int c = screenWidth / 2;
		float ratio = context.getResources().getDisplayMetrics().density;
		int r = (int) (screenWidth / 2.5f);
		// Slots are 360/count degrees apart, so changing count moves every slot; the -90 puts
		// position 0 at the top and, since y grows downward, later positions run clockwise. For
		// 1080 px and count 6: c = 540 and r = 432, so position 0 gives (540, 108) and position 1,
		// at -30 degrees, gives (914, 324).
		double angle = (double) 360 / getItemCount();
		int x = (int) (c + r * Math.cos((angle * position - 90) * (Math.PI / 180f)));
		int y = (int) (c + r * Math.sin((angle * position - 90) * (Math.PI / 180f)));
		return new ShapeView.PointPosition(x, y);
	}
}
