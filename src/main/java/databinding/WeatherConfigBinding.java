/*
 * Inflates weather_date_cfg_activity and keeps its preview, loading, list and two button views.
 * Because the constructor is private, inflate is the only way to create one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.widget.weather.WeatherDateClockView;

/** The views of layout weather_date_cfg_activity. */
public class WeatherConfigBinding {
    public final View root;
    public final WeatherDateClockView weatherPreview;
    public final View loadingView;
    public final RecyclerView recyclerView;
    public final View cancel;
    public final View ok;

    private WeatherConfigBinding(View root) {
        this.root = root;
        weatherPreview = root.findViewById(R.id.weather_preview);
        loadingView = root.findViewById(R.id.loading_view);
        recyclerView = root.findViewById(R.id.recycler_view);
        cancel = root.findViewById(R.id.cancel);
        ok = root.findViewById(R.id.ok);
    }

    public View getRoot() {
        return root;
    }

    public static WeatherConfigBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the layout's root layout_ attributes take effect only once the
        // root is added to a container.
        return new WeatherConfigBinding(inflater.inflate(R.layout.weather_date_cfg_activity, null, false));
    }
}
