/*
 * Robolectric test of the quick-options popup opened by a long press on a home icon. The popup
 * shows the app's title, its one dynamic shortcut and two global options. App info and Uninstall
 * start the matching system screens. A tap outside, back, or a drag closes it. Each step reopens
 * the popup with a fresh long press on the same Mail icon, and closing is checked by quickOptions
 * coming back null.
 */
package com.norlatra.launcher;

import static com.norlatra.launcher.LauncherTestSupport.centre;
import static com.norlatra.launcher.LauncherTestSupport.icon;
import static com.norlatra.launcher.LauncherTestSupport.installApp;
import static com.norlatra.launcher.LauncherTestSupport.longPressAndDrag;
import static com.norlatra.launcher.LauncherTestSupport.quickOptions;
import static com.norlatra.launcher.LauncherTestSupport.startLauncher;
import static com.norlatra.launcher.LauncherTestSupport.tapQuickOption;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.quickoption.QuickOptionPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A long press on a home icon opens its quick options, and each option acts. */
@RunWith(RobolectricTestRunner.class)
public class QuickOptionsTest {

    @Test
    public void theQuickOptionsShowTheTitleShortcutsAndOptionsAndEachActs() throws Exception {
        ComponentName mail = installApp("com.example.mail", "Mail", 0L);
        // ShortcutInfo.Builder takes its package from the context, so this wrapper makes the
        // Compose shortcut belong to com.example.mail rather than to the test application.
        Context mailContext = new android.content.ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.example.mail";
            }
        };
        // The shortcut is registered with the LauncherApps shadow and tied to Mail's activity, so
        // a query for Mail's shortcuts can return it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LauncherApps.class)).addDynamicShortcut(
                new ShortcutInfo.Builder(mailContext, "compose").setShortLabel("Compose").setActivity(mail)
                        .setIntent(new Intent(Intent.ACTION_SEND)).build());
        Launcher launcher = startLauncher().get();
        BubbleTextView icon = icon(launcher, mail);

        // The drag target is the icon's own centre, so this is a long press with no movement.
        longPressAndDrag(launcher, icon, centre(launcher, icon), 1, 50);
        LauncherTestSupport.idle(5);
        QuickOptionPopup<?> popup = quickOptions(launcher);
        assertTrue(popup.isOpen());
        assertEquals("Mail", String.valueOf(((TextView) popup.findViewById(R.id.quickoption_title_text)).getText()));
        // Exactly one shortcut view is expected, and its text must be Compose.
        assertEquals(1, popup.shortcutContainer.shortcutViews.size());
        assertEquals("Compose", String.valueOf(((com.gardera.launcher.shortcuts.DeepShortcutView)
                popup.shortcutContainer.shortcutViews.get(0)).bubbleText.getText()));
        // The options row below the shortcuts holds two global options.
        assertEquals(2, popup.globalOptionView.containerView.getChildCount());

        View appInfo = popup.findViewById(R.id.quickoption_side_button);
        assertEquals(View.VISIBLE, appInfo.getVisibility());
        appInfo.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The data is a package: URI, so its scheme-specific part is the bare package name, here
        // com.example.mail.
        assertEquals("com.example.mail", started.getData().getSchemeSpecificPart());
        LauncherTestSupport.advance(500);
        // Half a second of clock time is advanced before checking, and by then the popup must be
        // gone.
        assertNull("App info leaves the popup open", quickOptions(launcher));

        longPressAndDrag(launcher, icon, centre(launcher, icon), 1, 50);
        tapQuickOption(launcher, "Uninstall");
        assertEquals(Intent.ACTION_DELETE, shadowOf(launcher).getNextStartedActivity().getAction());
        LauncherTestSupport.advance(500);

        // A tap outside the popup closes it, and so does back.
        longPressAndDrag(launcher, icon, centre(launcher, icon), 1, 50);
        // The point is the middle of the drag layer's width, two pixels above its bottom edge.
        int[] outside = {launcher.dragLayer.getWidth() / 2, launcher.dragLayer.getHeight() - 2};
        // Down at 500 and up at 550 make a short tap rather than a press.
        LauncherTestSupport.touch(launcher, android.view.MotionEvent.ACTION_DOWN, outside, 500);
        LauncherTestSupport.touch(launcher, android.view.MotionEvent.ACTION_UP, outside, 550);
        LauncherTestSupport.advance(500);
        assertNull("a tap outside leaves the popup open", quickOptions(launcher));
        longPressAndDrag(launcher, icon, centre(launcher, icon), 1, 50);
        launcher.onBackPressed();
        LauncherTestSupport.advance(500);
        assertNull("back leaves the popup open", quickOptions(launcher));

        // Moving the finger after the long press drags the icon, and the popup goes away.
        int[] from = centre(launcher, icon);
        // This time the target is 200 pixels right of the centre, reached in 10 steps, so the
        // finger leaves the icon after the long press.
        longPressAndDrag(launcher, icon, new int[]{from[0] + 200, from[1]}, 10, 40);
        LauncherTestSupport.advance(500);
        assertNull("a drag leaves the popup open", quickOptions(launcher));
        // The drag must also be over once the gesture ends, not left running.
        assertFalse(launcher.dragController.isDragging());
    }
}
