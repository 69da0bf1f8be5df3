package com.norlatra.launcher;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.foldlauncher.launcher.R;

/**
 * The home screen: the HOME and LAUNCHER activity. So far it shows its root layout alone; the
 * workspace, dock, drawer and the other parts join it as they come into the build.
 */
public class Launcher extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
    }
}
