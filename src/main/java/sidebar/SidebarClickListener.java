package sidebar;

import android.content.Intent;
import android.view.View;

/**
 * Clicks on sidebar cards. Kinds 0, 1 and 2 are the battery card of each flavour: they open the
 * system battery-usage screen; devices without one ignore the click. Kind 3 is the quick-toggle
 * list of the shortcut flavour and does the same.
 */
public final class SidebarClickListener implements View.OnClickListener {
    public final SidebarBuilder builder;
    public final int kind;

    public SidebarClickListener(SidebarBuilder builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.hostActivity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
