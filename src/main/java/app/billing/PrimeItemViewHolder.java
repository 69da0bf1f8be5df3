/*
 * Holds the row's binding, which PrimeItemAdapter sets right after construction; it is null until
 * then.
 */
package app.billing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.PrimeShowItemBinding;

public final class PrimeItemViewHolder extends RecyclerView.ViewHolder {
    public PrimeShowItemBinding binding;

    public PrimeItemViewHolder(View view) {
        super(view);
    }
}
