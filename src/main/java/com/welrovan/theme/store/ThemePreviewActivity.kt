/*
 * Shows a preview screen for a single theme, passed in as a serialized ThemeDataBeans extra, and
 * lets the user download it, apply it or open a secondary action. Installed state is decided by
 * whether a folder named after the theme exists under the theme directory, and that check drives
 * which buttons and views are visible. Theme lists and details load on IO coroutines in the
 * activity's own scope, and loaded items collect in a shared static list that is emptied when the
 * activity is destroyed. A broadcast receiver for download-status changes rebuilds the content and
 * reloads the list, and applying writes preferences, sends in-app broadcasts and may set a
 * wallpaper.
 */
package com.welrovan.theme.store

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.foldlauncher.launcher.R
import com.welrovan.lib.theme.KKStoreTabHostActivity
import com.welrovan.lib.theme.beans.ThemeDataBeans
import logging.ErrorLogger
import databinding.ThemePreviewBinding
import app.device.BuildFlags
import app.dispatch.ActionRunnable
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import prefs.PrefEditorHelper
import app.storage.IconStore
import themepreview.ActivityClickListener
import app.ui.ClickActionListener
import app.ui.LauncherCallback
import themepreview.ThemeAdapter
import themepreview.ThemeCallbackListener
import themepreview.applyWallpaper
import themepreview.loadThemeDetails
import themepreview.loadThemesPage
import themeutil.CornerTransform
import themeutil.ThemeActionListener
import themeutil.ThemeUtil
import themeutil.ThemeUtilImpl

class ThemePreviewActivity : AppCompatActivity(), CoroutineScope, ThemeActionListener {
    companion object {
        /**
         * Shared by every instance through the companion object; loadThemeList compares its size
         * against 12 to pick a loading path, and onDestroy empties it.
         */
        @JvmField
        val loadedThemes = ArrayList<Any>()
    }

    /**
     * SupervisorJob keeps one failed child from cancelling its sibling loads, and Dispatchers.Main
     * lets launched blocks touch views unless they switch dispatcher.
     */
    private val coroutineScope = CoroutineScope(
            SupervisorJob() + Dispatchers.Main
    )
    lateinit var binding: ThemePreviewBinding
    lateinit var themeData: ThemeDataBeans
    lateinit var themeUtil: ThemeUtil
    /**
     * Existence of this folder is the installed test used by onCreate, setupContent and
     * loadThemeList.
     */
    lateinit var fileRoot: File
    private lateinit var displayMetrics: DisplayMetrics
    private lateinit var adapter: ThemeAdapter

