/*
 * Binds app entries to grid or list cells in one of two modes fixed by the constructor. Mode 0
 * reads and edits the host activity's items list directly and shows each AppInfo title and icon in
 * the drag layout. Mode 1 uses the ArrayAdapter's own list of AppItem and shows its label and
 * icon. getCount, getItem, insert, remove and getView all switch on mode, so host must be the type
 * that matches the mode or the casts throw.
 */
package com.norlatra.draggablegridviewpager;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatra.launcher.AppInfo;
import com.foldlauncher.launcher.R;

import app.host.ViewHost;
import app.model.AppItem;

import java.util.ArrayList;
import java.util.List;

public final class GridItemAdapter extends ArrayAdapter<Object> {
	
	public final Object host;
	public final int layoutId;
	public final int mode;
	
	public GridItemAdapter(DraggableGridViewPagerTestActivity activity, Context context) {
		// The base storage gets a null list in mode 0; it is never read in that mode, because
		// every overridden accessor goes to the activity's items instead.
		super(context, R.layout.draggable_grid_item, (List<Object>) null);

		this.mode = 0;
		this.host = activity;
		this.layoutId = R.layout.draggable_grid_item;
	}
	
	public GridItemAdapter(ViewHost host, Context context, ArrayList list) {
		super(context, R.layout.icon_text_item, list);

		this.mode = 1;
		this.host = host;
		this.layoutId = R.layout.icon_text_item;
	}
	
	public int getCount() {

		switch (mode) {
			
			case 0:
				
				DraggableGridViewPagerTestActivity activity1 = 
						(DraggableGridViewPagerTestActivity) host;
				// A null items list counts as zero cells, so nothing is drawn before the activity
				// sets it.
				return activity1.items != null ? activity1.items.size() : 0;
			default:
				return super.getCount();
		}
	}

	public Object getItem(int position) {

		switch (mode) {
		
			case 0:
				DraggableGridViewPagerTestActivity activity1 = 
						(DraggableGridViewPagerTestActivity) host;
				return activity1.items.get(position);
				
			default:
				return super.getItem(position);
		}
	}
	
	public void insert(Object object, int position) {

		switch (mode) {
			
			case 0:
				DraggableGridViewPagerTestActivity activity1 = 
						(DraggableGridViewPagerTestActivity) host;
						// Mode 0 edits the list without calling notifyDataSetChanged, so the
						// caller must notify before the grid shows the change.
						activity1.items.add(position, (AppInfo) object);
				return;
				
			default:
				super.insert(object, position);
		}
	}
	
	public void remove(Object object) {

		switch (mode) {
			
			case 0:
				DraggableGridViewPagerTestActivity activity1 = 
						(DraggableGridViewPagerTestActivity) host;
				// List.remove(Object) drops only the first AppInfo equal to the argument; a
				// missing one is ignored.
				activity1.items.remove((AppInfo) object);
				return;
				
			default:
				super.remove(object);
		}
	}
	
	public final View getView(int position, View view, ViewGroup viewGroup) {

		Object object;
		
		switch (mode) {
			
			case 0:
				DraggableGridViewPagerTestActivity activity1 = 
						(DraggableGridViewPagerTestActivity) host;
				
				if (view == null) {
					LayoutInflater inflater = activity1.getLayoutInflater();
					view = inflater.inflate(layoutId, viewGroup, false);
				}

				// With a null items list the view is returned unbound, and a recycled view keeps
				// its old content.
				if (activity1.items != null) {
					object = activity1.items.get(position);

					ImageView imageView = (ImageView) view.findViewById(R.id.drag_image);
					TextView textView = (TextView) view.findViewById(R.id.drag_text);
					textView.setText(((AppInfo) object).title);

					// A recycled bitmap cannot be drawn, so it falls back to the activity's
					// default icon, as a missing one does.
					if (((AppInfo) object).iconBitmap == null || ((AppInfo) object).iconBitmap.isRecycled()) {
						imageView.setImageDrawable(activity1.defaultIcon);
					} else {
						imageView.setImageBitmap(((AppInfo) object).iconBitmap);
					}

					// The tag lets code holding only the cell recover the bound AppInfo through
					// getTag.
					view.setTag(object);
				}
				return view;
		
			default:
				
				if (view == null) {
					ViewHost activity2 = (ViewHost) host;
					LayoutInflater layoutInflater = (LayoutInflater) activity2.inflater;
					// Inflating with a null parent means the root's layout attributes from XML are
					// not applied.
					view = layoutInflater.inflate(layoutId, null, false);
				}

				AppItem appItem = (AppItem) getItem(position);

				TextView textView = (TextView) view.findViewById(androidx.loader.R.id.text);
				textView.setText(appItem.label);

				ImageView imageView = (ImageView) view.findViewById(androidx.loader.R.id.icon);
				// Cleared first so a recycled row never shows the previous row's icon when the
				// icon below is skipped or the try fails.
				imageView.setImageDrawable(null);
				
				// A non-bitmap drawable is shown as it is; a null icon leaves the row without an
				// icon.
				try {
					BitmapDrawable bitmapDrawable = appItem.icon instanceof BitmapDrawable
							? (BitmapDrawable) appItem.icon : null;
					if (bitmapDrawable != null && bitmapDrawable.getBitmap().isRecycled()) {
						// Nulling the recycled icon makes later binds of the same item skip
						// straight to showing no icon.
						appItem.icon = null;
					} else {
						imageView.setImageDrawable(appItem.icon);
					}
				} catch (Exception e) {
				}
				return view;
			}
	}
}
