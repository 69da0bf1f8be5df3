/*
 * A frame that handles its own clicks and starts the activity named by SEARCH_ACTIVITY in the
 * context's package.
 */
package com.norlatra.customwidget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Search bar widget: a tap opens the search screen.
 */
public class SearchWidgetView extends FrameLayout implements View.OnClickListener {
    public static final String SEARCH_ACTIVITY = "com.example.search.SearchActivity";

    public SearchWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(getContext(), SEARCH_ACTIVITY);
        // NEW_TASK is needed when the context is not an Activity, which a widget view's context
        // may not be.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
