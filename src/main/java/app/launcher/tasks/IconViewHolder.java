/*
 * Keeps a typed reference to the ImageView that makes up the whole RecyclerView row.
 */
package app.launcher.tasks;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;

    public IconViewHolder(ImageView imageView) {
        super(imageView);
        this.icon = imageView;
    }
}
