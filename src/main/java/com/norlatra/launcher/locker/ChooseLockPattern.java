/*
 * Records a new unlock pattern over several steps held in stage. updateStage turns each stage into
 * header and footer text, button labels and enablement, and the grid's input state. The footer
 * buttons move between stages, and the grid's events go to an IconStore handler built in onCreate.
 * Only Confirm in ChoiceConfirmed writes the pattern, as a digit string, so leaving any other way
 * stores nothing.
 */
package com.norlatra.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.storage.IconStore;
import app.ui.task.UiTask;
import com.foldlauncher.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the unlock pattern: draw it (4 dots or more), draw it again to confirm, then Confirm
 * stores it under pref_common_change_unlock_pattern and returns RESULT_OK. The stage changes on
 * each pattern are IconStore's (kind 9).
 */
public class ChooseLockPattern extends AppCompatActivity {
    public static final String PATTERN_KEY = "pref_common_change_unlock_pattern";
    public LockStage stage = LockStage.Introduction;
    /**
     * First pattern drawn, kept for the confirm step; Retry resets it to null.
     */
    public ArrayList chosenPattern;
    public LockPatternView lockPatternView;
    public TextView headerText;
    public TextView footerText;
    public Button footerLeftButton;
    public Button footerRightButton;
    /**
     * Posted with a 2 second delay by the two wrong stages, and removed on every stage change.
     */
    public final Runnable clearPatternRunnable = new UiTask(this, 7);

    public static void startForResult(int requestCode, Activity activity) {
        activity.startActivityForResult(new Intent(activity, ChooseLockPattern.class), requestCode);
    }

    public static void start(int requestCode, Context context) {
        // A non-Activity context can't receive a result, so the screen opens in a new task, which
        // starting from outside an activity requires, and requestCode goes unused.
        if (context instanceof Activity) {
            startForResult(requestCode, (Activity) context);
        } else {
            context.startActivity(new Intent(context, ChooseLockPattern.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * One digit a dot, '1' (top left) to '9' (bottom right), in the order drawn.
     */
    public static String patternToString(List pattern) {
        StringBuilder sb = new StringBuilder();
        for (Object item : pattern) {
            LockerItem dot = (LockerItem) item;
            // Row-major index plus '1': row 1, column 2 gives '6', so the diagonal from the top
            // left reads 159.
            sb.append((char) ('1' + dot.row * 3 + dot.column));
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_pattern_choose);
        headerText = findViewById(R.id.lock_header);
        footerText = findViewById(R.id.lock_footer);
        footerLeftButton = findViewById(R.id.lock_footer_left);
        footerRightButton = findViewById(R.id.lock_footer_right);
        lockPatternView = findViewById(R.id.lock_pattern);
        IconStore handler = new IconStore((Object) this, 9);
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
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
        footerLeftButton.setOnClickListener(v -> {
            // Retry applies only after a first pattern was drawn, valid or too short, and starts
            // over; in any other stage this button cancels.
            if (stage == LockStage.FirstChoiceValid || stage == LockStage.ChoiceTooShort) {
                chosenPattern = null;
                lockPatternView.clearPattern();
                updateStage(LockStage.Introduction);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        footerRightButton.setOnClickListener(v -> {
            if (stage == LockStage.FirstChoiceValid) {
                updateStage(LockStage.NeedToConfirm);
            } else if (stage == LockStage.ChoiceConfirmed) {
                // commit writes synchronously, so the pattern is stored before the result returns
                // and the activity finishes.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PATTERN_KEY, patternToString(chosenPattern)).commit();
                setResult(RESULT_OK);
                finish();
            }
        });
        updateStage(LockStage.Introduction);
    }

    public void updateStage(LockStage newStage) {
        stage = newStage;
        headerText.setText(newStage.headerMessage);
        // The drawing hint shows only while a pattern is to be drawn afresh; other stages blank
        // it.
        footerText.setText(newStage == LockStage.Introduction || newStage == LockStage.ChoiceTooShort ? getString(R.string.lockpattern_recording_intro_footer) : "");
        boolean retry = newStage == LockStage.FirstChoiceValid || newStage == LockStage.ChoiceTooShort;
        footerLeftButton.setText(retry ? R.string.lockpattern_retry_button_text : R.string.cancel);
        footerLeftButton.setEnabled(true);
        // Confirm once the user is confirming, Continue before that; rightEnabled is true only for
        // FirstChoiceValid and ChoiceConfirmed, the two stages the click handler acts on.
        footerRightButton.setText(newStage == LockStage.ChoiceConfirmed || newStage == LockStage.NeedToConfirm || newStage == LockStage.ConfirmWrong
                ? R.string.lockpattern_confirm_button_text : R.string.lockpattern_continue_button_text);
        footerRightButton.setEnabled(newStage.rightEnabled);
        // A clear still pending from an earlier wrong stage must not wipe the grid after the stage
        // has moved on.
        lockPatternView.removeCallbacks(clearPatternRunnable);
        switch (newStage) {
            case Introduction:
            case NeedToConfirm:
                lockPatternView.clearPattern();
                lockPatternView.inputEnabled = true;
                break;
            case ChoiceTooShort:
            case ConfirmWrong:
                lockPatternView.setDisplayMode(LockPatternView.DISPLAY_WRONG);
                lockPatternView.inputEnabled = true;
                lockPatternView.postDelayed(clearPatternRunnable, 2000L);
                break;
            default:
                // FirstChoiceValid and ChoiceConfirmed freeze the grid, so the accepted pattern
                // stays shown.
                lockPatternView.inputEnabled = false;
                break;
        }
    }
}
