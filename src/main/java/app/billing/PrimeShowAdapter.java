/*
 * Shows the PrimeShowItem list held by a PrimeActivityShowView in a RecyclerView. Each row is
 * inflated from prime_show_item through data binding, and its label and icon are set from one
 * item. getItemCount and onBindViewHolder both read showView.items directly, so the adapter keeps
 * no copy of the list.
 */
package app.billing;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import binding.PrimeShowItemBinding;
import com.norlatra.da.billing.PrimeActivityShowView;
import com.foldlauncher.launcher.R;

public final class PrimeShowAdapter extends RecyclerView.Adapter {
    public final PrimeActivityShowView showView;
    public int itemSize = 0;

    public PrimeShowAdapter(PrimeActivityShowView showView) {
        this.showView = showView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Converts 56 dp to pixels with the system display density, once at construction. At
        // density 3.0 the icon becomes 168 px square.
        this.itemSize = (int) (56 * density);
    }

    @Override 
    public int getItemCount() {
        return this.showView.items.size();
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrimeShowViewHolder dholder = (PrimeShowViewHolder) holder;
        PrimeShowItem item = (PrimeShowItem) this.showView.items.get(position);
        // Width and height both get itemSize, so every icon is square whatever the layout file
        // says.
        ViewGroup.LayoutParams lparams = dholder.binding.icon.getLayoutParams();
        lparams.height = this.itemSize;
        lparams.width = this.itemSize;
        dholder.binding.label.setText(item.label);
        dholder.binding.icon.setImageResource(item.iconRes);
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.showView.context);
        int layoutId = PrimeShowItemBinding.layoutId;
        // Inflated with a null parent and attachToRoot false, so the root's layout_ parameters
        // from the XML are not applied. The binding is stored on the holder so onBindViewHolder
        // can reach the label and icon.
        PrimeShowItemBinding binding = (PrimeShowItemBinding) ViewDataBinding.inflateInternal(
            inflater,
            R.layout.prime_show_item,
            null,
            false,
            DataBindingUtil.getDefaultComponent()
        );
        PrimeShowViewHolder holder = new PrimeShowViewHolder(binding.getRoot());
        holder.binding = binding;
        return holder;
    }
}
