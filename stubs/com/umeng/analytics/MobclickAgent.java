// Stand-in for Umeng analytics' MobclickAgent: records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Every body here is empty, unlike Umeng's, which records events and errors.
 */
public final class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void reportError(Context context, Throwable error) {
    }

    public static void reportError(Context context, String error) {
    }
}
