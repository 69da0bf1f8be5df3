/*
 * Activity that lists parallax wallpapers in a grid inside a ViewPager. The catalog is a JSON
 * config kept as one line in a file in the external cache directory: writeConfig stores it and
 * loadWallpapers parses it into WallpaperState items. When the cache yields items, showWallpapers
 * shuffles and displays them at once; otherwise a loading dialog is shown. In both cases a
 * DelayedRunnable is posted to the FontScanHandler 500 ms later. onCreate may also pick one ready
 * ad to show.
 */
package com.evmeria.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapters.AppInfo;
import adapters.ViewPagerAdapter;

import app.ads.AdTask;
import app.ads.BaseAd;

import adtiming.AdTimingConfig;

import anim.AnimatorHolder;

import callbacks.AdapterCallback;

import com.android.billingclient.api.AdManager;
import com.norlatra.launcher.FontScanHandler;
import com.foldlauncher.launcher.R;
import com.evmeria.store.view.WallpaperMainView;

import common.BillingUtils;

import dialogs.DialogCancelListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.listeners.ClickDispatcher;

import model.WallpaperState;

import org.json.JSONArray;
import org.json.JSONObject;

import parallax.BlurWallpaperTask;

import com.norlatra.launcher.DelayedRunnable;

import tasks.BitmapColors;

