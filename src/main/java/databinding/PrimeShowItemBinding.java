/*
 * Looks up the icon and title views of an inflated prime_show_item row once, so callers can set
 * them without repeated findViewById calls.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.foldlauncher.launcher.R;

/**
 * Binding of R.layout.prime_show_item: the feature icon and its title.
 */
public class PrimeShowItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView title;

    public PrimeShowItemBinding(DataBindingComponent component, View root) {
        // Zero tracked observable fields. setRootTag stores this binding on the root view.
        super(component, root, 0);
        this.icon = (ImageView) root.findViewById(R.id.icon);
        this.title = (TextView) root.findViewById(R.id.title);
        setRootTag(root);
    }
}
