/*
 * Runs one of many unrelated click actions, picked by the integer kind passed in at construction,
 * on the object passed as target. Each branch casts target to the type it needs, then reads that
 * object's fields or calls its methods. The listener keeps no state between clicks. Actions
 * include hiding a view, animating a floating menu open, switching pager pages, building a
 * color-picker dialog, starting a theme download, applying a 3D live wallpaper and opening system
 * settings screens. Any kind not matched below, negatives included, falls through to the
 * ViewCleaner branch.
 */
package app.listeners

import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.AsyncTask
import android.preference.PreferenceManager
import android.text.InputFilter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import anim.AnimatorHolder

import app.billing.MultiDialogClickListener

import app.device.BuildFlags

import app.icons.DensityUtils

import common.BillingUtils

import buttons.ButtonHolder

import calendar.util.AppUtil

import cleaner.ViewCleaner

import com.android.colorpicker.ColorPickerLayout
import com.android.colorpicker.ui.ColorPickerPalette
import com.da.config.view.NativeRootView
import com.example.search.SearchActivity
import com.android.colorpicker.ui.ColorPickerPalette as PreferenceColorPickerPalette
import com.norlatra.launcher.setting.DockBgSettingActivity
import com.norlatra.launcher.setting.MoreAppsCountActivity
import com.foldlauncher.launcher.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.welrovan.lib.theme.view.DownLoadButton
import com.welrovan.sidebar.widget.CleanupToolView
import com.welrovan.sidebar.widget.FavoriteAppContainerView
import com.welrovan.sidebar.widget.MemoryStorageCardView
import com.welrovan.sidebar.widget.StorageManageView
import com.welrovan.theme.store.ThemePreviewActivity
import com.material.widget.FloatingActionMenu
import com.material.widget.MenuItemRunnable
import com.evmeria.LiveWallpaperService
import com.evmeria.store.Wallpaper3dPreview
import com.evmeria.store.wallpaper3dStoreMain
import com.umeng.analytics.MobclickAgent
import com.weather.widget.WidgetWeatherActivity
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget

import app.listeners.DialogHolder

import download.ThemeDownloadTask

import holders.ViewHolderRef

import java.io.File

import pages.PagerHolder

import paths.WallpaperPaths

import rounded.corners.roundcorner.AboutActivity
import rounded.corners.roundcorner.CornerStyleActivity

import tabs.PagerAdapterHolder

import tasks.WallpaperTask

/**
 * target must be of the type that kind's branch casts to; a mismatched pair throws
 * ClassCastException on the first click, not at construction.
 */
class ClickDispatcher(val target: Any?, val kind: Int) : View.OnClickListener {

