/*
 * Maps the theme preview layout to its ThemePreviewBinding for Android data binding. Any other
 * layout id or tag gets null or 0, and no BR id has a name.
 */
package com.foldlauncher.launcher;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ThemePreviewBinding;

/** Data-binding mapper of the app module's own binding layouts (the theme preview screen). */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.theme_preview_layout) {
            return new ThemePreviewBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // For a layout with several root views, only the first is bound.
        return getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // Data binding tags the layout's root view with this string, so any other tag maps to 0.
        return "layout/theme_preview_layout_0".equals(tag) ? R.layout.theme_preview_layout : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
