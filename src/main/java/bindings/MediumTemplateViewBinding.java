package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.gnt_medium_template_view, the medium native-ad template; it binds no views.
 */
public class MediumTemplateViewBinding extends ViewDataBinding {
    public MediumTemplateViewBinding(DataBindingComponent component, View[] roots) {
        super(component, roots[0], 0);
        setRootTag(roots);
    }
}
