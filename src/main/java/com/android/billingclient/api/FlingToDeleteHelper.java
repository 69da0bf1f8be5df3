package com.android.billingclient.api;

import android.graphics.PointF;

import java.util.Locale;

/**
 * The launcher's fling-to-delete helper.
 * b holds the Launcher, c_3 the delete drop target once looked up (R.id.delete_target_text), and d
 * the VelocityTracker fed with the drag's touch events (see MultiTypeConsumer mode 0). The fields
 * are plain Objects: DragController and MultiTypeConsumer cast them where they read them.
 */
public final class FlingToDeleteHelper {
    public Object b;
    public Object c_3;
    public Object d;

    public FlingToDeleteHelper(com.norlatra.launcher.Launcher launcher) {
        this.b = launcher;
    }

    /**
     * The other role under this name (kind 11, BackgroundTask's default layout): a load result,
     * with the workspace items in b, the widget items in c_3 and the items by index in d.
     */
    public FlingToDeleteHelper(int kind) {
        this.b = new java.util.ArrayList<>();
        this.c_3 = new java.util.ArrayList<>();
        this.d = new collections.IntItemMap();
    }

    /** The angle between two vectors, in radians (0 for the same direction, pi for opposite). */
    public static float angleBetween(PointF vec1, PointF vec2) {
        return (float) Math.acos((vec1.x * vec2.x + vec1.y * vec2.y) / (vec1.length() * vec2.length()));
    }

    /** format filled with args, in the US locale (PoolHelper's library-lookup log line). */
    public static String format(String format, Object[] args) {
        return String.format(Locale.US, format, args);
    }
}
