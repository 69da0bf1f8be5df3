/*
 * Each stage fixes the header string and the right button's enabled state that
 * ChooseLockPattern.updateStage applies; only FirstChoiceValid and ChoiceConfirmed enable the
 * button, the two stages where it has an action.
 */
package com.norlatra.launcher.locker;

import com.foldlauncher.launcher.R;

/**
 * The steps of choosing a pattern: header text, and whether the right button goes on.
 */
public enum LockStage {
    Introduction(R.string.lockpattern_recording_intro_header, false),
    ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short, false),
    FirstChoiceValid(R.string.lockpattern_pattern_entered_header, true),
    NeedToConfirm(R.string.lockpattern_need_to_confirm, false),
    ConfirmWrong(R.string.lockpattern_need_to_unlock_wrong, false),
    ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header, true);

    public final int headerMessage;
    public final boolean rightEnabled;

    LockStage(int headerMessage, boolean rightEnabled) {
        this.headerMessage = headerMessage;
        this.rightEnabled = rightEnabled;
    }
}
