package bindinglookup;

import com.foldlauncher.launcher.R;

import java.util.HashMap;

/** Root tag of each icon-pack binding layout to its layout id. */
public class LayoutIdMap {
    public static final HashMap<String, Integer> keys = new HashMap<>();

    static {
        keys.put("layout/activity_icon_pack_config_0", R.layout.activity_icon_pack_config);
        keys.put("layout/icon_pack_item_layout_0", R.layout.icon_pack_item_layout);
    }
}
