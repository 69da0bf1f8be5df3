/*
 * Holds the views of the theme preview screen that the code uses. Each is found by id in the
 * inflated root at construction. A view missing from the layout stays null.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.foldlauncher.launcher.R;
import com.welrovan.lib.theme.view.DownLoadButton;

/** Binding of layout theme_preview_layout (the theme preview screen). */
public class ThemePreviewBinding extends ViewDataBinding {
    public final View header;
    public final Toolbar toolbar;
    public final TextView themeTitle;
    public final ImageView wallpaperPreview;
    public final Button detailButton;
    public final Button applyButton;
    public final Button secondaryButton;
    public final View downloadLayout;
    public final DownLoadButton downloadView;
    /** The same button as downloadView, under the name the click dispatcher uses. */
    public final DownLoadButton downloadButton;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    public ThemePreviewBinding(Object bindingComponent, View root) {
        // Zero tracked observable fields.
        super(bindingComponent, root, 0);
        header = root.findViewById(R.id.header);
        toolbar = root.findViewById(R.id.toolbar);
        themeTitle = root.findViewById(R.id.theme_title);
        wallpaperPreview = root.findViewById(R.id.wallpaper_preview);
        detailButton = root.findViewById(R.id.detail_button);
        applyButton = root.findViewById(R.id.apply_button);
        secondaryButton = root.findViewById(R.id.secondary_button);
        downloadLayout = root.findViewById(R.id.download_layout);
        downloadView = root.findViewById(R.id.download_view);
        // This field is assigned from downloadView rather than looked up again, so it is null
        // exactly when downloadView is.
        downloadButton = downloadView;
        progressBar = root.findViewById(R.id.progress_bar);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
