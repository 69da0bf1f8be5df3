/*
 * Inflates one widget-settings list row and keeps its preview image and selection mark.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.foldlauncher.launcher.R;

/** The views of layout widget_set_cfg_item_layout: the preview and its selection mark. */
public class WidgetSetCfgItemBinding {
    public final View root;
    public final ImageView iv;
    public final ImageView ivSelect;

    private WidgetSetCfgItemBinding(View root) {
        this.root = root;
        iv = root.findViewById(R.id.iv);
        ivSelect = root.findViewById(R.id.iv_select);
    }

    public View getRoot() {
        return root;
    }

    public static WidgetSetCfgItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true, inflate returns the parent rather than the row, so iv and ivSelect
        // would be looked up from the parent.
        return new WidgetSetCfgItemBinding(inflater.inflate(R.layout.widget_set_cfg_item_layout, parent, attach));
    }
}
