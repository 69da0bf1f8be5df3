/*
 * RecyclerView view holder that carries its bound ItemHolder in a public mutable field.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.ItemHolder;

public final class ItemViewHolder extends RecyclerView.ViewHolder
{
    public ItemHolder item;

    public ItemViewHolder(View paramView)
    {
        super(paramView);
    }
}
