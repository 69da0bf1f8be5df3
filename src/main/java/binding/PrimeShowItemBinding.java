package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.foldlauncher.launcher.R;

/**
 * The same binding of R.layout.prime_show_item as databinding.PrimeShowItemBinding, as the
 * PrimeActivityShowView list names it: its text view is called label.
 */
public class PrimeShowItemBinding extends databinding.PrimeShowItemBinding {
    public static final int layoutId = R.layout.prime_show_item;

    public final TextView label;

    public PrimeShowItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        this.label = title;
    }
}
