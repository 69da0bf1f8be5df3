/*
 * Finishes a transition that hides the apps tab host: once the animator ends it notifies the
 * launcher for both views, resets the drawer's pose when needed, runs the optional end action,
 * then resumes workspace scrolling.
 */
package com.norlatra.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public final class LauncherTransitionListener extends AnimatorListenerAdapter {
	public final Launcher launcher;
	public final View tabHost;
	public final boolean shouldShow;
	public final View workspaceView;
	public final Runnable endAction;

	public LauncherTransitionListener(Launcher launcher, AppsCustomizeTabHost tabHost, boolean shouldShow,
			Workspace workspace, Runnable endAction) {
		this.launcher = launcher;
		this.tabHost = tabHost;
		this.shouldShow = shouldShow;
		this.workspaceView = workspace;
		this.endAction = endAction;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		this.tabHost.setVisibility(View.GONE);
		BitmapDrawable wallpaperDrawable = Launcher.bitmapDrawable;

		this.launcher.dispatchTransitionEnd(this.tabHost, this.shouldShow, true);
		this.launcher.dispatchTransitionEnd(this.workspaceView, this.shouldShow, true);
		// Outside workspace state 1 with a vertical drawer, a tab host left translated or scaled
		// is put back to drawerTranslationY at full size and opacity, and the overlay is cleared.
		if (1 != this.launcher.workspace.state && Launcher.verticalDrawer
				&& (this.launcher.drawerTranslationY != -1.0F || this.tabHost.getScaleX() != 1.0F)) {
			this.tabHost.setTranslationY(this.launcher.drawerTranslationY);
			this.tabHost.setAlpha(1.0F);
			this.tabHost.setScaleX(1.0F);
			this.tabHost.setScaleY(1.0F);
			this.launcher.overlayView.setAlpha(0.0F);
		}

		if (this.endAction != null) {
			this.endAction.run();
		}

		// Scrolling resumes only after the end action has run.
		this.launcher.workspace.updateCurrentPageScroll();
		this.launcher.workspace.resumeScrolling();
	}
}
