package recommend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a recommended app: the app itself when it is installed, otherwise its link (the store
 * page). source names the place the user came from and goes with the link as "source".
 */
public final class RecommendLauncher {
    private RecommendLauncher() {
    }

    public static void open(Context context, Uri link, String packageName, String source) {
        Intent intent = packageName == null ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            if (link == null) {
                return;
            }
            intent = new Intent(Intent.ACTION_VIEW, link).putExtra("source", source);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
