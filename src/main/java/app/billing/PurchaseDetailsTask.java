/*
 * Builds billing flow parameters for one fixed product and hands them, with the owner's activity,
 * to the owner's billing client, or sends a failure broadcast when that cannot be done. A client
 * response code picks between two paths: one matches the product against cached product details,
 * the other against cached purchases. When neither details list has entries, or no cached purchase
 * matches, run issues a query instead and returns, leaving the result to a listener object built
 * around this task. The owner's lists are only read here; run never changes them.
 */
package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import app.launcher.tasks.ActionTask;
import app.lru.MultiTypeHolder;
import app.storage.IconStore;

import com.android.billingclient.api.w_2;
import com.android.billingclient.api.y_2;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;

import java.util.ArrayList;
import java.util.HashSet;

import common.BillingUtils;

/**
 * Holds no state beyond its owner and two constants, so each run repeats the whole decision from
 * the owner's current lists.
 */
public final class PurchaseDetailsTask implements Runnable {

    /**
     * Source of billingClient, activity and the four cached lists read by run.
     */
    public final BillingManager owner;
    /**
     * Compared with details.c in the details lookup and with the productId key of cached
     * purchases, and sent in both queries.
     */
    public final String productId = "super_s9_prime";
    /**
     * Fixed to inapp, so the details lookup searches pendingRequests and the product query uses
     * the inapp type.
     */
    public final String productType = "inapp";

