package app.host;

import android.content.Context;
import android.view.LayoutInflater;

/** Holds the inflater a list adapter makes its rows with. */
public class ViewHost {
    public final Object inflater;

    public ViewHost(Context context) {
        inflater = LayoutInflater.from(context);
    }
}
