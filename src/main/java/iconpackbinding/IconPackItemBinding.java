package iconpackbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/** Binding of layout icon_pack_item_layout: one styled icon (the root ImageView). */
public class IconPackItemBinding extends ViewDataBinding {
    public long dirtyFlags;
    public final ImageView icon;

    public IconPackItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        icon = (ImageView) root;
    }
}
