/*
 * Hierarchy-change listener that ignores every child add and removal; both callbacks have empty
 * bodies.
 */
package com.norlatra.launcher;

import android.view.View;
import android.view.ViewGroup;

public final class EmptyHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public final void onChildViewAdded(View parent, View child) {
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
    }
}
