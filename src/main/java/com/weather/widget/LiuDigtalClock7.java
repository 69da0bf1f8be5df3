package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.weather.widget.views.SVGImageView;

/** The clock of style 7, whose weather icon is an {@link SVGImageView}. */
public class LiuDigtalClock7 extends LiuDigtalClock {
    public LiuDigtalClock7(Context context) {
        super(context);
    }

    public LiuDigtalClock7(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ImageView createIconView(Context context) {
        return new SVGImageView(context);
    }
}