    /**
     * Call when navigation back
     * */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar's up arrow is handled here; any other item falls through to the
        // superclass.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        BuildFlags.applyStatusBarStyle(window)
        BuildFlags.applyNavigationBarStyle(window)
        binding = DataBindingUtil.setContentView(this, R.layout.theme_preview_layout)
        // The cast throws if the "theme_data" extra is missing, so callers must always supply it.
        themeData = intent.getSerializableExtra("theme_data") as ThemeDataBeans
        fileRoot = File(KKStoreTabHostActivity.getThemeDir(), themeData.mThemeName)
        displayMetrics = resources.displayMetrics
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.title = ""
            binding.toolbar.navigationIcon?.let { e1 ->
                DrawableCompat.setTintList(e1, ColorStateList.valueOf(Color.WHITE))
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, IconStore(this as Any, 1))
        // Theme title
        binding.themeTitle.text = themeData.mThemeName
        (binding.themeTitle.layoutParams as ViewGroup.MarginLayoutParams).also {
            // Width times 0.9 divided by 4, plus a tenth of the width; for a 1080 px screen this
            // gives 243 + 108 = 351 px.
            it.bottomMargin = (
                    displayMetrics.widthPixels.times(0.9).div(
                        4
                    ) + displayMetrics.widthPixels.times(0.1)
                    ).toInt()
        }
        binding.detailButton.setOnClickListener(ClickActionListener(0))
        binding.detailButton.visibility = View.GONE
        binding.applyButton.setOnClickListener(
            ActivityClickListener(
                this@ThemePreviewActivity,
                0
            )
        )
        // This visibility is provisional, because loadThemeList runs later in onCreate and resets
        // it from fileRoot.exists().
        binding.secondaryButton.visibility = if (themeData.isOnline) View.VISIBLE else View.GONE
        binding.secondaryButton.setOnClickListener(
            ActivityClickListener(
                this@ThemePreviewActivity,
                1
            )
        )
        // Callback
        binding.downloadView.callback = LauncherCallback(this, 0)
        setupContent()
        // Check layout install state
        // Online and not installed
        if (themeData.isOnline && !fileRoot.exists()) {
            // An online theme without a local folder gets the download views and a remote preview,
            // and the apply button is hidden until installation.
            binding.downloadLayout.visibility = View.VISIBLE
            binding.downloadView.visibility = View.VISIBLE
            binding.applyButton.visibility = View.GONE
            // Load theme presentation
            Glide.with(this).load(themeData.previewUrl)
                    .apply(RequestOptions().transform(CornerTransform(this, 24, 32)))
                    .into(binding.wallpaperPreview)
            // Runs one second later, posted on the download view so it executes on the main
            // thread.
            binding.downloadView.postDelayed(ActionRunnable(this, 1), 1000)
        } else {
            // Offline or installed
            binding.downloadView.visibility = View.GONE
            binding.applyButton.visibility = View.VISIBLE
        }
        // Data
        loadThemeList()
        // Listen to theme downloading status change
        receiver = object : BroadcastReceiver() {
            // Each status broadcast rebuilds the adapter and reloads data, so content follows
            // download progress without restarting the screen.
            override fun onReceive(context: Context?, intent: Intent?) {
                setupContent()
                loadThemeList()
            }
        }
        runCatching {
            // With RECEIVER_NOT_EXPORTED, only broadcasts from this app are received. Registration
            // failure is ignored.
            // RECEIVER_NOT_EXPORTED of the framework: ContextCompat's needs androidx core 1.9.
            registerReceiver(receiver, IntentFilter("action_theme_download"), Context.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops any load or wallpaper job still running, so none outlives the
        // activity.
        coroutineScope.cancel()
        loadedThemes.clear()
        runCatching {
            // runCatching also covers the case where onCreate never assigned the lateinit receiver
            // or registration failed.
            unregisterReceiver(receiver)
        }
    }

    fun loadThemeList() {
        themeUtil = ThemeUtilImpl(this)
        // Not enough themes loaded yet
        if (loadedThemes.size < 12) {
            // Below 12 cached items, only a page of themes is fetched on IO.
            launch(
                Dispatchers.IO,
                block = loadThemesPage(this)
            )
        } else {
            // Online themes are looked up by display name and local ones by package name; the !!
            // throws if the chosen value is null.
            themeUtil.loadTheme(this, (if (themeData.isOnline) themeData.mThemeName else themeData.packageName)!!)
            launch(
                Dispatchers.IO,
                block = loadThemeDetails(this)
            ).invokeOnCompletion(
                ThemeCallbackListener(this, 0)
            )
        }
        // Runs on every reload, so after a download finishes and the folder appears, the secondary
        // button becomes visible.
        binding.secondaryButton.visibility = if (fileRoot.exists()) View.VISIBLE else View.GONE
    }

    private lateinit var receiver: BroadcastReceiver
    fun setupContent() {
        // wallpaper.jpg is preferred and wallpaper.png is tried only when the jpg is absent; if
        // neither exists, the current preview is kept.
        if (fileRoot.exists()) {
            var file = File(fileRoot, "wallpaper.jpg")
            if (!file.exists()) {
                file = File(fileRoot, "wallpaper.png")
            }
            if (file.exists()) {
                binding.wallpaperPreview.setImageBitmap(BitmapFactory.decodeFile(file.path))
            }
        }

        // A new adapter is built on every call, including each broadcast, which replaces the
        // previous one.
        adapter = ThemeAdapter(this@ThemePreviewActivity, this@ThemePreviewActivity)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = adapter.layoutManager
        // The guard stops repeated calls from stacking item decorations, which would keep adding
        // spacing.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(adapter.itemDecoration)
        }
    }

    fun applyTheme() {
        // The package name and the untrimmed theme name are stored under separate keys in the
        // preferences file named by PrefEditorHelper.
        val pkg = themeData.packageName
        PrefEditorHelper.getInstance(this)
            .putString(
                PrefEditorHelper.getPrefsName(this),
                "pref_theme_package_name",
                pkg
            )
        val fileName = themeData.mThemeName
        PrefEditorHelper.getInstance(this)
            .putString(
                PrefEditorHelper.getPrefsName(this),
                "theme_file_name",
                fileName
            )
        // Both broadcasts are limited to this app's own package, and the installed notice is sent
        // before the apply request.
        sendBroadcast(Intent("action_installed_theme").setPackage(packageName))
        val intent = Intent("ACTION_APPLY_THEME")
        intent.putExtra("EXTRA_THEME_FILE_NAME", themeData.mThemeName)
        intent.putExtra("EXTRA_THEME_PKG", themeData.packageName)
        intent.putExtra("EXTRA_THEME_NAME", themeData.mThemeName)
        intent.setPackage(packageName) // Chỉ gửi trong ứng dụng
        sendBroadcast(intent)

        // Wallpaper
        val themeName = themeData.mThemeName.trim()
        // The trimmed name is used here, unlike fileRoot and the stored preferences, so names with
        // surrounding spaces resolve differently.
        val wallpaperPath = "${KKStoreTabHostActivity.getThemeDir()}$themeName/wallpaper.jpg"
        if (ErrorLogger.fileExists(wallpaperPath)) {
            applyWallpaper(this, wallpaperPath).let {
                launch(Dispatchers.IO, block = it)
            }
        } else {
            // Fallback to a hidden .ThemePlay folder on external storage; any exception is
            // swallowed and no wallpaper is set.
            try {
                val fileRoot = "${Environment.getExternalStorageDirectory()}/.ThemePlay/$themeName/wallpaper.jpg"
                if (ErrorLogger.fileExists(fileRoot)) {
                    applyWallpaper(this, fileRoot).let {
                        launch(Dispatchers.IO, block = it)
                    }
                }
            } catch (e1: Exception) {
            }
        }

        // Shown whether or not a wallpaper file was found, since the wallpaper job runs
        // asynchronously.
        Toast.makeText(this, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show()

    }

    /**
     * Backs the CoroutineScope interface, so bare launch calls in this class run in coroutineScope
     * and are cancelled with it.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext
}
