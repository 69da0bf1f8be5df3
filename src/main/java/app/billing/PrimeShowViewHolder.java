package app.billing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import binding.PrimeShowItemBinding;

/**
 * Holder whose binding field PrimeShowAdapter sets right after construction and reads when binding
 * each row.
 */
public final class PrimeShowViewHolder extends RecyclerView.ViewHolder {
    public PrimeShowItemBinding binding;

    public PrimeShowViewHolder(View v) {
        super(v);
    }
}
