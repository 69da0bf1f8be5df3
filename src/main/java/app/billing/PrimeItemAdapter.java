/*
 * Shows the activity's PrimeItem entries in a RecyclerView, one inflated prime_show_item row per
 * entry. The adapter keeps no list of its own: getItemCount and onBindViewHolder both read
 * activity.primeItems, so that list must not change without notifying the adapter. The icon size
 * is computed once at construction and applied to every bound row.
 */
package app.billing;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norlatra.da.billing.UpgradePrimeDialogActivity;
import com.foldlauncher.launcher.R;

import databinding.PrimeShowItemBinding;

public final class PrimeItemAdapter extends RecyclerView.Adapter {
    public final UpgradePrimeDialogActivity activity;
    public int itemSize = 0;

    public PrimeItemAdapter(UpgradePrimeDialogActivity upgradePrimeDialogActivity) {
        this.activity = upgradePrimeDialogActivity;
        DisplayMetrics displayMetrics = upgradePrimeDialogActivity.getResources().getDisplayMetrics();
        // Integer division runs before the multiply, so the size moves in steps of 56 px. For
        // example, a 1080×2340 screen gives a minimum of 1080, then 1080/360 = 3 and 3×56 = 168
        // px. Any shorter side under 360 px gives 0.
        this.itemSize = (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 360) * 56;
    }

    @Override
    public final int getItemCount() {
        return this.activity.primeItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PrimeItemViewHolder primeItemViewHolder = (PrimeItemViewHolder) viewHolder;
        PrimeItem primeItem = (PrimeItem) this.activity.primeItems.get(position);
        // Width and height are written into the icon's current LayoutParams object in place.
        ViewGroup.LayoutParams layoutParams = primeItemViewHolder.binding.icon.getLayoutParams();
        layoutParams.width = this.itemSize;
        layoutParams.height = this.itemSize;
        PrimeShowItemBinding binding = primeItemViewHolder.binding;
        binding.title.setText(primeItem.title);
        binding.icon.setImageResource(primeItem.iconRes);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with a null parent and attachToRoot false, so RecyclerView attaches the row
        // itself. The binding is kept on the holder so binding can reach title and icon directly.
        PrimeShowItemBinding binding = (PrimeShowItemBinding) ViewDataBinding.inflateInternal(LayoutInflater.from(this.activity), R.layout.prime_show_item, null, false, DataBindingUtil.getDefaultComponent());
        PrimeItemViewHolder primeItemViewHolder = new PrimeItemViewHolder(binding.getRoot());
        primeItemViewHolder.binding = binding;
        return primeItemViewHolder;
    }
}
