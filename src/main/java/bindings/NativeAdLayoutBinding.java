package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.gnt_ad_native_layout, the native-ad template; it binds no views.
 */
public class NativeAdLayoutBinding extends ViewDataBinding {
    public NativeAdLayoutBinding(DataBindingComponent component, View[] roots) {
        super(component, roots[0], 0);
        setRootTag(roots);
    }
}
