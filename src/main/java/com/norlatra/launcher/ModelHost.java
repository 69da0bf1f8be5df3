package com.norlatra.launcher;

import java.lang.ref.WeakReference;

/**
 * Holds the callbacks the model binds to. Work posted for one callbacks object is dropped when
 * another has been set since (the Launcher was recreated).
 */
public class ModelHost {
    public WeakReference<ItemRef> callbacks;
    public boolean pending;

    /**
     * The current callbacks when they are still the given ones, else null.
     */
    public ItemRef resolveCallbacks(ItemRef oldCallbacks) {
        WeakReference<ItemRef> ref = callbacks;
        if (ref == null) {
            return null;
        }
        ItemRef current = ref.get();
        if (current == null || (oldCallbacks != null && current != oldCallbacks)) {
            return null;
        }
        return current;
    }
}
