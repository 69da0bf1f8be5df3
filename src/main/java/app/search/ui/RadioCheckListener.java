/*
 * Handles radio group changes for three screens, picked by type: the search engine choice in the
 * search activity, theme and wallpaper tabs in the store activity, and crop width in the wallpaper
 * cropper. The host activity is cast to the screen class matching type, so a listener must be
 * paired with that activity.
 */
package app.search.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.foldlauncher.launcher.R;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.WallpaperCropperActivity;
import com.welrovan.lib.theme.view.CropImageView;

import common.BillingUtils;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
   public final Activity activity;
   /**
    * Selects the screen handled: 0 search, 1 store tabs, any other value the cropper.
    */
   public final int type;

   public RadioCheckListener(Activity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      Activity host = this.activity;
      switch (this.type) {
         case 0: {
            // The choice is stored under the engine_style key of the engine_style preferences
            // file, using the strings written here as they stand, and the big icon is swapped to
            // match.
            SearchActivity searchActivity = (SearchActivity) host;
            searchActivity.engineStylePrefs = searchActivity.getSharedPreferences("engine_style", 0);
            SharedPreferences.Editor editor = searchActivity.engineStylePrefs.edit();
            if (checkedId == R.id.rb_1) {
               editor.putString("engine_style", "google");
               searchActivity.searchBigIcon.setImageResource(R.drawable.search_big_google);
            } else if (checkedId == R.id.rb_2) {
               editor.putString("engine_style", "bing");
               searchActivity.searchBigIcon.setImageResource(R.drawable.search_big_bing);
            } else if (checkedId == R.id.rb_3) {
               editor.putString("engine_style", "yahoo");
               searchActivity.searchBigIcon.setImageResource(R.drawable.search_big_yahoo);
            } else if (checkedId == R.id.rb_4) {
               editor.putString("engine_style", "yadex");
               searchActivity.searchBigIcon.setImageResource(R.drawable.search_big_yandex);
            } else if (checkedId == R.id.rb_5) {
               editor.putString("engine_style", "duckduckgo");
               searchActivity.searchBigIcon.setImageResource(R.drawable.search_big_duckduckgo);
            } else if (checkedId == R.id.rb_6) {
               editor.putString("engine_style", "baidu");
               searchActivity.searchBigIcon.setImageResource(R.drawable.search_big_baidu);
            }
      
            // The label comes from the checked button's text; an id matching no branch still
            // reaches here and commits with nothing put.
            View chosen = group.findViewById(checkedId);
            if (chosen instanceof TextView) {
               searchActivity.searchBigText.setText(((TextView) chosen).getText());
            }
            // commit writes synchronously and returns only after the write, unlike apply.
            editor.commit();
            return;
         }
         
          case 1: {
            KKStoreTabHostActivity storeActivity = (KKStoreTabHostActivity) host;
            if (checkedId == R.id.theme_tab) {
               storeActivity.tabHost.setCurrentTabByTag("THEME");
            } else if (checkedId == R.id.wallpaper_tab) {
               storeActivity.tabHost.setCurrentTabByTag("WALLPAPER");
            }

            // The checked tab pulses, scaling from 1.0 to 0.8 and back on both axes together over
            // 500 ms.
            View checkedView = group.findViewById(checkedId);
            if (checkedView != null) {
               ObjectAnimator scaleX = ObjectAnimator.ofFloat(checkedView, View.SCALE_X, new float[]{1.0F, 0.8F, 1.0F});
               ObjectAnimator scaleY = ObjectAnimator.ofFloat(checkedView, View.SCALE_Y, new float[]{1.0F, 0.8F, 1.0F});
               AnimatorSet animatorSet = new AnimatorSet();
               animatorSet.playTogether(scaleX, scaleY);
               animatorSet.setDuration(500L).start();
            }
            break;
         }
         
          default: {
            // width holds the value read before measure runs; the sizes below read BillingUtils
            // again so they use the measured values.
            int width = BillingUtils.width;
            WallpaperCropperActivity cropperActivity = (WallpaperCropperActivity) host;
            // The screen size is measured lazily; give up if it is still unknown
            if (width <= 0 || BillingUtils.height <= 0) {
               BillingUtils.measure(cropperActivity);
               if (BillingUtils.width <= 0 || BillingUtils.height <= 0) {
                  return;
               }
            }

            // Crop width per mode, for a 1080 by 2340 screen: static keeps 1080, static_scroll
            // gives 1188 after truncating the 1.1 float product, scroll gives 2160; height stays
            // the screen height.
            if (checkedId == R.id.static_type) {
               cropperActivity.cropImageView.setCropSize(BillingUtils.width, BillingUtils.height);
            } else {
               CropImageView cropView;
               if (checkedId == R.id.static_scroll_type) {
                  cropView = cropperActivity.cropImageView;
                  cropView.setCropSize((int)((float)BillingUtils.width * 1.1F), BillingUtils.height);
               } else {
                  // Any other id returns without changing the crop size.
                  if (checkedId != R.id.scroll_type) {
                     return;
                  }

                  cropView = cropperActivity.cropImageView;
                  cropView.setCropSize(BillingUtils.width * 2, BillingUtils.height);
               }
            }
         }
      }

   }
}
