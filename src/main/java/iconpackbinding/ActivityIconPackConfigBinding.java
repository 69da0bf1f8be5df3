/*
 * Holds typed references to the views of the icon-pack config screen, which the caller has already
 * found and passes in. The static table maps each view id to its slot in the layout's binding
 * order. The constructor stores each view in a final field and keeps loadingView under two names.
 */
package iconpackbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.foldlauncher.launcher.R;

/** Binding of layout activity_icon_pack_config: the app's icon, the styles grid, back/apply. */
public class ActivityIconPackConfigBinding extends ViewDataBinding {
    /** View id to its index in the mapped bindings (0 is the root). */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 and 4 have no id entry here, so only these six ids are mapped.
        viewsWithIds.put(R.id.back_button, 2);
        viewsWithIds.put(R.id.apply_button, 3);
        viewsWithIds.put(R.id.source_image, 5);
        viewsWithIds.put(R.id.loading_view, 6);
        viewsWithIds.put(R.id.recycler_view, 7);
        viewsWithIds.put(R.id.bottom_bar, 8);
    }

    public long dirtyFlags;
    public final ImageView applyButton;
    public final ImageView backButton;
    public final FrameLayout loadingView;
    /** The same view as loadingView, under the name the list update uses. */
    public final FrameLayout progress;
    public final RecyclerView recyclerView;
    public final LinearLayout bottomBar;
    public final ImageView sourceImage;

    public ActivityIconPackConfigBinding(Object bindingComponent, View root, ImageView applyButton, ImageView backButton,
                                         FrameLayout loadingView, RecyclerView recyclerView, LinearLayout bottomBar,
                                         ImageView sourceImage) {
        // A local field count of zero means the binding observes no data objects.
        super(bindingComponent, root, 0);
        this.applyButton = applyButton;
        this.backButton = backButton;
        this.loadingView = loadingView;
        // Both fields point at the same FrameLayout, so showing or hiding it through either one
        // changes the same view.
        this.progress = loadingView;
        this.recyclerView = recyclerView;
        this.bottomBar = bottomBar;
        this.sourceImage = sourceImage;
    }
}
