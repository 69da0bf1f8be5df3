package com.norlatra.launcher.appselect;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norlatra.customwidget.freestyle.util.FreeStyleAppInfo;
import com.norlatra.customwidget.freestyle.util.FreeStyleSettingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the app for one slot of a free-style widget. The choice replaces the slot's entry in the
 * list; the list is saved (as the temporary copy when the setting screen asked, action
 * ACTION_FREE_STYLE_SETTING_CHANGE) and the action is broadcast with the widget id.
 */
public class AppsSelectActivity extends Activity implements AdapterView.OnItemClickListener {
    public static final String SETTING_CHANGE = "com.norlatra.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE";
    public static final String EXTRA_WIDGET_ID = "intent_widget_id";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_ACTION = "extra_action";
    public static final String EXTRA_LIST = "extra_list";
    public static final String EXTRA_COUNT = "extra_count";

    private final List<ResolveInfo> apps = new ArrayList<>();

    public static void startAppsSelect(Context context, int widgetId, int position, String action,
                                       ArrayList<FreeStyleAppInfo> list, int count) {
        Intent intent = new Intent(context, AppsSelectActivity.class);
        intent.putExtra(EXTRA_WIDGET_ID, widgetId);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_LIST, FreeStyleSettingData.encode(list));
        intent.putExtra(EXTRA_COUNT, count);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        apps.addAll(pm.queryIntentActivities(main, 0));
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        ArrayList<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo info : apps) {
            labels.add(info.loadLabel(pm));
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        Intent intent = getIntent();
        int widgetId = intent.getIntExtra(EXTRA_WIDGET_ID, -1);
        int position = intent.getIntExtra(EXTRA_POSITION, 0);
        String action = intent.getStringExtra(EXTRA_ACTION);
        ArrayList<FreeStyleAppInfo> list = FreeStyleSettingData.decode(intent.getStringExtra(EXTRA_LIST));
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getPosition() == position) {
                list.remove(i);
            }
        }
        ResolveInfo app = apps.get(index);
        list.add(new FreeStyleAppInfo(position, new ComponentName(app.activityInfo.packageName, app.activityInfo.name)));
        FreeStyleSettingData.setFreeStyleAppinfoList(this, widgetId, list, SETTING_CHANGE.equals(action));
        sendBroadcast(new Intent(action).putExtra(EXTRA_WIDGET_ID, widgetId).setPackage(getPackageName()));
        finish();
    }
}
