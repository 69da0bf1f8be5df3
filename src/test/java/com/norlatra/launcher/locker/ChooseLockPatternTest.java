/*
 * Drives the pattern lock end to end under Robolectric. A pattern chosen through the settings
 * security entry is saved, the hidden-apps switch is turned on, and a launcher swipe then asks for
 * that pattern before it opens the hidden apps. A second test checks that a pattern of three dots,
 * or a confirmation that differs from the choice, leaves nothing stored. Activities started for a
 * result are built by hand from the recorded intents, and their results are fed back with
 * receiveResult, so each step depends on the one before it. The draw helper turns dot numbers into
 * touch events on the lock view.
 */
package com.norlatra.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.setting.fragment.Screens;
import com.norlatra.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.norlatra.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseLockPatternTest {

    /** A pattern set from the security entry; the hidden apps then ask for it. */
    @Test
    public void patternSetInSettingsGuardsHiddenApps() {
        SettingsActivity settings = Screens.startSettings();
        ShadowActivity shadowSettings = Shadows.shadowOf(settings);
        // Empties the queue of started intents so that the reads below see only what the security
        // tap starts.
        while (shadowSettings.getNextStartedActivity() != null) {
            // the guide the page brings up on resume
        }
        Screens.tap((PreferenceFragment) Screens.top(settings), "pref_common_security_and_privacy");
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        ShadowActivity.IntentForResult choose = shadowSettings.getNextStartedActivityForResult();
        assertNotNull("no pattern screen", choose);
        assertEquals(ChooseLockPattern.class.getName(), choose.intent.getComponent().getClassName());

        // Built from the recorded intent, so the chooser gets the same extras the settings page
        // sent.
        ChooseLockPattern chooser = Robolectric.buildActivity(ChooseLockPattern.class, choose.intent).setup().get();
        // Draws 0-1-2-5 (the top row, then the middle right dot) once to choose it and, after the
        // button, once more to confirm it; the second click then finishes with RESULT_OK.
        draw(chooser.lockPatternView, 0, 1, 2, 5);
        chooser.footerRightButton.performClick();
        draw(chooser.lockPatternView, 0, 1, 2, 5);
        chooser.footerRightButton.performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultCode());

        // Hands the chooser's RESULT_OK back to the settings activity as the system would; the
        // security page is started in response.
        shadowSettings.receiveResult(choose.intent, Activity.RESULT_OK, null);
        Screens.settle();
        Intent security = shadowSettings.getNextStartedActivity();
        assertNotNull("the security page did not open", security);
        assertEquals(CommonSecurityAndPrivacyPrefActivity.class.getName(), security.getComponent().getClassName());
        CommonSecurityAndPrivacyPrefActivity page = Robolectric.buildActivity(CommonSecurityAndPrivacyPrefActivity.class, security).setup().get();
        Screens.settle();
        // The page's preference fragment is looked up by its tag; tapping the hidden-app lock row
        // flips its stored boolean, read here with false as the default.
        Screens.tap((PreferenceFragment) page.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT"), "pref_common_lock_hidden_app");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(page).getBoolean("pref_common_lock_hidden_app", false));

        // Written before the launcher starts: the swipe-up action is set to the value that the
        // asserts below expect to open the hidden apps behind the lock.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_guesture_swipe_up", "14").commit();
        Launcher launcher = Screens.startLauncher();
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        // A negative dy swipes up by 600 pixels over the workspace.
        Screens.swipe(launcher.workspace, -600);
        ShadowActivity.IntentForResult ask = Shadows.shadowOf(launcher).getNextStartedActivityForResult();
        assertNotNull("the hidden apps opened without asking", ask);
        assertEquals(UnlockPatternActivity.class.getName(), ask.intent.getComponent().getClassName());

        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class, ask.intent).setup().get();
        // Three dots, not the saved four, so the screen stays open, reports RESULT_CANCELED and
        // shows the failure toast.
        draw(unlock.patternView, 0, 1, 2);
        assertTrue("a wrong pattern closed the screen", !unlock.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(unlock).getResultCode());
        assertEquals(unlock.getString(com.foldlauncher.launcher.R.string.unlock_false_toast), ShadowToast.getTextOfLatestToast());

        draw(unlock.patternView, 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(unlock).getResultCode());
        // Feeds the unlock result to the launcher, which then starts the hidden-apps activity.
        Shadows.shadowOf(launcher).receiveResult(ask.intent, Activity.RESULT_OK, null);
        Intent hidden = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertNotNull("the hidden apps did not open after unlocking", hidden);
        assertEquals(com.norlatra.launcher.HideAppsShowActivity.class.getName(), hidden.getComponent().getClassName());
    }

    /** A pattern under four dots is refused, and a confirmation that differs is not saved. */
    @Test
    public void shortOrUnconfirmedPatternIsNotSaved() {
        ChooseLockPattern chooser = Robolectric.buildActivity(ChooseLockPattern.class).setup().get();
        draw(chooser.lockPatternView, 0, 1, 2);
        // Three dots are refused at once: the stage reports too short and the next button stays
        // disabled.
        assertEquals(LockStage.ChoiceTooShort, chooser.stage);
        assertTrue(!chooser.footerRightButton.isEnabled());
        // Runs the main looper over three seconds of posted work, so whatever the refused attempt
        // scheduled is done before the next drawing.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        // Four dots (0-3-6-7: down the left column, then the bottom middle) pass as a valid first
        // choice.
        draw(chooser.lockPatternView, 0, 3, 6, 7);
        assertEquals(LockStage.FirstChoiceValid, chooser.stage);
        chooser.footerRightButton.performClick();
        // The confirmation adds dot 8, so it differs from the choice and the stage becomes
        // ConfirmWrong.
        draw(chooser.lockPatternView, 0, 3, 6, 7, 8);
        assertEquals(LockStage.ConfirmWrong, chooser.stage);
        assertTrue(!chooser.footerRightButton.isEnabled());
        // Nothing was stored under the pattern key, so getString returns the default it was
        // passed.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(chooser).getString(ChooseLockPattern.PATTERN_KEY, ""));
    }

    /** Draws through the dots (0 top left .. 8 bottom right) with one finger. */
    static void draw(LockPatternView view, int... dots) {
        // Cell width and height of the 3x3 grid inside the padding; each dot is taken to sit at
        // its cell's centre.
        float w = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float h = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // The column is dot % 3 and the row is dot / 3, plus half a cell: dot 5 gives column 2
            // and row 1, so x = paddingLeft + 2.5w and y = paddingTop + 1.5h.
            float x = view.getPaddingLeft() + w * (dots[i] % 3 + 0.5f);
            float y = view.getPaddingTop() + h * (dots[i] / 3 + 0.5f);
            // The first dot is the finger going down and each later one is a move, 20 ms apart,
            // all sharing one down time so the view sees a single gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                // The finger lifts at the last dot 10 ms after reaching it; with a single dot the
                // down is followed straight by the up, and with no dots no event is sent.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Runs whatever the view posted in reaction before the caller checks the outcome.
        ShadowLooper.idleMainLooper();
    }
}
