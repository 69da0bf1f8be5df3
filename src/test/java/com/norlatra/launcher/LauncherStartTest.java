package com.norlatra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.foldlauncher.launcher.R;
import com.norlatra.slidingmenu.lib.SlidingMenu;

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

    /** The first start shows the terms over the home screen: decline closes, accept keeps the home screen for good. */
    @Test
    public void firstStartShowsTheTermsUntilTheyAreAccepted() {
        LauncherTestSupport.freshProcess();
        RuntimeEnvironment.getApplication().getSharedPreferences("AppStartFirstActions", 0).edit().clear().commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertTrue(launcher.findViewById(R.id.terms_view).isShown());
        assertFalse("the sidebar opens", ((SlidingMenu) launcher.slidingHelper.second).viewAbove.enabled);
        launcher.findViewById(R.id.terms_decline).performClick();
        assertTrue(launcher.isFinishing());

        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertTrue(launcher.findViewById(R.id.terms_view).isShown());
        launcher.findViewById(R.id.terms_accept).performClick();
        assertFalse(launcher.findViewById(R.id.terms_view).isShown());
        assertTrue(((SlidingMenu) launcher.slidingHelper.second).viewAbove.enabled);
        assertFalse(launcher.isFinishing());

        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertFalse(launcher.findViewById(R.id.terms_view).isShown());
    }
}