   override fun onClick(view: View) {
      when (this.kind) {
         0 -> {
            val rootView = this.target as NativeRootView
            rootView.setVisibility(View.GONE)
         }
         1 -> {
            val searchActivity = this.target as SearchActivity
            MobclickAgent.onEvent(searchActivity.appContext, "search_SE_toolbar")
         }
         2 -> {
            val floatingActionMenu = this.target as FloatingActionMenu
            // opened is set to true before the animation starts, so a second click during the
            // opening animation takes the close branch.
            if (floatingActionMenu.opened) {
               floatingActionMenu.close()
            } else if (!floatingActionMenu.opened) {
               floatingActionMenu.opened = true

               val animationState = floatingActionMenu.animationState
               val outerHolder = animationState.animatorHolder
               // The animator is cancelled first so that a run still in progress stops before its
               // values, duration and interpolator are replaced.
               val runningAnimator = (outerHolder.value as AnimatorHolder).value as ValueAnimator
               runningAnimator.cancel()
               // All four settings are applied to the same ValueAnimator before start(), so the
               // run uses the menu's current values.
               val innerHolder = outerHolder.value as AnimatorHolder
               val valuesAnimator = innerHolder.value as ValueAnimator
               valuesAnimator.setFloatValues(animationState.startValue, animationState.endValue)
               val durationAnimator = innerHolder.value as ValueAnimator
               durationAnimator.setDuration(floatingActionMenu.animationDuration.toLong())
               val interpolatorAnimator = innerHolder.value as ValueAnimator
               interpolatorAnimator.setInterpolator(animationState.interpolator)
               val startAnimator = innerHolder.value as ValueAnimator
               startAnimator.start()
               // Children are walked from the last index down to 0, and only non-menu-button
               // children raise delayIndex. With an animationDelay of 50 and three items besides
               // the button, the posts fire at 0, 50 and 100 ms, last child first.
               var childIndex = floatingActionMenu.buttonCount - 1
               var delayIndex = 0

               // Items other than the menu button are shown one after another
               while (childIndex >= 0) {
                  val child = floatingActionMenu.getChildAt(childIndex)
                  if (child !== floatingActionMenu.menuButton) {
                     floatingActionMenu.uiHandler.postDelayed(
                        MenuItemRunnable(child, 0),
                        (floatingActionMenu.animationDelay * delayIndex).toLong()
                     )
                     delayIndex++
                  }

                  --childIndex
               }

               // Focus goes to the menu once all item runnables are queued on uiHandler.
               floatingActionMenu.requestFocus()
            }
         }
         3 -> {
            val pagerAdapterHolder = this.target as PagerAdapterHolder
            // positions maps each tab view to its page index, so the clicked view selects its own
            // page; a view with no entry makes the Int cast fail.
            pagerAdapterHolder.pager.setCurrentItem(pagerAdapterHolder.positions.get(view) as Int)
         }
         4 -> {
            val ww = this.target as GalaxyWeatherWidget
            // The weather screen is started before weatherView is handed over, and the analytics
            // event is logged in between.
            WidgetWeatherActivity.startWeather(ww)
            MobclickAgent.onEvent(ww.getContext(), "new_click_weather")
            WidgetWeatherActivity.setWeatherView(ww.weatherView)
         }
         5 -> {
            val colorPickerPalette = this.target as ColorPickerPalette
            val colorDialog = colorPickerPalette.colorDialog
            // A new picker layout is inflated on every click, with no parent, so no picker state
            // carries over from an earlier dialog.
            val inflater = colorDialog.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.advanced_colorpicker_layout, null) as ColorPickerLayout
            val showAlpha = colorDialog.alphaEnabled
            val pickerView = layout.colorPickerView
            // When the alpha slider's visibility changes, the three shaders are dropped and a
            // layout is requested, so the picker is redrawn with the new slider setting.
            if (pickerView.alphaSliderVisible != showAlpha) {
               pickerView.alphaSliderVisible = showAlpha
               pickerView.valueShader = null
               pickerView.saturationShader = null
               pickerView.alphaShader = null
               pickerView.requestLayout()
            }

            // The hex field allows two more characters when the alpha slider is shown, room for
            // the two alpha digits.
            if (layout.hexInputEnabled) {
               if (layout.colorPickerView.alphaSliderVisible) {
                  layout.hexInput.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(9)))
               } else {
                  layout.hexInput.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(7)))
               }

               // This first hex value comes from the picker's current color and is replaced at the
               // end of the branch once layout.color is settled.
               layout.setHexColor(layout.colorPickerView.currentColor())
            }

            // With alpha enabled, the dialog's selected color is copied unchanged into the layout,
            // the picker and the preview swatch.
            if (colorDialog.alphaEnabled) {
               layout.color = colorDialog.selectedColor
               layout.colorPickerView?.setColor(layout.color, false)
               val swatch = layout.previewDrawable
               if (swatch != null) {
                  swatch.color = layout.color
                  swatch.paint.setColor(layout.color)
                  swatch.invalidateSelf()
               }
            } else {
               // Without alpha the color is forced to be opaque
               var hex = Integer.toHexString(colorDialog.selectedColor)
               // toHexString drops leading zeros, so the alpha digits are stripped by length. For
               // example, 0x80123456 gives "80123456", trimmed to "123456" and parsed as
               // "#ff123456". 0x0A123456 gives "a123456", also trimmed to "123456". Strings of six
               // characters or fewer are kept as they are.
               if (hex.length == 7) {
                  hex = hex.substring(1)
               } else if (hex.length == 8) {
                  hex = hex.substring(2)
               }
               layout.color = Color.parseColor("#ff" + hex)
               layout.colorPickerView?.setColor(layout.color, false)
               val swatch = layout.previewDrawable
               if (swatch != null) {
                  swatch.color = layout.color
                  swatch.paint.setColor(layout.color)
                  swatch.invalidateSelf()
               }
            }

            // The hex field is set from the final color so it agrees with the picker and the
            // swatch.
            layout.setHexColor(layout.color)
            // The plain builder is used when the activity's theme defines
            // materialAlertDialogTheme. Otherwise a Material alert dialog style is passed
            // explicitly.
            val builder = if (colorDialog.getActivity()
                  .getTheme()
                  .resolveAttribute(R.attr.materialAlertDialogTheme, TypedValue(), true)
            ) MaterialAlertDialogBuilder(colorDialog.getActivity()) else (MaterialAlertDialogBuilder(
               colorDialog.getActivity(),
               R.style.Theme_MaterialComponents_Dialog_Alert
            ))
            builder.setView(layout).setPositiveButton(
               R.string.done,
               MultiDialogClickListener(3, colorDialog, layout)
            )
            // The rounded corner size is applied only when the builder's background is a
            // MaterialShapeDrawable. Any other background keeps its own shape.
            val drawable = builder.getBackground()
            if (drawable is MaterialShapeDrawable) {
               drawable.setCornerSize(
                  colorDialog.getResources().getDimension(R.dimen.round_corner_20)
               )
            }

            builder.show()
         }
         6 -> {
            (this.target as DialogHolder).dialog.dismiss()
         }
         7 -> {
            val pagerHolder = this.target as PagerHolder
            pagerHolder.pager.setCurrentItem(pagerHolder.positions.get(view) as Int)
         }
         8 -> {
            DensityUtils.openAppDetails(view.getContext(), (this.target as AboutActivity).getPackageName())
         }
         9 -> {
            val cornerStyleActivity = this.target as CornerStyleActivity
            val selectedStyle = cornerStyleActivity.styleAdapter.selectedStyle
            // commit() writes the style synchronously, so the value is stored before the preview
            // is updated and the activity finishes.
            PreferenceManager.getDefaultSharedPreferences(cornerStyleActivity).edit()
               .putInt("pref_style_selected", selectedStyle).commit()
            cornerStyleActivity.cornerPreview.applyStyle(cornerStyleActivity.styleAdapter.selectedStyle)
            cornerStyleActivity.finish()
         }
         10 -> {
            // A null target is accepted here and the click does nothing.
            val dialog = this.target as AlertDialog?
            if (dialog != null) {
               dialog.dismiss()
            }
         }
         // Forwards the click to the held view, so that view's own listener does the work.
         11 -> {
            (this.target as ViewHolderRef).view.performClick()
         }
         12 -> {
            val downLoadButton = this.target as DownLoadButton
            val listener = downLoadButton.listener
            if (listener != null) {
               // State 0 starts a download, and state 2 applies the already downloaded theme. Any
               // other state, such as the 1 set while downloading, ignores the click.
               val state = downLoadButton.state
               val previewActivity = listener.owner as ThemePreviewActivity
               if (state != 0) {
                  if (state == 2) {
                     previewActivity.applyTheme()
                  }
               } else {
                  // Any exception thrown while setting up or starting the task is caught and shown
                  // as a long toast, not thrown out of onClick.
                  val result = runCatching {
                     val downloadUrl = previewActivity.themeData.downloadUrl
                     val themeName = previewActivity.themeData.mThemeName
                     val downloadTask = ThemeDownloadTask(downloadUrl, themeName, previewActivity)
                     val button = previewActivity.binding.downloadButton
                     // The button is moved to state 1 before the task runs, so further clicks fall
                     // into the "other state" path and are ignored.
                     button.state = 1
                     button.postInvalidate()
                     // The activity is set as the task's listener before execution, so it receives
                     // the task's callbacks. The progress bar is shown only once execution has
                     // been requested.
                     downloadTask.listener = previewActivity
                     downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                     previewActivity.binding.progressBar.setVisibility(View.VISIBLE)
                  }

                  if (result.exceptionOrNull() != null) {
                     Toast.makeText(previewActivity, R.string.error_can_t_download_theme, 1).show()
                  }
               }
            }
         }
         13 -> {
            (this.target as PreferenceColorPickerPalette).colorDialog.showCustomPicker()
         }
         14 -> {
            (this.target as ButtonHolder).button.performClick()
         }
         15 -> {
            (this.target as DockBgSettingActivity).finish()
         }
         16 -> {
            (this.target as MoreAppsCountActivity).finish()
         }
         17 -> {
            val wallpaper3dPreview = this.target as Wallpaper3dPreview
            val primeIntent: Intent
            try {
               val previewOnly = wallpaper3dPreview.previewOnly
               val wallpaperItem = wallpaper3dPreview.wallpaperItem
               // The non-purchase path runs in preview-only mode, when no wallpaper item exists,
               // when the item is not prime, or when adsDisabled is set. Only a prime item outside
               // preview mode with ads enabled reaches the PrimeActivity intent.
               if (previewOnly || wallpaperItem == null || !wallpaperItem.isPrime || wallpaper3dStoreMain.adsDisabled) {
                  if (previewOnly) {
                     wallpaper3dPreview.wallpaperApplied = true
                     // Preview mode stores the URLs under "picPreURL", not "picURL", and returns
                     // after the toast without touching the live wallpaper.
                     AppUtil.saveStringList(wallpaper3dPreview.picUrls, wallpaper3dPreview.prefs, "picPreURL")
                     BillingUtils.makeToast(wallpaper3dPreview.appContext, 0, "Set wallpaper successfully").show()
                     return
                  }

                  AppUtil.saveStringList(wallpaper3dPreview.picUrls, wallpaper3dPreview.prefs, "picURL")
                  // If this live wallpaper service is not already active, the system
                  // live-wallpaper picker is opened for LiveWallpaperService and the method
                  // returns. If that activity is missing, the catch below takes over.
                  if (!Wallpaper3dPreview.isLiveWallpaperSet(wallpaper3dPreview.appContext, wallpaper3dPreview.serviceName)) {
                     wallpaper3dPreview.wallpaperApplied = true
                     wallpaper3dPreview.startActivity(
                        Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
                           .putExtra(
                              "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                              ComponentName(wallpaper3dPreview.appContext, LiveWallpaperService::class.java)
                           ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                     )
                     return
                  }

                  // The service is already active, so the new images are handed to it through a
                  // broadcast limited to this app's own package. The item type is stored, and
                  // onWallpaperSet runs only when picUrls is non-null.
                  BillingUtils.makeToast(wallpaper3dPreview.appContext, 0, "Set wallpaper successfully").show()
                  val picUrls = wallpaper3dPreview.picUrls
                  if (picUrls != null) {
                     AppUtil.saveStringList(picUrls, wallpaper3dPreview.prefs, "picURL")
                     val broadcast = Intent()
                     broadcast.setPackage(wallpaper3dPreview.getPackageName())
                     broadcast.setAction("setWallpaper")
                     wallpaper3dPreview.sendBroadcast(broadcast)
                     if (wallpaperItem != null) {
                        wallpaper3dPreview.prefs.edit()
                           .putInt("WALLPAPER_SET_TYPE", wallpaperItem.type).commit()
                     }
                     wallpaper3dPreview.onWallpaperSet()
                  }

                  return
               }

               // primeIntent is assigned only when the try block falls through. Every path in the
               // catch returns, so primeIntent is always set by the time it is started.
               primeIntent = Intent("PrimeActivity")
               primeIntent.setPackage(wallpaper3dPreview.getPackageName())
               primeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } catch (notFound: ActivityNotFoundException) {
               // The fallback opens the general live-wallpaper chooser. If that activity is also
               // missing, the click ends with no message.
               try {
                  wallpaper3dPreview.appContext.startActivity(
                     Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                  )
                  return
               } catch (chooserNotFound: ActivityNotFoundException) {
                  return
               }
            }

            // A failure to start the purchase screen is swallowed.
            try {
               wallpaper3dPreview.startActivity(primeIntent)
            } catch (startFailed: Exception) {
            }
         }
         18 -> {
            val storeMain = this.target as wallpaper3dStoreMain
            val handler = storeMain.handler
            // The task's result goes to the store's handler. When getExternalFilesDir returns
            // null, such as when external storage is unavailable, outputDir is left unset.
            val wallpaperTask = WallpaperTask(3)
            wallpaperTask.handler = handler
            val externalFilesDir = storeMain.getExternalFilesDir(null)
            if (externalFilesDir != null) {
               val path = externalFilesDir.toString() + File.separator + WallpaperPaths.folderName
               wallpaperTask.outputDir = File(path)
            }

            wallpaperTask.execute()
         }
         19 -> {
            // Only an analytics event is logged; no cleanup runs in this branch.
            BillingUtils.logEvent((this.target as CleanupToolView).appContext, "Sidebar", "clickCleaner")
         }
         20 -> {
            (this.target as FavoriteAppContainerView).editController.toggleEdit()
         }
         21 -> {
            val context = (this.target as MemoryStorageCardView).getContext()
            // Any failure to open the power-usage screen, including a missing activity, is
            // swallowed.
            try {
               val intent = Intent("android.intent.action.POWER_USAGE_SUMMARY")
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
               context.startActivity(intent)
            } catch (startFailed: Exception) {
            }
         }
         22 -> {
            val intent = Intent("android.settings.INTERNAL_STORAGE_SETTINGS")
            val storageView = this.target as StorageManageView
            // The launch goes through startActivitySafely. The branch logs the same "clickCleaner"
            // label as the cleanup-tool branch.
            BuildFlags.startActivitySafely(storageView.getContext(), intent)
            BillingUtils.logEvent(storageView.getContext(), "Sidebar", "clickCleaner")
         }
         else -> {
            (this.target as ViewCleaner).clean()
         }
      }
   }
}
