/*
 * A list adapter over a raw list of ThemeItem; rows are reused through convertView and filled
 * again on every getView. The icon is the launcher icon of the app named by packageName, and the
 * applied mark shows when item.selected is set. A tap runs the action task at once on the calling
 * thread, handing it the item and the ThemeInstalledView.
 */
package adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.welrovan.lib.theme.ThemeInstalledView;

import java.util.ArrayList;

import app.launcher.tasks.ActionTask;
import theme.ThemeItem;

/** Grid of the installed themes; tapping one applies it through ActionTask kind 9. */
public class ThemeAdapter extends BaseAdapter {
    private final ThemeInstalledView view;
    private final Context context;
    private final ArrayList themes;

    public ThemeAdapter(ThemeInstalledView view, Context context, ArrayList themes) {
        this.view = view;
        this.context = context;
        this.themes = themes;
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with their themes when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.theme_list_item, parent, false);
        }
        final ThemeItem item = (ThemeItem) themes.get(position);
        ((TextView) convertView.findViewById(R.id.theme_item_title)).setText(item.title);
        ImageView preview = convertView.findViewById(R.id.theme_item_preview);
        try {
            preview.setImageDrawable(context.getPackageManager().getApplicationIcon(item.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            // a built-in theme: the launcher's own look
            preview.setImageResource(R.drawable.theme_preview_placeholder);
        }
        convertView.findViewById(R.id.theme_item_applied).setVisibility(item.selected ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind so that a reused row acts on the item it now shows.
        convertView.setOnClickListener(v -> new ActionTask(9, item, view).run());
        return convertView;
    }
}
