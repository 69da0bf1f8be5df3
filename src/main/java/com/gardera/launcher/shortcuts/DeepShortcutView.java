package com.gardera.launcher.shortcuts;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.BubbleTextView;
import com.gardera.launcher.model.data.WorkspaceItemInfo;

/** One app shortcut row of the quick-options popup: its icon and its label. */
public class DeepShortcutView extends FrameLayout {
    public View iconView;
    public BubbleTextView bubbleText;
    /** The shortcut as a launcher item, and as the system gave it. */
    public WorkspaceItemInfo workspaceItem;
    public ShortcutInfo shortcutInfo;

    public DeepShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.deep_shortcut_icon);
        bubbleText = findViewById(R.id.deep_shortcut_text);
    }
}
