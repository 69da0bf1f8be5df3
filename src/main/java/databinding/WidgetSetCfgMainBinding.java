/*
 * Inflates widget_set_cfg_main_layout and keeps its toolbar, save button, progress view and list.
 * The private constructor makes inflate the only entry point.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.foldlauncher.launcher.R;

/** The views of layout widget_set_cfg_main_layout. */
public class WidgetSetCfgMainBinding {
    public final View root;
    public final Toolbar toolbar;
    public final View btnSave;
    public final View progress;
    public final RecyclerView recyclerView;

    private WidgetSetCfgMainBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        btnSave = root.findViewById(R.id.btn_save);
        progress = root.findViewById(R.id.progress);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public View getRoot() {
        return root;
    }

    public static WidgetSetCfgMainBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes apply only after it is
        // attached to a container.
        return new WidgetSetCfgMainBinding(inflater.inflate(R.layout.widget_set_cfg_main_layout, null, false));
    }
}
