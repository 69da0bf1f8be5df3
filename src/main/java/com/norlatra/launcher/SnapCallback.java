package com.norlatra.launcher;

/** Called when a paged view has settled on a page. */
public interface SnapCallback {
    void onSnap();
}
