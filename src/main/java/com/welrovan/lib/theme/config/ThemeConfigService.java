/*
 * Starts one load of the online theme catalog through Request.load each time the service is
 * started while no load is under way, and records progress in the shared static status, which
 * other code can read. The callback sets DONE on a result or an upgrade and FAILED on an error; a
 * result or a failure also stops the service.
 */
package com.welrovan.lib.theme.config;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lib.request.NodeBean;
import com.lib.request.Request;
import com.welrovan.lib.theme.KKStoreTabHostActivity;

import java.util.ArrayList;

import theme.ThemeRes;

/**
 * Loads the online theme catalog into the request cache, so that the store lists it at once (and
 * offline). status tells how far it got.
 */
public class ThemeConfigService extends Service {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_FAILED = -1;

    /**
     * Static and volatile, so a read from any thread sees the latest value without a lock; it
     * starts IDLE and outlives each service instance within the process.
     */
    public static volatile int status = STATUS_IDLE;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start during LOADING is ignored, so repeated starts never begin a second request;
        // after DONE or FAILED a new start loads again.
        if (status != STATUS_LOADING) {
            status = STATUS_LOADING;
            Request.load(this, KKStoreTabHostActivity.THEME_URL, ThemeRes.CATALOG_TYPE, "1",
                    new Request.Callback<ThemeRes>() {
                        @Override
                        public void onResult(ArrayList<NodeBean<ThemeRes>> list) {
                            status = STATUS_DONE;
                            stopSelf();
                        }

                        @Override
                        public void onUpgrade(ArrayList<NodeBean<ThemeRes>> list) {
                            // Unlike onResult, an upgrade marks DONE but does not stop the
                            // service.
                            status = STATUS_DONE;
                        }

                        @Override
                        public void onFail(Throwable t) {
                            status = STATUS_FAILED;
                            stopSelf();
                        }
                    }, ThemeRes.class);
        }
        // The system does not recreate the service after its process is killed; only a new start
        // loads again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
