/*
 * Shows a grid of clock widget styles and stores the one the user picks. The entries are two
 * built-in layouts plus, when the theme package is installed, layout and key arrays read through
 * that package's context. An AsyncTask started on the first window focus change fills the list,
 * and onPostExecute inflates the previews before it attaches the adapter. A tap stores the style
 * key and moves the apply flag. When the window loses focus, result broadcasts an update to the
 * launcher package if the stored key differs from the starting one.
 */
package com.norlatra.customwidget.clock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.norlatra.launcher.BaseCompatActivity;
import com.foldlauncher.launcher.R;
import com.umeng.analytics.MobclickAgent;

import prefs.PrefEditorHelper;

import java.util.ArrayList;
import java.util.List;

import app.launcher.util.LauncherUtils;

import wallpaper.WallpaperUtils;

public class ClockSettingActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Resource names looked up in the theme package: the ID array holds style layouts and the KEY
     * array holds their keys, paired by index.
     */
    private static final String CLOCK_THEME_ARRAY_LIST_ID = "widget_clock_style_list_id";
    public static final String CLOCK_THEME_ARRAY_LIST_KEY = "widget_clock_style_list_key";
    public static final String CLOCK_THEME_ARRAY_LIST_HOUR = "widget_clock_style_list_hour";
    public static final String CLOCK_THEME_ARRAY_LIST_MINUTE = "widget_clock_style_list_minute";
    public static final String CLOCK_THEME_ARRAY_LIST_DIAL = "widget_clock_style_list_dial";
    public static final String CLOCK_THEME_ARRAY_LIST_SECOND = "widget_clock_style_list_second";
    public static final String CLOCK_THEME_PKG = "com.norlatra.customwidget.clockwidgettheme";
    /**
     * An entry with this key is handed to LauncherUtils.openPlayStore on tap instead of being
     * applied.
     */
    public static final String CLOCK_THEME_KEY_DEFAULT_MORE = "kk_clock_theme_key_default_more";
    public static final String CLOCK_THEME_KEY_DEFAULT_FIRST = "kk_clock_theme_key_default_first";
    public static final String CLOCK_THEME_KEY_DEFAULT_SECOND = "kk_clock_theme_key_default_second";
    public static final String EXTRA_START_TYPE = "extra_start_type";
    public static final String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";
    /**
     * In CREATE mode the picker starts with no key selected, and in SETTING mode it starts from
     * the stored key.
     */
    public static final int ACTION_START_TYPE_CREATE = 101;
    public static final int ACTION_START_TYPE_SETTING = 102;
    public static final String ACTION_CLOCK_VIEW_CREATE = "action_clock_view_update";
    public static final String ACTION_CLOCK_VIEW_UPDATE = "action_clock_view_update";
    private LayoutInflater mInflater;
    private LayoutInflater mClockInflater;
    private Context mClockThemeContext;
    private List<ClockInfo> mClockinfoList;
    private GridView mGridView;
    private ProgressBar mProgressbar;
    private ClockListAdapter mListAdapter;

    private int mType;
    /**
     * The key in force when the activity started; taps never change it, and result compares it
     * with the stored key.
     */
    private String mKey;
    private Handler mHandler;
    /**
     * Index of the applied entry in mClockinfoList, or -1 when none is applied.
     */
    private int applyPosition = -1;
    private boolean isDrop;
    private boolean isCreate = true;

    private void initData() {
        mClockinfoList = new ArrayList<ClockInfo>();
        // For any other type mKey stays null, so no entry matches and none starts applied.
        switch (mType) {

            case ACTION_START_TYPE_CREATE:
                // An empty key matches no style, so a new widget opens with nothing applied and
                // applyPosition stays -1.
                mKey = "";
                break;
            case ACTION_START_TYPE_SETTING:
                mKey = PreferenceManager.getDefaultSharedPreferences(this).
                        getString("pref_widget_clock_theme_key", CLOCK_THEME_KEY_DEFAULT_FIRST);
                break;
        }

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            // If the theme package is absent this throws NameNotFoundException, mClockInflater is
            // never set, and initThemeAppData adds nothing.
            mClockThemeContext = createPackageContext(CLOCK_THEME_PKG, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (mClockThemeContext != null) {
            mClockInflater = (LayoutInflater) mClockThemeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        isCreate = true;
    }

    private void result() {
        // Example: opened in SETTING mode with default_first stored, a tap on default_second
        // stores it, and losing focus sends the update; since mKey never changes, each later focus
        // loss sends it again.
        if (!(TextUtils.equals(mKey, PreferenceManager.getDefaultSharedPreferences(this).
                getString("pref_widget_clock_theme_key", CLOCK_THEME_KEY_DEFAULT_FIRST)))) {
            if (mType == ACTION_START_TYPE_CREATE) {
                // An empty mKey differs from any non-empty stored key, so this guard stops a
                // broadcast when nothing was applied in CREATE mode.
                if (applyPosition == -1) {
                    return;
                }
                Intent intent = new Intent(ACTION_CLOCK_VIEW_UPDATE);
                intent.putExtra(EXTRA_IS_DROP_WIDGET, isDrop);
                intent.setPackage("com.foldlauncher.launcher");
                sendBroadcast(intent);
            } else {
                Intent intent = new Intent(ACTION_CLOCK_VIEW_UPDATE).setPackage("com.foldlauncher.launcher");
                sendBroadcast(intent);
            }

        }
    }

    private void addClockInfoList(int viewId, String key, boolean isApply, boolean isAppTheme) {
        if (isApply) {
            // The index the new entry is about to take; with mKey set to default_second, the
            // second built-in call sets this to 1.
            applyPosition = mClockinfoList.size();
        }
        mClockinfoList.add(new ClockInfo(viewId, key, isApply, isAppTheme));
    }

    private void init() {
        mProgressbar = (ProgressBar) findViewById(R.id.kk_clock_progressbar);
        mProgressbar.setVisibility(View.VISIBLE);
        mGridView = (GridView) findViewById(R.id.kk_clock_grid_view);
        // The grid is drawn over the current wallpaper, or over the bundled default when no bitmap
        // is returned.
        Bitmap bitmap = WallpaperUtils.getWallpaperBitmap(this, 0, 0);
        if (bitmap != null) {
            Drawable bitmapDrawable = new BitmapDrawable(bitmap);
            mGridView.setBackgroundDrawable(bitmapDrawable);
        } else {
            Drawable bitmapDrawable = getResources().getDrawable((R.drawable.wallpaper_default));
            mGridView.setBackgroundDrawable(bitmapDrawable);
        }
        mGridView.setOnItemClickListener(this);
        // This handler is created on the main thread, so runnables that onItemClick posts run
        // there; handleMessage adds nothing.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        initData();
    }

    private void initGridView() {
        if (mListAdapter != null) {
            mListAdapter.recycle();
        }
        mListAdapter = new ClockListAdapter(mInflater, mClockinfoList, mClockInflater);
        mGridView.setAdapter(mListAdapter);
    }

    private void initThemeAppData() {
        if (mClockThemeContext != null) {
            Resources resources = mClockThemeContext.getResources();
            // getIdentifier returns 0 for a missing resource, so both arrays must exist or nothing
            // is added.
            int clockStyleArrayId = resources.getIdentifier(CLOCK_THEME_ARRAY_LIST_ID, "array", CLOCK_THEME_PKG);
            int clockStyleKeyArrayId = resources.getIdentifier(CLOCK_THEME_ARRAY_LIST_KEY, "array", CLOCK_THEME_PKG);
            if ((clockStyleArrayId == 0) || (clockStyleKeyArrayId == 0)) {
                return;
            }

            TypedArray array = resources.obtainTypedArray(clockStyleArrayId);
            String[] keys = resources.getStringArray(clockStyleKeyArrayId);
            // Layouts and keys are paired by index, so arrays of unequal length are rejected; the
            // TypedArray is recycled on both exit paths.
            if (array.length() != keys.length) {
                array.recycle();
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                int resourceId = array.getResourceId(i, 0);
                // Entries without a layout are skipped, so list positions can lag behind array
                // indices.
                if (resourceId != 0) {
                    String key = keys[i];
                    addClockInfoList(resourceId, key, TextUtils.equals(mKey, key), true);

                }
            }
            array.recycle();
        }

    }

    private void initThemeKKData() {
        // The built-ins are added first to a fresh list, so they hold positions 0 and 1.
        addClockInfoList(R.layout.clock_widget_theme_default_first, CLOCK_THEME_KEY_DEFAULT_FIRST,
                TextUtils.equals(mKey, CLOCK_THEME_KEY_DEFAULT_FIRST), false);

        addClockInfoList(R.layout.clock_widget_theme_default_second, CLOCK_THEME_KEY_DEFAULT_SECOND,
                TextUtils.equals(mKey, CLOCK_THEME_KEY_DEFAULT_SECOND), false);
    }

    public static void startClockSettingActivity(Context context, int type, boolean isDrop) {
        Intent intent = new Intent(context, ClockSettingActivity.class);
        intent.putExtra(EXTRA_START_TYPE, type);
        intent.putExtra(EXTRA_IS_DROP_WIDGET, isDrop);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_theme_list_view);
        // If an extra is missing, the activity starts in SETTING mode and treats the start as not
        // a drop.
        mType = getIntent().getIntExtra(EXTRA_START_TYPE, ACTION_START_TYPE_SETTING);
        isDrop = getIntent().getBooleanExtra(EXTRA_IS_DROP_WIDGET, false);
        init();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInflater = null;
        mClockInflater = null;
        mClockThemeContext = null;
        mProgressbar = null;
        // Recycling resets each ClockInfo and clears the list the adapter holds, which releases
        // the cached previews.
        if (mListAdapter != null) {
            mListAdapter.recycle();
            mListAdapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        // The tap is handled 50 ms later on the main thread, and the runnable keeps position
        // because it is declared final.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ClockInfo info = mClockinfoList.get(position);
                String key = info.mKey;
                if (TextUtils.equals(key, CLOCK_THEME_KEY_DEFAULT_MORE)) {
                    LauncherUtils.openPlayStore(ClockSettingActivity.this, CLOCK_THEME_PKG);
                } else if (position != applyPosition) {
                    PrefEditorHelper.getInstance(ClockSettingActivity.this)
                            .putString(PrefEditorHelper.getPrefsName(ClockSettingActivity.this),
                                    "pref_widget_clock_theme_key", key);
                    info.mIsApply = true;
                    if (applyPosition != -1) {
                        mClockinfoList.get(applyPosition).mIsApply = false;
                    }
                    applyPosition = position;
                    if (mListAdapter != null) {
                        mListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, 50);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (isCreate) {
            // Loading runs once, on the first focus change after initData sets isCreate;
            // doInBackground ignores the null parameter.
            new ClockInfoListAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Integer) null);
            isCreate = false;
        }
        if (!hasFocus) {
            result();
        }

        super.onWindowFocusChanged(hasFocus);
    }

    public class ClockInfoListAsyncTask extends AsyncTask<Integer, Integer, List<ClockInfo>> {

        @Override
        public List<ClockInfo> doInBackground(Integer... param) {
            // Fills mClockinfoList off the main thread; the grid has no adapter until
            // onPostExecute, so nothing reads the list meanwhile.
            initThemeKKData();
            if (LauncherUtils.isPackageInstalled(ClockSettingActivity.this, CLOCK_THEME_PKG)) {
                initThemeAppData();
            }
            return mClockinfoList;
        }

        @Override
        public void onPostExecute(List<ClockInfo> result) {
            // A null progress bar means onDestroy has already run, so no views are built.
            if (mProgressbar == null) {
                return;
            }
            mProgressbar.setVisibility(View.GONE);
            for (ClockInfo info : mClockinfoList) {
                // Theme entries exist only once mClockThemeContext is created, so mClockInflater
                // is set whenever mIsAppTheme is true.
                View v = info.mIsAppTheme ? mClockInflater.inflate(info.mViewId, null)
                        : mInflater.inflate(info.mViewId, null);
                if (!info.mIsAppTheme) {
                    // The built-in styles show the time as the clock widget does.
                    ClockView.showTime(ClockSettingActivity.this, v.findViewById(R.id.clock_time), v.findViewById(R.id.clock_date));
                }
                info.setView(v);
            }
            initGridView();
            super.onPostExecute(result);
        }
    }

}
