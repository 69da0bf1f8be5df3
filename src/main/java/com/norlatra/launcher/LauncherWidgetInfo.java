package com.norlatra.launcher;

import android.content.ComponentName;

import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.ContentWriter;

/**
 * An app widget hosted on a page (itemType 4), or one of the launcher's own widgets (itemType 5).
 */
public class LauncherWidgetInfo extends ItemInfo {
    public ComponentName providerName;

    public LauncherWidgetInfo(int appWidgetId, ComponentName providerName) {
        this.itemType = 4;
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
        this.targetComponent = providerName;
    }

    @Override
    public void save(ContentWriter writer) {
        super.save(writer);
        writer.putInt("appWidgetId", appWidgetId);
        writer.putString("appWidgetProvider", providerName == null ? null : providerName.flattenToString());
    }
}
