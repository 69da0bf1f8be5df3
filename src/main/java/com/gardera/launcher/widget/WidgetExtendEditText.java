package com.gardera.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.norlatra.customwidget.ClickDispatcher;

/** A widget's text field: a tap brings up the soft keyboard for it (ClickDispatcher kind 4). */
public class WidgetExtendEditText extends EditText {
    public WidgetExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ClickDispatcher(this, 4));
    }
}
