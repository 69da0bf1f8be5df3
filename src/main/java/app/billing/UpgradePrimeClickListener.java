/*
 * Handles clicks in UpgradePrimeDialogActivity. Type 0 starts the purchase flow unless the
 * activity is already prime, and any other type finishes the activity.
 */
package app.billing;

import android.view.View;
import android.widget.Toast;

import com.norlatra.da.billing.UpgradePrimeDialogActivity;
import com.foldlauncher.launcher.R;

public final class UpgradePrimeClickListener implements View.OnClickListener {
    public final UpgradePrimeDialogActivity activity;
    public final int type;

    public UpgradePrimeClickListener(UpgradePrimeDialogActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                UpgradePrimeDialogActivity activity = this.activity;
                // A prime user gets a prime_user toast instead of a second purchase.
                if (activity.isPrime) {
                    Toast.makeText(activity, R.string.prime_user, 0).show();
                    return;
                }
                BillingManager billingManager = activity.billingManager;
                // Without a billingManager the click does nothing. A manager that is not ready
                // gets the task through startServiceConnection instead of running it now.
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
                this.activity.finish();
                return;
        }
    }
}
