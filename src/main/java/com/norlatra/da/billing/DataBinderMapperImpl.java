/*
 * Maps data-binding layout ids and tags to binding classes for a single layout, prime_show_item.
 * Any other layout id gives null, and any other tag gives 0.
 */
package com.norlatra.da.billing;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.foldlauncher.launcher.R;

import binding.PrimeShowItemBinding;

/**
 * Data-binding mapper of the Prime screens: the feature row layout. Its binding serves both
 * names the adapters use for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.prime_show_item) {
            return new PrimeShowItemBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // For a layout with several root views only the first is bound; a null or empty array
        // gives no binding.
        if (views == null || views.length == 0) {
            return null;
        }
        return getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // Only the exact tag layout/prime_show_item_0 maps to the layout; 0 means no binding
        // layout.
        return "layout/prime_show_item_0".equals(tag) ? R.layout.prime_show_item : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
