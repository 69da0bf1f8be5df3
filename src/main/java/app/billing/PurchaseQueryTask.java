/*
 * Runs in one of two modes around the owner's billing client. Mode 0 signals readiness through the
 * owner's callback and then runs a mode 1 task, directly when the owner is ready or through
 * startServiceConnection otherwise. Mode 1 queries in-app purchases and, when the client's
 * subscriptions check returns 0, subscription purchases too, each answered by a
 * PurchaseResponseListener.
 */
package app.billing;

import app.ui.task.PurchaseQueryParams;

public final class PurchaseQueryTask implements Runnable {
   public final BillingManager owner;
   public final int mode;

   public PurchaseQueryTask(BillingManager owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0: {
         BillingManager manager = this.owner;
         manager.callback.onBillingReady();
         PurchaseQueryTask queryTask = new PurchaseQueryTask(manager, 1);
         if(manager.ready) {
            queryTask.run();
         } else {
            manager.startServiceConnection(queryTask);
         }
         break;
      }
      default: {
         BillingManager manager = this.owner;
         // Without a billing client no query is made and no listener is called.
         if(manager.billingClient != null) {
            PurchaseQueryParams inAppBuilder = new PurchaseQueryParams(2);
            inAppBuilder.productType = "inapp";
            PurchaseQueryParams inAppParams = new PurchaseQueryParams(inAppBuilder);
            manager.billingClient.d(inAppParams, new PurchaseResponseListener(this, 0));
            if(manager.billingClient.a("subscriptions").a == 0) {
               PurchaseQueryParams subsBuilder = new PurchaseQueryParams(2);
               subsBuilder.productType = "subs";
               PurchaseQueryParams subsParams = new PurchaseQueryParams(subsBuilder);
               manager.billingClient.d(subsParams, new PurchaseResponseListener(this, 1));
            }
         }
      }
      }

   }
}
