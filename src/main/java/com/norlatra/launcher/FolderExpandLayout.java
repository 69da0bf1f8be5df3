package com.norlatra.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A folder shown opened out on the home screen, next to the folder icon it belongs to
 * (anchorView). Its open control hands a tap on to the launcher as a tap on that icon, which
 * opens the whole folder.
 */
public class FolderExpandLayout extends FrameLayout {
    public Launcher launcher;
    public View anchorView;

    public FolderExpandLayout(Context context) {
        this(context, null);
    }

    public FolderExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Launcher) {
            launcher = (Launcher) context;
        }
    }
}