    public PurchaseDetailsTask(BillingManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // One builder serves both paths: it is filled with either a product details entry or a
        // purchase before flowBuilder.c() is called.
        com.android.billingclient.api.BillingFlowParamsBuilder flowBuilder = new com.android.billingclient.api.BillingFlowParamsBuilder(0, false);
        com.android.billingclient.api.d_2 updateParams = new com.android.billingclient.api.d_2();
        updateParams.a = true;
        flowBuilder.d = updateParams;
        // Only the .a code of the result is read; 0 selects the details path, any other value the
        // purchase path.
        int featureResponse = this.owner.billingClient.a("fff").a;
        int index = 0;
        com.android.billingclient.api.e flowParams = null;
        Intent failIntent;
        BillingManager manager;
        // The feature check chooses between the product details flow and the SKU flow
        if (featureResponse == 0) {
            // A query is issued only when both details lists are empty; if either holds entries,
            // the lookup below is used even when it finds no match, which then ends in the failure
            // broadcast.
            if (this.owner.pendingRequests.isEmpty() && this.owner.failedPurchases.isEmpty()) {
                ArrayList<com.android.billingclient.api.o_2> productList = new ArrayList<>();
                com.android.billingclient.api.n_2 productBuilder = new com.android.billingclient.api.n_2(0);
                String type;
                if (TextUtils.equals("inapp", this.productType)) {
                    type = "inapp";
                } else {
                    type = "subs";
                }
                productBuilder.c = type;
                productBuilder.b = this.productId;
                if ("first_party".equals(type)) {
                    throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                }
                if (productBuilder.b == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                if (productBuilder.c == null) {
                    throw new IllegalArgumentException("Product type must be provided.");
                }
                productList.add(new com.android.billingclient.api.o_2(productBuilder));
                com.android.billingclient.api.m_2 paramsBuilder = new com.android.billingclient.api.m_2();
                if (productList.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                }
                // Collects the distinct product.b values other than play_pass_subs; with the
                // single product added above, the set holds at most one value.
                HashSet productTypes = new HashSet<>();
                for (com.android.billingclient.api.o_2 product : productList) {
                    if (!"play_pass_subs".equals(product.b)) {
                        productTypes.add(product.b);
                    }
                }
                if (productTypes.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
                paramsBuilder.a = zzai.zzj(productList);
                com.android.billingclient.api.m_2 queryParams = new com.android.billingclient.api.m_2();
                queryParams.a = paramsBuilder.a;
                com.android.billingclient.api.a_2 client = this.owner.billingClient;
                // This holder, built with this task and flowBuilder, is the listener given to the
                // query and, on each fallback, handed the result with an empty list.
                MultiTypeHolder detailsListener = new MultiTypeHolder(5, this, flowBuilder);
                com.android.billingclient.api.g result;
                ArrayList emptyDetails;
                // Each fallback logs through client.j with its own first code (2, 20 or 25) and
                // second code 7, then reaches the listener call below with that result.
                if (!client.b()) {
                    result = y_2.k;
                    client.j(w_2.a(2, 7, result));
                    emptyDetails = new ArrayList<>();
                } else if (!client.t) {
                    zzb.zzk("BillingClient", "Querying product details is not supported.");
                    result = y_2.s;
                    client.j(w_2.a(20, 7, result));
                    emptyDetails = new ArrayList<>();
                } else {
                    // A non-null return from client.i ends run at once, so neither the fallback
                    // listener call nor the broadcast happens on this path; the ActionTask in mode
                    // 3 shares the same listener.
                    if (client.i(new com.android.billingclient.api.r_2(client, queryParams, detailsListener, 0), 30000L,
                            new ActionTask(3, client, detailsListener), client.e()) != null) {
                        return;
                    }
                    result = client.g();
                    client.j(w_2.a(25, 7, result));
                    emptyDetails = new ArrayList<>();
                }
                detailsListener.onPurchasesUpdated(result, emptyDetails);
                return;
            }
            // Breaking out of this label skips flowBuilder.c(), so flowParams stays null when the
            // scan finds no matching productId.
            findDetails: {
                // Only the first entry whose details.c equals productId is used; the loop break
                // there falls through to flowBuilder.c().
                if (TextUtils.equals(this.productType, "inapp")) {
                    while (true) {
                        if (index >= this.owner.pendingRequests.size()) {
                            break findDetails;
                        }
                        com.android.billingclient.api.k_2 details = (com.android.billingclient.api.k_2) this.owner.pendingRequests.get(index);
                        String detailsProductId = details.c;
                        if (TextUtils.equals(this.productId, detailsProductId)) {
                            ArrayList paramsList = new ArrayList<>();
                            MultiTypeHolder detailsParams = new MultiTypeHolder(6, false);
                            detailsParams.setProductDetails(details);
                            details.toString();
                            paramsList.add(detailsParams.buildParams());
                            flowBuilder.b = new ArrayList<>(paramsList);
                            break;
                        }
                        index++;
                    }
                } else {
                    // Same scan over failedPurchases for other product types, with an extra offer
                    // token step.
                    int subsIndex = 0;
                    while (true) {
                        if (subsIndex >= this.owner.failedPurchases.size()) {
                            break findDetails;
                        }
                        com.android.billingclient.api.k_2 details = (com.android.billingclient.api.k_2) this.owner.failedPurchases.get(subsIndex);
                        String detailsProductId = details.c;
                        if (TextUtils.equals(this.productId, detailsProductId)) {
                            ArrayList paramsList = new ArrayList<>();
                            MultiTypeHolder detailsParams = new MultiTypeHolder(6, false);
                            detailsParams.setProductDetails(details);
                            // Only the first entry of details.h is read, and only when
                            // BillingUtils.isNotEmpty passes; an empty token string throws rather
                            // than being stored in detailsParams.store.
                            if (BillingUtils.isNotEmpty(details.h)) {
                                String offerToken = ((com.android.billingclient.api.j_2) details.h.get(0)).a;
                                if (TextUtils.isEmpty(offerToken)) {
                                    throw new IllegalArgumentException("offerToken can not be empty");
                                }
                                detailsParams.store = offerToken;
                            }
                            details.toString();
                            paramsList.add(detailsParams.buildParams());
                            flowBuilder.b = new ArrayList<>(paramsList);
                            break;
                        }
                        subsIndex++;
                    }
                }
                flowParams = flowBuilder.c();
            }

            // A .a of 0 from the call ends run; a null flowParams or any other code falls through
            // to the broadcast.
            if (flowParams != null) {
                BillingManager current = this.owner;
                if (current.billingClient.c(current.activity, flowParams).a == 0) {
                    return;
                }
            }

            // The action string is the activity's class name followed by a fixed suffix, and
            // setPackage limits delivery to the named package.
            failIntent = new Intent(this.owner.activity.getClass().getName()
                    .concat("com.foldlauncher.launcher.SEND_PURCHASE_FAIL_INTENT"))
                    .setPackage("com.foldlauncher.launcher");
            // Both paths set failIntent and manager so that a single sendBroadcast at the end
            // serves them.
            manager = this.owner;
        } else {
            com.android.billingclient.api.e purchaseFlowParams;
            findPurchase: {
                // acknowledgedPurchases is searched when it has entries, consumedPurchases only
                // when it is empty, so a miss in the first list goes straight to the SKU query
                // without checking the second.
                if (this.owner.acknowledgedPurchases.size() > 0) {
                    ArrayList acknowledged = this.owner.acknowledgedPurchases;
                    // The list's monitor is held for the whole scan, so size() and get(index) are
                    // read under one lock; a purchase matches when its productId key, read with
                    // optString, equals productId.
                    synchronized (acknowledged) {
                        while (true) {
                            if (index >= this.owner.acknowledgedPurchases.size()) {
                                purchaseFlowParams = null;
                                break;
                            }
                            if (!TextUtils.equals(this.productId,
                                    ((com.android.billingclient.api.p_2) this.owner.acknowledgedPurchases.get(index)).b.optString("productId"))) {
                                index++;
                                continue;
                            }
                            com.android.billingclient.api.p_2 purchase = (com.android.billingclient.api.p_2) this.owner.acknowledgedPurchases.get(index);
                            ArrayList selected = new ArrayList<>();
                            selected.add(purchase);
                            flowBuilder.c_3 = selected;
                            purchaseFlowParams = flowBuilder.c();
                            break;
                        }
                    }
                } else {
                    if (this.owner.consumedPurchases.size() > 0) {
                        ArrayList consumed = this.owner.consumedPurchases;
                        synchronized (consumed) {
                            while (index < this.owner.consumedPurchases.size()) {
                                if (!TextUtils.equals(this.productId,
                                        ((com.android.billingclient.api.p_2) this.owner.consumedPurchases.get(index)).b.optString("productId"))) {
                                    index++;
                                    continue;
                                }
                                com.android.billingclient.api.p_2 purchase = (com.android.billingclient.api.p_2) this.owner.consumedPurchases.get(index);
                                ArrayList selected = new ArrayList<>();
                                selected.add(purchase);
                                flowBuilder.c_3 = selected;
                                purchaseFlowParams = flowBuilder.c();
                                break findPurchase;
                            }
                            purchaseFlowParams = null;
                            break findPurchase;
                        }
                    }
                    // Reached only when consumedPurchases is empty.
                    purchaseFlowParams = null;
                }
            }

            // With no matching cached purchase, SKU details for productId are queried instead of
            // building flow parameters.
            if (purchaseFlowParams == null) {
                ArrayList skus = new ArrayList<>();
                skus.add(this.productId);
                ArrayList skuList = new ArrayList<>(skus);
                String skuType = this.productType;
                com.android.billingclient.api.a_2 client = this.owner.billingClient;
                if (skuType == null) {
                    throw new IllegalArgumentException("SKU type must be set");
                }
                // IconStore in mode 4 with this task receives the result; on fallback paths it
                // gets a null list, unlike the empty list in the details path.
                IconStore skuListener = new IconStore(this, 4);
                com.android.billingclient.api.g result;
                zzga logEntry;
                // Fallbacks use first codes 2, 49 or 25 with second code 8, and each is logged
                // once at client.j below.
                if (!client.b()) {
                    result = y_2.k;
                    logEntry = w_2.a(2, 8, result);
                } else if (TextUtils.isEmpty(skuType)) {
                    zzb.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    result = y_2.e;
                    logEntry = w_2.a(49, 8, result);
                } else {
                    // As in the details query, a non-null return from client.i ends run without a
                    // fallback call or broadcast.
                    if (client.i(new com.android.billingclient.api.q_2(client, skuType, skuList, skuListener), 30000L,
                            new ActionTask(1, client, skuListener), client.e()) != null) {
                        return;
                    }
                    result = client.g();
                    logEntry = w_2.a(25, 8, result);
                }
                client.j(logEntry);
                skuListener.onPurchasesUpdated(result, null);
                return;
            }

            BillingManager current = this.owner;
            // The selected purchase's parameters go to billingClient.c with the owner's activity;
            // a .a of 0 ends run.
            if (current.billingClient.c(current.activity, purchaseFlowParams).a == 0) {
                return;
            }

            failIntent = new Intent(this.owner.activity.getClass().getName()
                    .concat("com.foldlauncher.launcher.SEND_PURCHASE_FAIL_INTENT"))
                    .setPackage("com.foldlauncher.launcher");
            manager = this.owner;
        }

        // Sent once from whichever path failed, through the owner's activity.
        manager.activity.sendBroadcast(failIntent);
    }
}
