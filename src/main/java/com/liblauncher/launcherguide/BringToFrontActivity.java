package com.liblauncher.launcherguide;

import android.app.Activity;
import android.os.Bundle;

/**
 * An invisible step that brings the app's task to the front (after the system's home chooser)
 * and closes at once.
 */
public class BringToFrontActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
