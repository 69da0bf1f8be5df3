package com.norlatra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.foldlauncher.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @Test
    public void homeIntentStartsLauncherWithItsContentShown() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        assertNotNull("the manifest declares no HOME activity", info);
        assertEquals(Launcher.class.getName(), info.activityInfo.name);

        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        Launcher launcher = controller.get();
        assertEquals(Lifecycle.State.RESUMED, launcher.getLifecycle().getCurrentState());
        View root = launcher.findViewById(R.id.root_layout);
        assertNotNull(root);
        assertTrue(root.isShown());
    }
}
