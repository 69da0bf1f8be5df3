/*
 * Asks for the stored unlock pattern before a guarded action goes ahead. onCreate reads the
 * request code, target and title from the intent, loads the stored pattern, forwards grid events
 * to an IconStore handler and, when fingerprint unlock is on, schedules a fingerprint check.
 * unlock turns the request code into what the caller gets, and FingerprintHelper calls it on a
 * matched finger.
 */
package com.norlatra.launcher.locker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.util.LauncherUtils;
import app.prefs.LauncherPrefs;
import app.storage.IconStore;
import app.ui.task.UiTask;
import com.foldlauncher.launcher.R;

import java.util.ArrayList;

/**
 * Asks for the saved unlock pattern. The check (IconStore) answers RESULT_OK for request codes
 * 1101-1106 (1103 starts targetComponent instead) and closes the screen; a wrong pattern stays
 * on it to try again.
 */
public class UnlockPatternActivity extends AppCompatActivity {
    public String savedPattern;
    public LockPatternView patternView;
    public int requestCode;
    public ComponentName targetComponent;
    public final Runnable clearRunnable = new UiTask(this, 9);

    /**
     * These extra keys must match the ones onCreate reads; requestCode goes both in the intent and
     * to startActivityForResult, so the screen knows which case unlock handles.
     */
    public static void start(Activity activity, ComponentName targetComponent, String title, int requestCode) {
        Intent intent = new Intent(activity, UnlockPatternActivity.class);
        intent.putExtra("request_code", requestCode);
        intent.putExtra("target_component", targetComponent);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_pattern_unlock);
        // A missing extra gives 0, which unlock treats like any unlisted code and changes nothing.
        requestCode = getIntent().getIntExtra("request_code", 0);
        targetComponent = getIntent().getParcelableExtra("target_component");
        savedPattern = LauncherPrefs.getUnlockPattern(this);
        TextView header = findViewById(R.id.lock_header);
        String title = getIntent().getStringExtra("title");
        // A null title falls back to the standard unlock prompt.
        header.setText(title != null ? title : getString(R.string.lockpattern_need_to_unlock));
        patternView = findViewById(R.id.lock_pattern);
        IconStore handler = new IconStore((Object) this, 10);
        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                handler.onPatternStart();
            }

            @Override
            public void onPatternCleared() {
                handler.onPatternCleared();
            }

            @Override
            public void onPatternDetected(ArrayList<LockerItem> pattern) {
                handler.onPatternDetected(pattern);
            }
        });
        // This is the default result, so Back, or any path that never reaches unlock, reports a
        // cancel; 1103 also leaves it, since that case starts the app instead.
        setResult(RESULT_CANCELED);
        // With fingerprint unlock on (security page), a recognised finger unlocks too (FingerprintHelper).
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_common_enable_fingerprint", false)) {
            // Posted to the view's queue, so it runs on the UI thread after onCreate returns, not
            // inside it.
            patternView.post(new UiTask(new FingerprintHelper(this), 8));
        }
    }

    /** The right pattern or finger: RESULT_OK for the asker, or for 1103 its app is started. */
    public void unlock() {
        switch (requestCode) {
            case 1101:
            case 1102:
            case 1104:
            case 1105:
            case 1106:
                setResult(RESULT_OK);
                break;
            case 1103:
                // A null target starts nothing, and any exception from starting the app is caught,
                // so unlock still returns normally.
                if (targetComponent != null) {
                    try {
                        startActivity(LauncherUtils.createLauncherIntent(targetComponent.getPackageName(), targetComponent.getClassName()));
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                break;
        }
    }
}
