package cache;

import android.view.View;

import java.util.HashMap;

/** Built workspace previews, by request key, until the preview screen shows them. */
public class PreviewViewCache {
    public static final HashMap<String, View> views = new HashMap<>();
}