public class wallpaper3dStoreMain extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance; when true, onCreate skips the whole ad block.
     */
    public static boolean adsDisabled = false;

    /**
     * Static and overwritten on each onCreate from the intent extra, false when the extra is
     * absent.
     */
    public static boolean internalWallpaper = false;

    /**
     * Replaces the cached config file with str. It returns silently when there is no external
     * cache directory, and it swallows every exception, so callers get no failure signal. Because
     * the old file is deleted and an empty one created before writing, a failed write leaves an
     * empty or partly written file. loadWallpapers reads only the first line, so str must hold no
     * line break.
     */
    public static void writeConfig(Context context, String str) {
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            return;
        }
        try {
            if (!externalCacheDir.exists()) {
                return;
            }
            File file = new File(externalCacheDir.getAbsolutePath() + File.separator + "Wallpaper_3d_Cfg.txt");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new FileWriter(file));
                bw.write(str);
            } catch (Exception e) {
            } finally {
                if (bw != null) {
                    bw.close();
                }
            }
        } catch (Exception e) {
        }
    }

    public Toolbar toolbar;
    public ViewPager viewPager;
    /**
     * Backs the ViewPagerAdapter; showWallpapers clears it and adds a single grid page.
     */
    public final ArrayList pages = new ArrayList();
    public int pageIndex;
    /**
     * Replaced on every loadWallpapers call and shuffled in place by showWallpapers.
     */
    public List wallpapers;
    public SharedPreferences preferences;
    public BitmapColors loadTask;
    public final FontScanHandler handler = new FontScanHandler(this, 10);
    /**
     * Non-null only while a loading dialog exists; dismissLoadingDialog sets it back to null.
     */
    public BlurWallpaperTask loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        internalWallpaper = getIntent().getBooleanExtra("internal_wallpaper",false);

        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.store_main);

        BillingUtils.setBarColor(this, 6710886);

        Window window = getWindow();
        int flag = 1280;
        window.getDecorView().setSystemUiVisibility(flag);
        window.addFlags(Integer.MIN_VALUE);

        // set status bar color
        window.setStatusBarColor(3473379);
        BillingUtils.setBarColor(this, getResources().getColor(R.color.wallpaper3d_status_bar_color));

        this.viewPager = findViewById(R.id.viewPager);
        loadWallpapers();

        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setTitle(R.string.parallax_wallpaper);
        this.toolbar.setTitleTextColor(Color.WHITE);
        this.toolbar.setBackgroundColor(getResources().getColor(R.color.d3_toolbar_color));

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        // The navigation icon exists only once home-as-up is enabled, so it is tinted after that
        // call.
        Drawable navigationIcon = this.toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            DrawableCompat.setTint(navigationIcon, Color.WHITE);
        }

        ImageView imageView = findViewById(R.id.imageView);
        imageView.setOnClickListener(new ClickDispatcher(this, 18));

        if (!adsDisabled) {
            String packageName = getPackageName();
            // Ads are considered only when the running package name equals this one fixed value.
            if ("aries.horoscope.launcher".equals(packageName)) {
                Context context = this;
                // The counter is static and rises on every onCreate. Every third creation (storeOpenCount = 3,
                // 6, 9, ...) lets admob and fb interstitials through in any place; otherwise only
                // "cy1" and "cy3" are allowed.
                AdManager.storeOpenCount++;
                AdManager ad_manager = AdManager.getInstance(context);
                boolean showInterstitial2 = AdManager.storeOpenCount % 3 == 0;

                ArrayList<BaseAd> allAdsList = (ArrayList) ad_manager.slots;
                BaseAd currentAd = null;
                // With no slots, or when AdTimingConfig.canShowAd refuses, nothing is picked.
                if (allAdsList.size() != 0 && AdTimingConfig.canShowAd(context)) {
                    BaseAd zmobAd = null;
                    // delay multiplier for retries, not advanced for skipped ads
                    int delayIndex = 1;
                    // Slots are scanned in order. Among ready zmob entries, the last one seen
                    // before any break is kept; entries that are not ready are retried later.
                    // Skipped entries do not advance delayIndex. For example, with a skipped
                    // interstitial, then a banner, then an unready zmob entry, the banner retries
                    // after 2000 ms and the zmob entry after 4000 ms.
                    for (int i = 0; i < allAdsList.size(); ++i) {
                        BaseAd ad = allAdsList.get(i);
                        if(TextUtils.equals(ad.source,"zmob")){
                            if (ad.isReady()) {
                                zmobAd = ad;
                            } else {
                                Handler h = AdManager.mainHandler;
                                if (h != null) {
                                    h.postDelayed(new AdTask(ad, context,4),delayIndex * 2000);
                                }
                            }
                        }else{
                            // Outside every third opening, an admob interstitial passes only with
                            // place "cy1" and an fb interstitial only with place "cy3"; the rest
                            // are skipped without a retry.
                            if(!showInterstitial2&&(TextUtils.equals(ad.source,"admob")&&TextUtils.equals(ad.type,"interstitial")&&!TextUtils.equals(ad.place,"cy1")||TextUtils.equals(ad.source,"fb")&&TextUtils.equals(ad.type,"interstitial")&&!TextUtils.equals(ad.place,"cy3"))){
                                ad.toString();
                                continue;
                            } else if (!(TextUtils.equals(ad.source, "admob") || TextUtils.equals(ad.source, "fb")) || !TextUtils.equals(ad.type, "interstitial") || !ad.isReady()) {
                                Handler h = AdManager.mainHandler;
                                if (h != null) {
                                    h.postDelayed(new AdTask(ad, context,0), delayIndex * 2000L);
                                }
                            } else {
                                currentAd = ad;
                                break;
                            }
                        }
                        delayIndex++;
                    }
                    // A ready zmob entry wins with chance 1/adnum: 1 in 20 by default, via
                    // nextInt(20) == 0. It then replaces any admob or fb pick. An adnum of zero or
                    // below never picks it and also keeps nextInt from being called with an
                    // invalid bound.
                    if (zmobAd!=null) {
                        SharedPreferences preferencesMain = context.getSharedPreferences("damixgg_pref", 0);
                        int adnum = preferencesMain.getInt("ad_ourapp_showout_ramdon_factor", 20);
                        if (adnum > 0 && new Random().nextInt(adnum) == 0) {
                            currentAd = zmobAd;
                        }
                    }
                }
                if (currentAd != null) {
                    // The timing record is updated before the ad is shown over the window's decor
                    // view.
                    AdTimingConfig.onAdShown(context);
                    AdManager ads = AdManager.getInstance(context);
                    ads.show(currentAd, this, (ViewGroup) getWindow().getDecorView());
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AsyncTask asyncTask = this.loadTask;
        // cancel(true) may interrupt a running task; a task that is already cancelled is left
        // alone.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            this.loadTask.cancel(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only one item id is handled here, by closing the activity; every other item falls
        // through to the superclass.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // Only request code 1 with a non-empty result is checked. Any entry other than 0
        // (granted), e.g. {0, -1}, finishes the activity without reloading. Every other case
        // reloads the wallpapers.
        if (i == 1 && grantResults.length > 0) {
            boolean allGranted = true;
            for (int r : grantResults) {
                if (r != 0) {
                    allGranted = false;
                }
            }
            if (!allGranted) {
                finish();
                return;
            }
        }
        loadWallpapers();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Static helper taking the activity. The dialog's context is unwrapped one level to find its
     * activity, and the dialog is dismissed only when that activity is not finishing. An
     * IllegalArgumentException from dismiss is ignored. The field is cleared in every case.
     */
    public static void dismissLoadingDialog(wallpaper3dStoreMain main) {
        Dialog dialog = main.loadingDialog;
        if (dialog != null) {
            boolean z;
            Context context = dialog.getContext();
            context = ((ContextWrapper) context).getBaseContext();
            if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
                z = true;
            } else {
                z = false;
            }
            if (!z) {
                try {
                    main.loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                }
            }
            main.loadingDialog = null;
        }
    }

    /**
     * Builds a fresh list on each call. A missing, empty or unparsable file leaves it empty. An
     * entry lacking wallpaper_name or wallpaper_3d_id throws and ends parsing, but entries added
     * before it are kept.
     */
    public final void loadWallpapers() {
        List wallpaperList = new ArrayList();
        File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir != null) {
            try {
                if (externalCacheDir.exists()) {
                    File file = new File(externalCacheDir.getAbsolutePath() + File.separator + "Wallpaper_3d_Cfg.txt");
                    if (file.exists()) {
                        // the whole config JSON is stored on the first line
                        BufferedReader br = null;
                        String sJson;
                        try {
                            br = new BufferedReader(new FileReader(file));
                            sJson = br.readLine();
                        } finally {
                            if (br != null) {
                                try {
                                    br.close();
                                } catch (IOException ex) {
                                }
                            }
                        }

                        // readLine returns null for an empty file, so this also covers a file with
                        // no lines.
                        if (!TextUtils.isEmpty(sJson)) {
                            JSONArray jsonArray = new JSONObject(sJson).getJSONArray("wallpaper_3d");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                WallpaperState wallpaper = new WallpaperState();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                wallpaper.name = jsonObject.getString("wallpaper_name");
                                // Any positive prime_tag marks a prime item; a missing tag counts
                                // as 0.
                                wallpaper.isPrime = jsonObject.optInt("prime_tag", 0) > 0;
                                JSONArray jsonArray2 = jsonObject.optJSONArray("tab");
                                if (jsonArray2 != null) {
                                    for (int j = 0; j < jsonArray2.length(); j++) {
                                        String tab = jsonArray2.optString(j);
                                        wallpaper.tabs.add(tab);
                                    }
                                }
                                // Characters in the allowed set, plus letters and digits, stay as
                                // they are; others are percent-encoded, e.g. "a b.png" becomes
                                // "a%20b.png". Keeping '%' means sequences already encoded are not
                                // encoded twice.
                                wallpaper.url = Uri.encode(jsonObject.optString("wallpaper_url"), "-![.:/,%?&=]");
                                wallpaper.preview = Uri.encode(jsonObject.optString("wallpaper_preview"), "-![.:/,%?&=]");
                                wallpaper.id = jsonObject.getInt("wallpaper_3d_id");
                                wallpaperList.add(wallpaper);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        this.wallpapers = wallpaperList;

        // wallpapers found in the cached config, show them
        if (this.wallpapers.size() > 0) {
            showWallpapers();
        } else {
            // show loading dialog
            dismissLoadingDialog(this);
            // Any earlier dialog is dismissed first so the field never loses track of a dialog
            // still on screen.
            this.loadingDialog = new BlurWallpaperTask(this);
            this.loadingDialog.setMessage("Loading...");
            this.loadingDialog.setProgressStyle(0);
            this.loadingDialog.show();
            this.loadingDialog.setOnCancelListener(new DialogCancelListener(this, 3));
        }

        // Posted whether or not cached items were found.
        this.handler.postDelayed(new DelayedRunnable(this, 10), 500L);
    }

    /**
     * Does nothing when the list is empty. Otherwise it shuffles the list in place, so the order
     * changes on every call. It then builds a new grid page and adapter and replaces the pager's
     * single page.
     */
    public final void showWallpapers() {
        int wpCount = this.wallpapers.size();
        ArrayList pageList = this.pages;
        if (wpCount > 0) {
            Collections.shuffle(this.wallpapers);
            WallpaperMainView wallpaperMainView = new WallpaperMainView(this, null);
            RecyclerView recyclerView = wallpaperMainView.recyclerView;
            List wallpapers = this.wallpapers;
            AppInfo homeAdapter = new AppInfo();
            homeAdapter.listener = null;
            homeAdapter.callback = new AdapterCallback(this, 1);
            homeAdapter.context = this;
            // pass the screen width to the adapter
            int screenWidth;
            Context context = wallpaper3dStoreMain.this;
            WindowManager wm = (WindowManager) context.getSystemService(
                    Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(metrics);
                screenWidth = metrics.widthPixels;
            } else {
                // Without a WindowManager, the width stays 0 from the unfilled DisplayMetrics.
                screenWidth = metrics.widthPixels;
            }
            homeAdapter.width = screenWidth;
            homeAdapter.items = wallpapers;
            recyclerView.setAdapter(homeAdapter);
            homeAdapter.listener = new AnimatorHolder(this,13);
            wallpaperMainView.recyclerView = recyclerView;
            pageList.clear();
            pageList.add(wallpaperMainView);
            ViewPager viewPager = this.viewPager;
            ViewPagerAdapter adapter = new ViewPagerAdapter();
            adapter.views = pageList;
            viewPager.setAdapter(adapter);
        }
        pageList.size();
    }
}
