/*
 * Creates data-binding objects for two layouts. getDataBinder maps a layout resource id through
 * layoutIdMap to local id 1 or 2. It then checks the root view's tag against the expected layout
 * tag, collects the child views and builds ActivityIconPackConfigBinding or IconPackItemBinding.
 * Layout ids that are not in the map yield null. getLayoutId and convertBrIdToString resolve names
 * through the LayoutIdMap and BrIdNames tables, and collectDependencies supplies two further
 * mappers.
 */
package com.solririo.iconpack;

import app.ui.task.MessageFormatter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.foldlauncher.launcher.R;

import bindinglookup.BrIdNames;

import java.util.ArrayList;
import java.util.List;

import bindinglookup.LayoutIdMap;
import iconpackbinding.ActivityIconPackConfigBinding;
import iconpackbinding.IconPackItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the local ids the switch below uses.
     * SparseIntArray.get returns 0 for a missing key, which the > 0 checks treat as a layout this
     * mapper does not handle.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(2);

    static {
        layoutIdMap.put(R.layout.activity_icon_pack_config, 1);
        layoutIdMap.put(R.layout.icon_pack_item_layout, 2);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag stamped on the layout root tells which layout variant was inflated. A
            // missing tag throws a RuntimeException instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    if (!"layout/activity_icon_pack_config_0".equals(tag)) {
                        throw new IllegalArgumentException(MessageFormatter.concat(tag, "The tag for activity_icon_pack_config is invalid. Received: "));
                    }
                    // Nine slots are mapped. Index 0 is the root LinearLayout, and indices 2, 3,
                    // 5, 6, 7 and 8 are the views handed to the constructor. viewsWithIds lists
                    // the views located by id.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null, ActivityIconPackConfigBinding.viewsWithIds);
                    ActivityIconPackConfigBinding binding = new ActivityIconPackConfigBinding(component, view,
                            (ImageView) bindings[3], (ImageView) bindings[2], (FrameLayout) bindings[6],
                            (RecyclerView) bindings[7], (LinearLayout) bindings[8], (ImageView) bindings[5]);
                    // -1L sets every bit of the dirty mask, which marks all expressions as changed
                    // before invalidateAll.
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    // The root's layout tag is needed only for the check above, so it is cleared
                    // first; setRootTag then links the root view to this binding.
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case 2: {
                    if (!"layout/icon_pack_item_layout_0".equals(tag)) {
                        throw new IllegalArgumentException(MessageFormatter.concat(tag, "The tag for icon_pack_item_layout is invalid. Received: "));
                    }
                    // This layout maps a single slot, its root ImageView at index 0, and has no
                    // views located by id.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
                    IconPackItemBinding binding = new IconPackItemBinding(component, view, 0);
                    binding.dirtyFlags = -1L;
                    ((ImageView) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            }
        } // localizedLayoutId > 0
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // For a mapped layout only the first root must carry a tag. No multi-root binding is
            // built, so every path here returns null.
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        } // localizedLayoutId > 0
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag returns 0, the same value as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.keys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Returns null when localId has no entry in BrIdNames.keys.
        String tmpVal = BrIdNames.keys.get(localId);
        return tmpVal;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two mappers added: the androidx base adapters mapper and
        // the iconshape mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.solririo.iconshape.DataBinderMapperImpl());
        return result;
    }
}
