/*
 * Checks the all-apps search in a Robolectric run. Three apps are installed, and a broadcast opens
 * the apps panel. Text set in the search field then drives the result list, and a click on a
 * result starts the matched app. The adapter is read straight after each setText, with no idling
 * in between, so the filtering is expected to finish within the text change.
 */
package com.norlatra.launcher;

import static com.norlatra.launcher.LauncherTestSupport.installApp;
import static com.norlatra.launcher.LauncherTestSupport.startLauncher;
import static com.norlatra.launcher.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.foldlauncher.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppsSearchViewTest {

    @Test
    public void typedTextListsMatchingAppsAndATapStartsOne() {
        installApp("com.example.calculator", "Calculator", 0L);
        ComponentName calendar = installApp("com.example.calendar", "Calendar", 0L);
        installApp("com.example.camera", "Camera", 0L);
        Launcher launcher = startLauncher().get();
        // The intent carries the launcher's own package, so it is delivered only within that
        // package.
        launcher.sendBroadcast(new Intent("com.norlatra.launcher.ACTION_ALL_APPS").setPackage(launcher.getPackageName()));
        waitFor(() -> launcher.appsTabHost.getVisibility() == View.VISIBLE);

        EditText field = launcher.appsTabHost.findViewById(R.id.apps_search_view_edit);
        ListView results = launcher.appsTabHost.findViewById(R.id.apps_search_view_list);
        // Matching ignores case: "CAL" lists Calculator and Calendar but not Camera, a count of 2,
        // and "cale" then narrows the list to Calendar alone.
        field.setText("CAL");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(2, results.getAdapter().getCount());
        field.setText("cale");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Calendar", String.valueOf(((AppEntry) results.getAdapter().getItem(0)).title));

        // The click passes the view of the first row at position 0. The started intent is read
        // from the application's shadow, which records startActivity calls instead of launching
        // anything.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(calendar, started.getComponent());

        // An empty field hides the list; text that matches nothing lists nothing.
        field.setText("zzz");
        assertEquals(0, results.getAdapter().getCount());
        field.setText("");
        assertEquals(View.GONE, results.getVisibility());
    }
}
