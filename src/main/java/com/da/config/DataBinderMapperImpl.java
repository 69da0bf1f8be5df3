/*
 * Maps the two native-ad template layouts to their generated binding classes for Android data
 * binding. getDataBinder looks up the layout id in layoutIdToCode, checks the root view's tag
 * against the expected layout tag and builds the matching binding, returning null for ids it does
 * not know. collectDependencies adds the library's base-adapters mapper, and the id and tag
 * lookups defer to DataBindingIds and DataBindingLayouts.
 */
package com.da.config;

import app.ui.task.MessageFormatter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.foldlauncher.launcher.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.DataBindingIds;
import app.ads.DataBindingLayouts;

import bindings.NativeAdLayoutBinding;
import bindings.MediumTemplateViewBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_GNTADNATIVELAYOUT = 1;
    private static final int LAYOUT_GNTMEDIUMTEMPLATEVIEW = 2;
    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, which getDataBinder
     * treats as no match.
     */
    public static final SparseIntArray layoutIdToCode = new SparseIntArray(2);

    static {
        layoutIdToCode.put(R.layout.gnt_ad_native_layout, LAYOUT_GNTADNATIVELAYOUT);
        layoutIdToCode.put(R.layout.gnt_medium_template_view, LAYOUT_GNTMEDIUMTEMPLATEVIEW);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int code = layoutIdToCode.get(layoutId);
        if (code > 0) {
            // A mapped layout whose root has no tag, or a tag other than its _0 form, throws an
            // exception instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (code) {
                case LAYOUT_GNTADNATIVELAYOUT: {
                    if ("layout/gnt_ad_native_layout_0".equals(tag)) {
                        return new NativeAdLayoutBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException(MessageFormatter.concat(tag,
                            "The tag for gnt_ad_native_layout is invalid. Received: "));
                }
                case LAYOUT_GNTMEDIUMTEMPLATEVIEW: {
                    if ("layout/gnt_medium_template_view_0".equals(tag)) {
                        return new MediumTemplateViewBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException(MessageFormatter.concat(tag,
                            "The tag for gnt_medium_template_view is invalid. Received: "));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array gives null; only the first view's tag is checked, and the whole
        // array is passed to the binding.
        if (views == null || views.length == 0) {
            return null;
        }
        int code = layoutIdToCode.get(layoutId);
        if (code > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (code) {
                case LAYOUT_GNTADNATIVELAYOUT: {
                    if ("layout/gnt_ad_native_layout_0".equals(tag)) {
                        return new NativeAdLayoutBinding(component, views);
                    }
                    throw new IllegalArgumentException(MessageFormatter.concat(tag,
                            "The tag for gnt_ad_native_layout is invalid. Received: "));
                }
                case LAYOUT_GNTMEDIUMTEMPLATEVIEW: {
                    if ("layout/gnt_medium_template_view_0".equals(tag)) {
                        return new MediumTemplateViewBinding(component, views);
                    }
                    throw new IllegalArgumentException(MessageFormatter.concat(tag,
                            "The tag for gnt_medium_template_view is invalid. Received: "));
                }
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Only the base-adapters mapper is returned, so lookups that miss here can fall through to
        // it.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        String tmpVal = (String) DataBindingIds.tags.get(localId);
        return tmpVal;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0, the same no-layout value that layoutIdToCode
        // uses.
        if (tag == null) {
            return 0;
        }
        Integer tmpCode = (Integer) DataBindingLayouts.layoutIds.get(tag);
        return tmpCode == null ? 0 : tmpCode;
    }
}
