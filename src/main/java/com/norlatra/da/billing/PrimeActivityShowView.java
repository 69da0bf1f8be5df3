/*
 * Builds a Prime feature panel as a plain view. It inflates prime_show_view into itself and fills
 * a list of four feature rows, which PrimeShowAdapter is given through this view. It then wires
 * Buy and Close to PrimeViewClickListener. The context, billing manager, prime flag and row list
 * are public fields that the adapter and listener, which both receive this view, can read.
 */
package com.norlatra.da.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.foldlauncher.launcher.R;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingManager;
import app.billing.PrimeShowAdapter;
import app.billing.PrimeShowItem;
import app.billing.PrimeViewClickListener;
import app.launcher.util.LauncherUtils;

/**
 * The Prime feature list shown as a view over a screen (the settings screen), with Buy and Close;
 * Close removes the view again.
 */
public class PrimeActivityShowView extends FrameLayout {
    public final Context context;
    public final BillingManager billingManager;
    public boolean isPrime;
    public final List<PrimeShowItem> items = new ArrayList<>();

    public PrimeActivityShowView(Context context, BillingManager billingManager) {
        super(context);
        this.context = context;
        this.billingManager = billingManager;
        // Taken once from the trial check at construction; nothing in this view updates it later.
        this.isPrime = LauncherUtils.isTrialRestricted(context);
        // attachToRoot true makes this FrameLayout the parent, so the findViewById calls below
        // search the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.prime_show_view, this, true);
        // The rows are added before the adapter is attached; rows added later would need the
        // adapter notified.
        items.add(new PrimeShowItem(R.drawable.prime_item_icon, context.getString(R.string.prime_feature_no_ads)));
        items.add(new PrimeShowItem(R.drawable.prime_item_icon, context.getString(R.string.prime_feature_icon_scale)));
        items.add(new PrimeShowItem(R.drawable.prime_item_icon, context.getString(R.string.prime_feature_settings)));
        items.add(new PrimeShowItem(R.drawable.prime_item_icon, context.getString(R.string.prime_feature_sidebar)));
        RecyclerView list = (RecyclerView) findViewById(R.id.prime_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new PrimeShowAdapter(this));
        // The second argument tells the shared listener class which button it serves: 0 for Buy, 1
        // for Close.
        findViewById(R.id.prime_buy).setOnClickListener(new PrimeViewClickListener(this, 0));
        findViewById(R.id.prime_close).setOnClickListener(new PrimeViewClickListener(this, 1));
    }
}
