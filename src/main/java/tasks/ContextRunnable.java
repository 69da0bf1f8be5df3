package tasks;

import android.content.Context;
import android.content.Intent;

/**
 * A task on a context, chosen by kind. 7: a workspace preview request has ended (built or
 * cancelled): the preview screens of this app hear it by the "workspace_preview_done" broadcast.
 */
public class ContextRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 7) {
            Intent intent = new Intent("workspace_preview_done");
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }
}
