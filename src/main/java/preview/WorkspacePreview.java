/*
 * Builds an offscreen view tree for a home-screen preview: a vertical LinearLayout holding one
 * CellLayout, kept in screens under id 1, above a Hotseat. A caller sizes the tree with measure,
 * which fixes both dimensions exactly, and then places it with layout, which reads the measured
 * size, so measure has to run first.
 */
package preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norlatra.launcher.CellLayout;
import com.norlatra.launcher.DeviceProfile;
import com.norlatra.launcher.Hotseat;

import java.util.HashMap;

/**
 * An offscreen copy of the home screen to draw a preview from: the first desktop screen (id 1)
 * above the hotseat, laid out for the given device profile.
 */
public class WorkspacePreview {
    public final Context context;
    public final DeviceProfile deviceProfile;
    public final LayoutInflater inflater;
    public final HashMap<Integer, CellLayout> screens = new HashMap<>();
    public final Hotseat hotseat;
    public final View rootView;

    public WorkspacePreview(Context context, DeviceProfile config) {
        this.context = context;
        // A null config falls back to a DeviceProfile made from the context.
        this.deviceProfile = config != null ? config : new DeviceProfile(context);
        this.inflater = LayoutInflater.from(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        CellLayout screen = new CellLayout(context);
        screens.put(1, screen);
        // Height 0 with weight 1 gives the screen all the height the hotseat leaves over.
        root.addView(screen, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        hotseat = new Hotseat(context, null);
        root.addView(hotseat, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        rootView = root;
    }

    public static void measure(View view, int width, int height) {
        // EXACTLY on both axes makes the view take width by height whatever its children ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    public static void layout(View view, boolean changed) {
        // Places the view at the origin at its measured size, so measure must already have run on
        // it.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
