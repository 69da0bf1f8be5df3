package com.norlatra.launcher;

/** Told when the current page of a paged view changes. */
public interface PageCallback {
    void onPageChanged(int page);
}
