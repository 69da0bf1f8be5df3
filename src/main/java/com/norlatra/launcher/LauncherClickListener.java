/*
 * Dispatches a click by kind: kind 0 replays a folder expand layout's anchor click on the
 * launcher, and any other kind dismisses the first-run terms screen.
 */
package com.norlatra.launcher;

import android.app.Activity;
import android.view.View;

import app.icons.DensityUtils;

import com.norlatra.slidingmenu.BaseActivity;
import com.norlatra.slidingmenu.lib.SlidingMenu;

public final class LauncherClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public LauncherClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         FolderExpandLayout expandLayout = ((FolderExpandController)this.target).expandLayout;
         // The launcher handles the anchor view as if it had been clicked itself.
         expandLayout.launcher.onClick(expandLayout.anchorView);
         break;
      default:
         LauncherLoadingTermsView termsView = (LauncherLoadingTermsView)this.target;
         // The terms view hides, and the next view, if any, shows.
         termsView.setVisibility(View.GONE);
         View nextView = termsView.nextView;
         if (nextView != null) {
            nextView.setVisibility(View.VISIBLE);
         }

         Activity activity = termsView.activity;
         // Re-enables the sliding menu's above view only for BaseActivity hosts with the side bar
         // turned on.
         if (activity instanceof BaseActivity && BaseActivity.sideBarEnabled) {
            ((SlidingMenu)((BaseActivity)activity).slidingHelper.second).viewAbove.enabled = true;
         }

         DensityUtils.post(new DelayedRunnable(this, 17));
         // commit writes the flag synchronously, so the welcome screen is marked seen before the
         // click handler returns.
         termsView.getContext().getSharedPreferences("AppStartFirstActions", 0).edit().putBoolean("IsFirstRunWelcome", false).commit();
      }

   }
}
