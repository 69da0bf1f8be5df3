/*
 * The caller assigns context, width, items, listener and callback before the adapter is used. Of
 * these, only items, listener and callback are checked for null. Each bind loads the preview with
 * Glide and reports the position to callback, so callback hears about every cell each time it is
 * bound.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.foldlauncher.launcher.R;

import java.util.List;

import anim.AnimatorHolder;
import callbacks.AdapterCallback;
import model.WallpaperState;

/**
 * The parallax wallpaper grid of the 3D store: each cell the wallpaper's preview, half the screen
 * width wide, with a mark on prime ones. A tap goes to listener (none until it is set).
 */
public class AppInfo extends RecyclerView.Adapter<AppInfo.Holder> {
    public AnimatorHolder listener;
    public AdapterCallback callback;
    public Context context;
    public int width;
    public List items;

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final View primeMark;

        Holder(View view) {
            super(view);
            preview = view.findViewById(R.id.wallpaper3d_item_preview);
            primeMark = view.findViewById(R.id.wallpaper3d_item_prime);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wallpaper3d_item, parent, false);
        // two columns of 9:16 cells
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // With width 1080: 1080 / 2 = 540, then 540 * 16 / 9 = 960 px tall. Integer division runs
        // left to right, so any remainder from each division is dropped.
        lp.height = width / 2 * 16 / 9;
        view.setLayoutParams(lp);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The raw list is cast item by item, so every entry must be a WallpaperState.
        WallpaperState item = (WallpaperState) items.get(position);
        Glide.with(context).load(item.preview).placeholder(R.drawable.theme_preview_placeholder).into(holder.preview);
        holder.primeMark.setVisibility(item.isPrime ? View.VISIBLE : View.GONE);
        // listener is read when the tap happens, so a listener set after binding still receives
        // taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, item);
            }
        });
        if (callback != null) {
            callback.onItemShown(position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
