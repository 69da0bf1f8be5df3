/*
 * Receives updated purchase lists and a signal once billing is ready.
 */
package app.billing;

import java.util.ArrayList;

public interface PurchaseCallback {
   void onPurchasesUpdated(ArrayList purchases);

   void onBillingReady();
}
