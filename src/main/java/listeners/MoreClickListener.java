/*
 * Opens SettingSwitchActivity for the tapped switch widget and passes that widget's groupId as the
 * WidgetId extra; with any kind other than 5 the click does nothing.
 */
package listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norlatra.switchwidget.SettingSwitchActivity;
import com.norlatra.switchwidget.SwitchWidgetView;

/**
 * Kind 5: the "more" button of a switch widget opens the switch settings of that widget.
 */
public class MoreClickListener implements View.OnClickListener {
    public final int kind;
    public final View view;
    public final Context context;

    public MoreClickListener(int kind, View view, Context context) {
        this.kind = kind;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (kind == 5) {
            Intent intent = new Intent(context, SettingSwitchActivity.class);
            // For kind 5 the stored view must be a SwitchWidgetView, or this cast throws.
            intent.putExtra("WidgetId", ((SwitchWidgetView) view).groupId);
            // Needed because the stored context need not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
