/*
 * Click listener whose behaviour is fixed by kind when it is built. Kind 0 reads a static
 * ThemePreviewActivity field and discards it. Kind 1 forwards the clicked view to
 * WidgetSetWrapView.onViewClick. Every other kind ignores the click.
 */
package app.ui;

import android.view.View;

import com.norlatra.customwidget.WidgetSetWrapView;
import com.welrovan.theme.store.ThemePreviewActivity;

import java.util.ArrayList;

public final class ClickActionListener implements View.OnClickListener
{
    public final int kind;

    public ClickActionListener(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final void onClick(View paramView)
    {
        switch (kind)
        {
            default:
                return;
            case 0:
                // Only touches the field so that ThemePreviewActivity gets initialized
                ArrayList loadedThemes = ThemePreviewActivity.loadedThemes;
                return;
            case 1:
                // This is the last case, so control leaves the switch without an explicit return.
                handleView(paramView);
        }
    }

    private final void handleView(View paramView) {
        WidgetSetWrapView.onViewClick(paramView);
    }
}
