/*
 * Builds the coroutine bodies the preview activity launches: each function returns a suspend
 * lambda and does no work until a scope runs it. The themes loader turns a callback-style request
 * into a suspension and converts the nodes into beans. It then swaps the shared list and rebuilds
 * the content on Main. The details loader and the wallpaper setter do blocking file and bitmap
 * work on whatever dispatcher the caller picks.
 */
@file:JvmName("ThemePreviewLoaders")

package themepreview

import android.app.WallpaperManager
import android.graphics.BitmapFactory
import com.lib.request.NodeBean
import com.lib.request.Request
import com.welrovan.lib.theme.KKStoreTabHostActivity
import com.welrovan.lib.theme.beans.ThemeDataBeans
import com.welrovan.theme.store.ThemePreviewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import theme.ThemeRes
import java.util.ArrayList
import kotlin.coroutines.resume

/** Loads the online themes (other than the one shown) into loadedThemes and lists them. */
fun loadThemesPage(activity: ThemePreviewActivity): suspend CoroutineScope.() -> Unit = {
    val nodes = suspendCancellableCoroutine<ArrayList<NodeBean<ThemeRes>>?> { cont ->
        Request.load(activity, KKStoreTabHostActivity.THEME_URL, ThemeRes.CATALOG_TYPE, "1",
            object : Request.Callback<ThemeRes> {
                override fun onResult(list: ArrayList<NodeBean<ThemeRes>>) {
                    // The isActive check ignores a second resume or one after cancellation, since
                    // resuming twice throws.
                    if (cont.isActive) cont.resume(list)
                }

                // Update results are dropped; only a result or a failure resumes the suspension.
                override fun onUpgrade(list: ArrayList<NodeBean<ThemeRes>>) {}

                override fun onFail(t: Throwable) {
                    // A failure resumes with null instead of throwing, so the list below ends up
                    // empty and the content is still set up.
                    if (cont.isActive) cont.resume(null)
                }
            }, ThemeRes::class.java)
    }
    val themes = ArrayList<ThemeDataBeans>()
    nodes?.forEach { node ->
        if (node.getName() != activity.themeData.mThemeName) {
            // Nodes named like the theme being previewed are skipped. For example, if three nodes
            // arrive and one matches themeData.mThemeName, two beans are built.
            themes.add(ThemeDataBeans().apply {
                mThemeName = node.getName()
                previewUrl = node.getPreview()
                downloadUrl = node.getResources().theme_url
                packageName = node.getResources().package_name
                isOnline = true
            })
        }
    }
    withContext(Dispatchers.Main) {
        // Clear and add both run on Main, so the adapter, which reads this list on the main
        // thread, never sees it half filled.
        ThemePreviewActivity.loadedThemes.clear()
        ThemePreviewActivity.loadedThemes.addAll(themes)
        activity.setupContent()
    }
}

/** Reads the preview of the theme themeUtil was asked for (shown by ThemeCallbackListener 0). */
fun loadThemeDetails(activity: ThemePreviewActivity): suspend CoroutineScope.() -> Unit = {
    activity.themeUtil.loadPreview()
}

/** Sets the wallpaper from the image file at path. */
fun applyWallpaper(activity: ThemePreviewActivity, path: String): suspend CoroutineScope.() -> Unit = {
    val bitmap = BitmapFactory.decodeFile(path)
    if (bitmap != null) {
        // A failure to set the wallpaper is swallowed, and a file that doesn't decode is skipped
        // in the same way.
        runCatching { WallpaperManager.getInstance(activity).setBitmap(bitmap) }
    }
}
