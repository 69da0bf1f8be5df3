/*
 * Handles clicks on a PrimeActivityShowView. Mode 0 starts the purchase flow through the view's
 * BillingManager unless the view is already prime. Any other mode closes the view by removing it
 * from its parent. Inside a SettingsActivity, closing first sets the status bar to
 * theme_color_primary_dark, clears the system UI flags and posts a UiTask for the window after 100
 * ms.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.norlatra.da.billing.PrimeActivityShowView;
import com.norlatra.launcher.LauncherFlags;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.foldlauncher.launcher.R;
import app.ui.task.UiTask;

public final class PrimeViewClickListener implements View.OnClickListener {
    public final PrimeActivityShowView view;
    public final int mode;

    public PrimeViewClickListener(PrimeActivityShowView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                PrimeActivityShowView showView = this.view;
                if (showView.isPrime) {
                    Toast.makeText(showView.context, R.string.prime_user, 0).show();
                    return;
                }
                BillingManager billingManager = showView.billingManager;
                // A null billingManager makes the click do nothing. A manager that is not ready
                // gets the task through startServiceConnection.
                if (billingManager != null) {
                    PurchaseDetailsTask task = new PurchaseDetailsTask(billingManager);
                    if (billingManager.ready) {
                        task.run();
                        return;
                    } else {
                        billingManager.startServiceConnection(task);
                        return;
                    }
                }
                return;
            default:
                PrimeActivityShowView view = this.view;
                Context context = view.context;
                if (context instanceof SettingsActivity) {
                    // The window changes run only when the context is a SettingsActivity and
                    // canTintStatusBar is set. Only the calls inside the try block have their
                    // exceptions ignored.
                    if (LauncherFlags.canTintStatusBar) {
                        ((Activity) context).getWindow().setStatusBarColor(view.getResources().getColor(R.color.theme_color_primary_dark));
                        try {
                            Window w = ((Activity) view.context).getWindow();
                            // Passing 0 clears every system UI visibility flag on the decor view
                            // before the delayed task runs.
                            w.getDecorView().setSystemUiVisibility(0);
                            w.getDecorView().postDelayed(new UiTask(w, 3), 100L);
                        } catch (Exception ignored) {}
                    }
                }

                ViewGroup parent = (ViewGroup) view.getParent();
                // A view that is already detached is left alone.
                if (parent != null) {
                    parent.removeView(view);
                    return;
                }
                return;
        }
    }
}
