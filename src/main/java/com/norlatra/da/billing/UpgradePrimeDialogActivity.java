/*
 * Activity showing the Prime features with Buy and Close. onCreate fills primeItems before
 * PrimeItemAdapter is attached and wires both buttons to UpgradePrimeClickListener with codes 0
 * and 1. It then registers a receiver for purchase-failure broadcasts and creates the
 * BillingManager with this activity as its callback. When purchases come back, onPurchasesUpdated
 * looks for the Prime product and records the user as paid. onDestroy unregisters the failure
 * receiver.
 */
package com.norlatra.da.billing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.l_2;
import com.foldlauncher.launcher.R;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingManager;
import app.billing.PrimeItem;
import app.billing.PrimeItemAdapter;
import app.billing.PurchaseCallback;
import app.billing.UpgradePrimeClickListener;
import app.launcher.util.LauncherUtils;
import common.BillingUtils;

/**
 * The Prime upgrade screen: the list of Prime features, Buy and Close. Buy runs the purchase
 * through the billing manager; only a verified purchase of the Prime product marks the user paid.
 */
public class UpgradePrimeDialogActivity extends Activity implements PurchaseCallback {
    /**
     * Starts from the trial check and becomes true once a Prime purchase arrives in
     * onPurchasesUpdated.
     */
    public boolean isPrime;
    public BillingManager billingManager;
    public final List<PrimeItem> primeItems = new ArrayList<>();

    /** Shows the purchase failure the billing layer broadcasts to this activity. */
    private BroadcastReceiver failReceiver;

    public static void start(Context context) {
        Intent intent = new Intent(context, UpgradePrimeDialogActivity.class);
        // From a service or application context the activity needs a new task; from an activity
        // the screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_prime_dialog);
        isPrime = LauncherUtils.isTrialRestricted(this);
        primeItems.add(new PrimeItem(R.drawable.prime_item_icon, getString(R.string.prime_feature_no_ads)));
        primeItems.add(new PrimeItem(R.drawable.prime_item_icon, getString(R.string.prime_feature_icon_scale)));
        primeItems.add(new PrimeItem(R.drawable.prime_item_icon, getString(R.string.prime_feature_settings)));
        primeItems.add(new PrimeItem(R.drawable.prime_item_icon, getString(R.string.prime_feature_sidebar)));
        RecyclerView list = (RecyclerView) findViewById(R.id.prime_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new PrimeItemAdapter(this));
        findViewById(R.id.prime_buy).setOnClickListener(new UpgradePrimeClickListener(this, 0));
        findViewById(R.id.prime_close).setOnClickListener(new UpgradePrimeClickListener(this, 1));
        // The returned receiver must be kept, because onDestroy unregisters exactly this instance.
        failReceiver = BillingUtils.listenForPurchaseFail(this);
        // This activity is passed both as the context and as the PurchaseCallback that receives
        // onPurchasesUpdated and onBillingReady.
        billingManager = new BillingManager(this, this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate and runs before super.onDestroy.
        unregisterReceiver(failReceiver);
        super.onDestroy();
    }

    /** Gets the verified purchases only. */
    @Override
    public void onPurchasesUpdated(ArrayList purchases) {
        // The loop stops at the first purchase whose a() contains the product id super_s9_prime,
        // and the purchases after it are not looked at. An empty list changes nothing.
        for (Object purchase : purchases) {
            if (((l_2) purchase).a().contains("super_s9_prime")) {
                BillingUtils.markPrimeUser(this);
                isPrime = true;
                Toast.makeText(this, R.string.prime_user, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Nothing happens when billing becomes ready; purchases are handled only in
     * onPurchasesUpdated.
     */
    @Override
    public void onBillingReady() {
    }
}
