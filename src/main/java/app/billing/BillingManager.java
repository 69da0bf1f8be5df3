/*
 * Wraps a billing client for one Activity. The constructor creates the client and immediately
 * starts a service connection, passing a purchase query task as the runnable.
 * startServiceConnection checks the client's state and binds to the Play Store billing service
 * when no connection exists or is in progress. Purchases then go through validatePurchases, which
 * verifies each signature, requests acknowledgement for verified purchases explicitly marked
 * unacknowledged, keeps the verified ones in validPurchases and passes that list to the
 * PurchaseCallback. handlePurchaseResult runs the validation for a result whose a field is 0 and,
 * when notifyPurchase is set, records prime or subscription status and shows a toast.
 */
package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.v_2;
import com.android.billingclient.api.w_2;
import com.android.billingclient.api.y_2;
import com.foldlauncher.launcher.R;
import com.google.android.gms.internal.play_billing.zzb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.launcher.tasks.ActionTask;
import app.lru.MultiTypeHolder;
import app.lru.PoolHelper;
import app.ui.task.TokenParams;
import common.BillingUtils;

public final class BillingManager {
    /**
     * Created once in the constructor and shared by every connection attempt and acknowledgement
     * request.
     */
    public final com.android.billingclient.api.a_2 billingClient;
    public final Activity activity;
    public final PurchaseCallback callback;
    /**
     * Callers read this to decide whether to run a purchase task directly or connect first.
     * Nothing in this class assigns it.
     */
    public boolean ready;
    /**
     * Collects verified purchases across every validatePurchases call. This class never removes
     * entries, and this same list object is what the callback receives.
     */
    public final ArrayList validPurchases = new ArrayList();
    public final ArrayList pendingRequests = new ArrayList();
    public final ArrayList failedPurchases = new ArrayList();
    public final ArrayList consumedPurchases = new ArrayList();
    public final ArrayList acknowledgedPurchases = new ArrayList();
    /**
     * When true, handlePurchaseResult also updates the stored prime or subscription status and
     * shows a toast. Nothing in this class assigns it, so it starts false.
     */
    public boolean notifyPurchase;

