/*
 * Walks the free-style widget from placement to use. Adding it starts the style picker, and the
 * ring style opens the setting screen for a result keyed by the widget id. A slot of the shape
 * then picks an app from the app list, and the sizes set on three seek bars are saved. The setting
 * screen's result is handed back to the picker by hand, since nothing delivers it in the test. The
 * home widget then shows the app in slot 0, a long press reopens the settings with the saved
 * sizes, and a tap on the slot starts the app.
 */
package com.norlatra.customwidget.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.foldlauncher.launcher.R;
import com.norlatra.customwidget.FreeStyleWidget;
import com.norlatra.customwidget.FreeStyleWidgetView;
import com.norlatra.customwidget.freestyle.util.ShapeView;
import com.norlatra.launcher.HomeScreenRun;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.LauncherTestSupport;
import com.norlatra.launcher.LauncherWidgetView;
import com.norlatra.launcher.WidgetPlacer;
import com.norlatra.launcher.appselect.AppsSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FreeStyleWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pick a shape, put an app in a slot, set the sizes, save; the home widget shows the app,
     * editing it again shows the saved sizes, and a tap on the slot starts the app.
     */
    @Test
    public void shapeAppsAndSizesAreSavedShownAndStartTheApp() {
        // Installs a mail package before the launcher starts so the app list can offer it.
        HomeScreenRun.installApp("com.example.mail");
        // A new process: the model lists the apps installed now (the launcher's own entry alone would end the wait).
        LauncherTestSupport.freshProcess();
        Launcher launcher = WidgetPlacer.start().get();
        // Waits until the launcher model has listed apps before the widget is added.
        WidgetPlacer.waitFor(() -> !launcher.model.appInfoList.data.isEmpty(), 30);
        LauncherWidgetView widget = WidgetPlacer.addFromList(launcher, new FreeStyleWidget(launcher).getLabel(), 10);
        FreeStyleWidgetView home = (FreeStyleWidgetView) widget.getChildAt(0);

        // Placing the widget started the style picker, which is read from the application's queue.
        Intent selectIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeStyleSelectStyleActivity.class.getName(), selectIntent.getComponent().getClassName());
        ActivityController<FreeStyleSelectStyleActivity> select = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, selectIntent).setup();
        select.get().findViewById(R.id.ring_style).performClick();
        ShadowActivity.IntentForResult settingRequest = shadowOf(select.get()).getNextStartedActivityForResult();
        // The setting screen must be asked for a result with the widget id as its request code.
        assertEquals(widget.widgetId, settingRequest.requestCode);

        ActivityController<FreeStyleSettingActivity> setting = Robolectric.buildActivity(FreeStyleSettingActivity.class, settingRequest.intent).setup();
        ShapeView shape = setting.get().findViewById(R.id.shape);
        // Slot views carry ids starting at 0; a click on slot 0 opens the app picker.
        shape.findViewById(0).performClick();
        Intent pickIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppsSelectActivity.class.getName(), pickIntent.getComponent().getClassName());
        ActivityController<AppsSelectActivity> pick = Robolectric.buildActivity(AppsSelectActivity.class, pickIntent).setup();
        // The picker's content view is the app list itself.
        ListView apps = (ListView) shadowOf(pick.get()).getContentView();
        // Scans the list for the label mail; the last match wins, and the index stays -1 when none
        // is found.
        int mail = -1;
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            if ("mail".contentEquals((CharSequence) apps.getAdapter().getItem(i))) {
                mail = i;
            }
        }
        assertTrue("the app list has no mail", mail >= 0);
        shadowOf(apps).performItemClick(mail);
        WidgetPlacer.waitFor(() -> false, 1);
        // The slot's tag now holds the picked app's component.
        assertEquals("com.example.mail", ((ComponentName) shape.findViewById(0).getTag()).getPackageName());

        ((SeekBar) setting.get().findViewById(R.id.widget_size)).setProgress(50);
        ((SeekBar) setting.get().findViewById(R.id.column_size)).setProgress(1);
        ((SeekBar) setting.get().findViewById(R.id.row_size)).setProgress(2);
        // OK must finish the setting screen once the sizes 50, 1 and 2 are set.
        setting.get().findViewById(R.id.ok).performClick();
        assertTrue(setting.get().isFinishing());
        // Passes the setting screen's result code to the picker as if the system had delivered it;
        // the picker must then finish.
        shadowOf(select.get()).receiveResult(settingRequest.intent, shadowOf(setting.get()).getResultCode(), null);
        WidgetPlacer.waitFor(() -> false, 1);
        assertTrue(select.get().isFinishing());

        // The home widget shows the app in its slot; editing again shows the saved sizes.
        View slot = home.shapeView.findViewById(0);
        assertNotNull(slot);
        assertEquals("com.example.mail", ((ComponentName) slot.getTag()).getPackageName());
        // A long press on the home widget opens the setting screen again, and its seek bars must
        // show the saved values.
        home.performLongClick();
        Intent editIntent = shadowOf(app).getNextStartedActivity();
        ActivityController<FreeStyleSettingActivity> edit = Robolectric.buildActivity(FreeStyleSettingActivity.class, editIntent).setup();
        assertEquals(50, ((SeekBar) edit.get().findViewById(R.id.widget_size)).getProgress());
        assertEquals(1, ((SeekBar) edit.get().findViewById(R.id.column_size)).getProgress());
        assertEquals(2, ((SeekBar) edit.get().findViewById(R.id.row_size)).getProgress());

        slot.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The slot tap must start the app's main activity.
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.MainActivity"), started.getComponent());
    }
}
