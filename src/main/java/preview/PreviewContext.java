package preview;

import android.content.Context;
import android.content.ContextWrapper;

/** The context a workspace preview is built in (TaskRunnable2 kind 4). */
public class PreviewContext extends ContextWrapper {
    public PreviewContext(Context base) {
        super(base);
    }
}