    public BillingManager(Activity activity, PurchaseCallback callback) {
        new ArrayList();
        this.activity = activity;
        this.callback = callback;
        PoolHelper helper = new PoolHelper(6);
        // A null activity throws before any client is built, so no connection is attempted.
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            this.billingClient = new com.android.billingclient.api.a_2(helper, activity, this);
            // The first connection attempt starts here, with PurchaseQueryTask code 0 as the
            // runnable.
            this.startServiceConnection(new PurchaseQueryTask(this, 0));
        }
    }

    public static void handlePurchaseResult(BillingManager billingManager, com.android.billingclient.api.g billingResult, List purchases) {
        // Only a result whose a field is 0 is handled, and only while a client exists. Any other
        // result returns with no validation, callback or toast.
        if (billingManager.billingClient != null && billingResult.a == 0) {
            billingManager.validatePurchases(billingResult, purchases);
            if (billingManager.notifyPurchase) {
                Activity activity = billingManager.activity;
                if (activity != null) {
                    boolean primeFound = false;
                    int i = 0;
                    // Scans the purchases in order. A purchase counts only if validatePurchases
                    // kept it, its purchaseState is not 4 and its acknowledged flag is true; a
                    // missing flag counts as true. When a() contains super_s9_prime, the user is
                    // marked prime and the scan stops. When it contains
                    // s_launcher_subscription_year, the subscription flag is set and a prime_user
                    // toast is shown, but the scan goes on.
                    while (true) {
                        if (i < purchases.size()) {
                            com.android.billingclient.api.l_2 purchase = (com.android.billingclient.api.l_2) purchases.get(i);
                            if (billingManager.validPurchases.contains(purchase) && purchase.c.optInt("purchaseState", 1) != 4 && purchase.c.optBoolean("acknowledged", true)) {
                                if (purchase.a().contains("super_s9_prime")) {
                                    BillingUtils.markPrimeUser(activity);
                                    primeFound = true;
                                    break;
                                } else if (purchase.a().contains("s_launcher_subscription_year")) {
                                    BillingUtils.setSubscribed(activity, true);
                                    Toast.makeText(activity, R.string.prime_user, 1).show();
                                }
                            }
                            i++;
                        } else {
                            break;
                        }
                    }
                    // The final toast depends only on whether a super_s9_prime purchase was found.
                    // A scan that finds none, including an empty list, ends with prime_user_not.
                    if (primeFound) {
                        Toast.makeText(activity, R.string.prime_user, 1).show();
                        return;
                    }
                    Toast.makeText(activity, R.string.prime_user_not, 1).show();
                    return;
                }
                return;
            }
            return;
        }
        int responseCode = billingResult.a;
    }

    public final void startServiceConnection(Runnable onServiceConnected) {
        com.android.billingclient.api.a_2 billingClient = this.billingClient;
        // The holder wraps this manager and the runnable. Every path that does not bind passes a
        // result to holder.onBillingResult immediately.
        MultiTypeHolder holder = new MultiTypeHolder(4, this, onServiceConnected);
        // If b() is true, or if a is 1 or 3, the holder gets a fixed y_2 result and no bind is
        // attempted. Each case is also logged and reported through k or j.
        if (billingClient.b()) {
            zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            billingClient.k(w_2.c((int) 6));
            holder.onBillingResult(y_2.j);
        } else if (billingClient.a == 1) {
            zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            com.android.billingclient.api.g result = y_2.d;
            billingClient.j(w_2.a(37, 6, result));
            holder.onBillingResult(result);
        } else if (billingClient.a == 3) {
            zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            com.android.billingclient.api.g result2 = y_2.k;
            billingClient.j(w_2.a(38, 6, result2));
            holder.onBillingResult(result2);
        } else {
            // Setting a to 1 before binding sends any call made during the bind to the a == 1
            // branch, which prevents a second bind.
            billingClient.a = 1;
            zzb.zzj("BillingClient", "Starting in-app billing setup.");
            billingClient.h = new v_2(billingClient, holder);

            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");

            // Looks for services that answer the billing bind action inside com.android.vending.
            // Binding goes ahead only if the first match has service info, belongs to that package
            // and has a non-null name.
            List<ResolveInfo> list = billingClient.e.getPackageManager().queryIntentServices(intent, 0);
            if (list != null && !list.isEmpty()) {
                ServiceInfo serviceInfo = list.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String serviceName = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && serviceName != null) {
                        ComponentName component = new ComponentName(packageName, serviceName);
                        Intent serviceIntent = new Intent(intent);
                        serviceIntent.setComponent(component);
                        serviceIntent.putExtra("playBillingLibraryVersion", billingClient.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns
                        // without notifying the holder; the holder was handed to the connection
                        // object stored in h above.
                        if (billingClient.e.bindService(serviceIntent, billingClient.h, 1)) {
                            zzb.zzj("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                        // Every failure path resets a to 0, so a later call can try to bind again,
                        // and passes y_2.c to the holder. The paths differ only in the first
                        // number given to w_2.a.
                        billingClient.a = 0;
                        zzb.zzj("BillingClient", "Billing service unavailable on device.");
                        com.android.billingclient.api.g fallbackResult = y_2.c;
                        billingClient.j(w_2.a(39, 6, fallbackResult));
                        holder.onBillingResult(fallbackResult);
                        return;
                    }
                    zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                    billingClient.a = 0;
                    zzb.zzj("BillingClient", "Billing service unavailable on device.");
                    com.android.billingclient.api.g fallbackResult2 = y_2.c;
                    billingClient.j(w_2.a(40, 6, fallbackResult2));
                    holder.onBillingResult(fallbackResult2);
                    return;
                }
                // The resolved service carries no service info
                billingClient.a = 0;
                zzb.zzj("BillingClient", "Billing service unavailable on device.");
                com.android.billingclient.api.g fallbackResult4 = y_2.c;
                billingClient.j(w_2.a(1, 6, fallbackResult4));
                holder.onBillingResult(fallbackResult4);
                return;
            }
            billingClient.a = 0;
            zzb.zzj("BillingClient", "Billing service unavailable on device.");
            com.android.billingclient.api.g fallbackResult3 = y_2.c;
            billingClient.j(w_2.a(41, 6, fallbackResult3));
            holder.onBillingResult(fallbackResult3);
        }
    }

    public final void validatePurchases(com.android.billingclient.api.g billingResult, List purchases) {
        // When a is non-zero, the method returns before the callback, so listeners get nothing for
        // that result.
        if (billingResult.a != 0) {
            return;
        }
        ArrayList valid = this.validPurchases;
        // A null purchase list still reaches the callback, which then gets validPurchases
        // unchanged.
        if (purchases != null) {
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                com.android.billingclient.api.l_2 purchase = (com.android.billingclient.api.l_2) it.next();
                String originalJson = purchase.a;
                String signature = purchase.b;
                boolean verified = false;
                try {
                    // An IOException during verification is logged, and the purchase is treated as
                    // unverified. Unverified purchases are never added to validPurchases.
                    boolean result = BillingUtils.verifyPurchase(originalJson, signature);
                    verified = result;
                } catch (IOException e) {
                    Log.e("BillingManager", "Got an exception trying to validate a purchase: ".concat(String.valueOf(e)));
                }
                if (!verified) {
                    purchase.toString();
                } else {
                    JSONObject json = purchase.c;
                    // Acknowledge purchases that are not pending and not yet acknowledged
                    if (json.optInt("purchaseState", 1) != 4 && !json.optBoolean("acknowledged", true)) {
                        TokenParams params = new TokenParams(1);
                        // Uses the token field and falls back to purchaseToken. When both are
                        // missing, optString returns an empty string rather than null, so that
                        // case reaches the empty-token branch below instead of this throw.
                        String optString = json.optString("token", json.optString("purchaseToken"));
                        if (optString == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        params.token = optString;
                        com.android.billingclient.api.a_2 billingClient = this.billingClient;
                        if (billingClient != null) {
                            PoolHelper helper = new PoolHelper(4);
                            // Each failed precondition is only reported through j. The purchase is
                            // still added to validPurchases below.
                            if (!billingClient.b()) {
                                billingClient.j(w_2.a(2, 3, y_2.k));
                            } else if (TextUtils.isEmpty(params.token)) {
                                zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                                billingClient.j(w_2.a(26, 3, y_2.h));
                            } else if (!billingClient.n) {
                                billingClient.j(w_2.a(27, 3, y_2.b));
                            } else if (billingClient.i(new com.android.billingclient.api.r_2(billingClient, params, helper, 3), 30000L, new ActionTask(5, billingClient, helper), billingClient.e()) == null) {
                                billingClient.j(w_2.a(25, 3, billingClient.g()));
                            }
                        }
                    }
                    purchase.toString();
                    // A verified purchase is kept whether or not its acknowledgement request was
                    // made or succeeded.
                    valid.add(purchase);
                }
            }
        }
        // The callback receives the live validPurchases list itself, not a snapshot.
        this.callback.onPurchasesUpdated(valid);
    }
}
