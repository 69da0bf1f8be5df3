/*
 * Lets the user tick launchable apps in a list and hands the choice back to the calling activity.
 * A caller either passes a package string, which switches the screen into package mode, or uses
 * makeIntent, which passes a list of ComponentNames. onCreate reads the extras into
 * selectedPackages or selectedComponents and fills apps, leaving out excluded packages.
 * onItemClick toggles entries in whichever selection the mode uses. Done packs that selection into
 * the result, together with the request code.
 */
package com.norlatra.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.foldlauncher.launcher.R;
import com.solririo.preferencelib.preferences.MultiTypeListAdapter;

import java.util.ArrayList;

/**
 * App picker. Every launchable app is listed with a check box. Started with a package string
 * ("bound_selected_pkg", ';'-separated) it picks packages and returns the new string under the same
 * key; otherwise it picks components and returns them as "intent_key_apps". Done returns RESULT_OK,
 * Cancel returns nothing.
 */
public class ChoseAppsActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Only the presence of this extra selects package mode; makeIntent never sets it.
     */
    public static final String EXTRA_SELECTED_PKG = "bound_selected_pkg";
    public static final String EXTRA_SELECTED_COMPONENTS = "bound_selected_components";
    public static final String EXTRA_EXCLUDED_PKG = "bound_excluded_pkg";
    public static final String EXTRA_REQUEST_CODE = "bound_request_code";
    public static final String EXTRA_TITLE = "bound_activity_title";
    public static final String RESULT_APPS = "intent_key_apps";

    /**
     * Holds AppInfo objects; onItemClick indexes it by list position, so its order must match the
     * rows shown.
     */
    public ArrayList apps;
    public Drawable defaultIcon;
    /**
     * The raw incoming package string; being non-null is what marks package mode for the
     * activity's whole life.
     */
    public String packageMode;
    public ArrayList<String> selectedPackages = new ArrayList<>();
    /**
     * Stays null in package mode, so it is only touched on paths where packageMode is null.
     */
    public ArrayList<ComponentName> selectedComponents;
    public int requestCode;
    public MultiTypeListAdapter adapter;

    /**
     * Entries of selected that are not ComponentNames are dropped, and a null list becomes an
     * empty one, so the receiver always finds a list.
     */
    public static Intent makeIntent(Activity activity, ArrayList selected, String excluded, String title, int code) {
        Intent intent = new Intent(activity, ChoseAppsActivity.class);
        ArrayList<ComponentName> components = new ArrayList<>();
        if (selected != null) {
            for (Object c : selected) {
                if (c instanceof ComponentName) {
                    components.add((ComponentName) c);
                }
            }
        }
        intent.putParcelableArrayListExtra(EXTRA_SELECTED_COMPONENTS, components);
        intent.putExtra(EXTRA_EXCLUDED_PKG, excluded);
        intent.putExtra(EXTRA_TITLE, title);
        // The code is also stored in the intent because finishWithSelection echoes it back in the
        // result data.
        intent.putExtra(EXTRA_REQUEST_CODE, code);
        return intent;
    }

    /** Picks components; the result comes back to activity with requestCode. */
    public static void startForResult(Activity activity, ArrayList selected, String excludedPackages,
                                      String title, int requestCode) {
        activity.startActivityForResult(makeIntent(activity, selected, excludedPackages, title, requestCode), requestCode);
    }

    /** Picks components for the launcher; the result comes back with requestCode. */
    public static void start(Activity activity, ArrayList selected, String title, int requestCode) {
        activity.startActivityForResult(makeIntent(activity, selected, null, title, requestCode), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_apps);
        Intent intent = getIntent();
        packageMode = intent.getStringExtra(EXTRA_SELECTED_PKG);
        requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, 0);
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        if (packageMode != null) {
            // split drops trailing empty strings but keeps leading and inner ones, which the
            // isEmpty check skips: ";a;;b;" gives a and b. A name listed twice is added twice.
            for (String pkg : packageMode.split(";")) {
                if (!TextUtils.isEmpty(pkg)) {
                    selectedPackages.add(pkg);
                }
            }
        } else {
            // A missing extra becomes an empty list so that toggling and the result never meet
            // null.
            selectedComponents = intent.getParcelableArrayListExtra(EXTRA_SELECTED_COMPONENTS);
            if (selectedComponents == null) {
                selectedComponents = new ArrayList<>();
            }
        }
        defaultIcon = getPackageManager().getDefaultActivityIcon();

        String excluded = intent.getStringExtra(EXTRA_EXCLUDED_PKG);
        apps = new ArrayList();
        for (Object item : LoadAppsTask.loadAllApps(this)) {
            AppInfo info = (AppInfo) item;
            // Wrapping both sides in ';' matches whole names only: with excluded "com.a;com.b",
            // package "com.a" matches ";com.a;" but "com.ab" does not.
            if (excluded != null && (";" + excluded + ";").contains(";" + info.componentName.getPackageName() + ";")) {
                continue;
            }
            apps.add(info);
        }

        ListView list = (ListView) findViewById(R.id.chose_apps_list);
        adapter = new MultiTypeListAdapter(this, 1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller receives RESULT_CANCELED with no data.
                finish();
            }
        });
    }

    /** Toggles the tapped app: by package in package mode, else by component. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ComponentName component = ((AppInfo) apps.get(position)).componentName;
        if (packageMode != null) {
            String pkg = component.getPackageName();
            // remove returns false when the item was absent, so one tap deselects a present entry
            // and selects a missing one.
            if (!selectedPackages.remove(pkg)) {
                selectedPackages.add(pkg);
            }
        } else if (!selectedComponents.remove(component)) {
            selectedComponents.add(component);
        }
        // The rows are redrawn so their check state follows the changed selection.
        adapter.notifyDataSetChanged();
    }

    public void finishWithSelection() {
        Intent data = new Intent();
        data.putExtra(EXTRA_REQUEST_CODE, requestCode);
        if (packageMode != null) {
            StringBuilder packages = new StringBuilder();
            for (String pkg : selectedPackages) {
                // Each package is followed by ';', so [a, b] gives "a;b;" and an empty selection
                // gives "", which onCreate's split reads back the same way.
                packages.append(pkg).append(';');
            }
            data.putExtra(EXTRA_SELECTED_PKG, packages.toString());
        } else {
            // Component mode returns the list under RESULT_APPS rather than under the key it came
            // in with.
            data.putParcelableArrayListExtra(RESULT_APPS, selectedComponents);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
