/*
 * Forwards a purchase query result to BillingManager.handlePurchaseResult for the BillingManager
 * behind the owning task.
 */
package app.billing;

import java.util.List;

public final class PurchaseResponseListener implements com.android.billingclient.api.PurchasesResponseListener {
   public final int mode;
   public final PurchaseQueryTask owner;

   public PurchaseResponseListener(PurchaseQueryTask owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   /**
    * Both modes, 0 for in-app and 1 for subscriptions, call the same handler with the same
    * arguments.
    */
   public final void onQueryResult(com.android.billingclient.api.g result, List purchases) {
      switch (this.mode) {
         case 0: {
            BillingManager.handlePurchaseResult(this.owner.owner, result, purchases);
            return;
         }
         default: {
            BillingManager.handlePurchaseResult(this.owner.owner, result, purchases);
         }
      }
   }
}
