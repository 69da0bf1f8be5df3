/*
 * An ImageView bound to at most one SwitchItem at a time: a click calls activate on the bound
 * item, while release detaches the item and clears the field so later clicks do nothing. Callers
 * bind by calling release first, then assigning switchItem and letting the item bind the view, as
 * the settings screen and the widget view do.
 */
package com.norlatra.switchwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import switches.SwitchItem;

public class SwitchViewImageView extends ImageView implements View.OnClickListener, View.OnLongClickListener
{
    public SwitchItem switchItem;

    public SwitchViewImageView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        setOnClickListener(this);
    }

    public SwitchViewImageView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View view)
    {
        SwitchItem switchitem = switchItem;
        if (switchitem != null)
        {
            switchitem.activate();
        }
    }

    @Override
    public final boolean onLongClick(View view)
    {
        return true;
    }

    public final void release()
    {
        // A second call finds the field null and does nothing.
        if (switchItem != null)
        {
            switchItem.detach();
            switchItem = null;
        }
    }
}
