/*
 * Handles a dialog button press in one of two ways fixed by the constructor. The Activity form
 * starts the lock-pattern screen with request 1102. The MorePreFragment form restores launcher
 * data from the backup file at index requestCode and, on success, posts a delayed action. Either
 * way the dialog is then dismissed, and owner is cast to Context or MorePreFragment according to
 * mode.
 */
package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import app.launcher.util.LauncherUtils2;
import com.norlatra.launcher.DelayedAction;
import com.norlatra.launcher.locker.ChooseLockPattern;
import com.foldlauncher.launcher.R;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final int requestCode;
    public final Object owner;

    public ConfirmClickListener(Activity owner) {
        mode = 0;
        requestCode = 101;
        this.owner = owner;
    }

    /**
     * requestCode indexes fragment.backupFiles; an out-of-range index throws inside the try below,
     * so the user sees the error toast instead of a crash.
     */
    public ConfirmClickListener(MorePreFragment fragment, int requestCode) {
        mode = 1;
        owner = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final Object owner = this.owner;
        final int requestCode = this.requestCode;
        switch (mode) {
            case 0:
                int noValue = LauncherSettingFragment.NO_VALUE;
                if (requestCode == 101) {
                    ChooseLockPattern.start(1102, (Context) owner);
                }
                dialog.dismiss();
                return;
            default:
                int moreNoValue = MorePreFragment.NO_VALUE;
                MorePreFragment fragment = (MorePreFragment) owner;
                fragment.getClass();
                try {
                    LauncherUtils2.restoreLauncherData(fragment.mContext, fragment.backupFiles[requestCode]);
                    new Handler().postDelayed(new DelayedAction(3), 1000L);
                } catch (Exception e) {
                    Toast.makeText(fragment.getActivity(), R.string.pref_error, Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                return;
        }
    }
}
