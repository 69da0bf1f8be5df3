package com.norlatra.launcher.hide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.AppInfo;
import com.solririo.preferencelib.preferences.MultiTypeListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the app whose icon shows an unread count (missed calls, messages, mail). The choice is
 * stored as "package;class;" under the key given, and the count is on while an app is chosen;
 * the first row, "None", turns it off.
 */
public class ChoseNotificationAppActivity extends AppCompatActivity {
    public ArrayList apps;
    public Drawable defaultIcon;
    public ArrayList selectedKeys = new ArrayList();
    public String selectionMode;
    public String selectedLabel;
    public String prefKey;

    public static void launchAppPicker(Activity activity, String current, String prefKey) {
        Intent intent = new Intent(activity, ChoseNotificationAppActivity.class);
        intent.putExtra("current", current);
        intent.putExtra("pref_key", prefKey);
        activity.startActivity(intent);
    }

    public static String keyOf(AppInfo app) {
        return app.componentName.getPackageName() + ";" + app.componentName.getClassName() + ";";
    }

    public boolean isNoneOption(CharSequence title) {
        return TextUtils.equals(title, getString(R.string.notification_app_none));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_notification_app);
        prefKey = getIntent().getStringExtra("pref_key");
        selectionMode = "single";
        String current = getIntent().getStringExtra("current");
        if (current != null) {
            String[] parts = current.split(";");
            for (int i = 0; i + 1 < parts.length; i += 2) {
                selectedKeys.add(parts[i] + ";" + parts[i + 1] + ";");
            }
        }
        PackageManager pm = getPackageManager();
        defaultIcon = pm.getDefaultActivityIcon();
        apps = new ArrayList();
        AppInfo none = new AppInfo();
        none.title = getString(R.string.notification_app_none);
        apps.add(none);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        ArrayList<AppInfo> found = new ArrayList<>();
        for (ResolveInfo info : infos) {
            AppInfo app = new AppInfo();
            app.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            app.title = info.loadLabel(pm);
            app.iconBitmap = toBitmap(info.loadIcon(pm));
            found.add(app);
        }
        Collections.sort(found, (a, b) -> String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title)));
        apps.addAll(found);
        ListView list = findViewById(R.id.notification_app_list);
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, 7);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            AppInfo app = (AppInfo) apps.get(position);
            selectedKeys.clear();
            if (!isNoneOption(app.title)) {
                selectedKeys.add(keyOf(app));
            }
            selectedLabel = String.valueOf(app.title);
            save();
            adapter.notifyDataSetChanged();
            finish();
        });
    }

    private void save() {
        if (prefKey == null) {
            return;
        }
        String value = selectedKeys.isEmpty() ? "" : (String) selectedKeys.get(0);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(prefKey, value)
                .putBoolean(prefKey.replace("_string", ""), !selectedKeys.isEmpty()).apply();
    }

    private static Bitmap toBitmap(Drawable drawable) {
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
