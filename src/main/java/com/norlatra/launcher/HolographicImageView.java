package com.norlatra.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view that redraws its state when its focus changes. */
public class HolographicImageView extends ImageView {
    /** The focus the drawable state was last built for. */
    public boolean lastFocused;

    public HolographicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnFocusChangeListener(new FocusHighlightListener(this, 0));
    }
}
