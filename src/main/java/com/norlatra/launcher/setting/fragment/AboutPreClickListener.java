/*
 * Handles clicks on the about-page preferences, one instance per preference, with the type
 * choosing the action. Types 0 to 3 open HelpActivity with the same title extra and a different
 * switch_webview_select value. Type 4 stores a user-guide flag and closes the screen, 5 hands off
 * to AboutPreFragment.launchPage, 6 opens a share chooser and 7 composes a feedback email. Any
 * other type goes to LauncherUtils.openPlayStore. Only that last branch returns true, so each
 * numbered type reports the click as not consumed.
 */
package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

import app.launcher.util.LauncherUtils;
import app.launcher.util.LauncherUtils2;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.norlatra.launcher.util.HelpActivity;
import com.foldlauncher.launcher.R;
import prefs.PrefEditorHelper;

public final class AboutPreClickListener implements Preference.OnPreferenceClickListener {
    // Selects which about-page preference this listener handles.
    public final int type;
    public final AboutPreFragment fragment;

    public AboutPreClickListener(AboutPreFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AboutPreFragment owner = this.fragment;
        switch (type) {
            case 0:
                int i = SettingsActivity.sState;
                // Case 0 starts HelpActivity from the fragment, while cases 1 to 3 start it from
                // the host activity's context. The extras have the same shape in all four cases,
                // and only the switch_webview_select value differs.
                Intent intent = new Intent(owner.getActivity(), HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 202);
                owner.startActivity(intent);
                return false;
            case 1:
                int i2 = SettingsActivity.sState;
                Context context1 = owner.getActivity();
                int aboutState1 = AboutPreFragment.sState;
                Intent intent2 = new Intent(context1, HelpActivity.class);
                intent2.putExtra("show_or_hide_title", 101);
                intent2.putExtra("switch_webview_select", 201);
                context1.startActivity(intent2);
                return false;
            case 2:
                int i3 = SettingsActivity.sState;
                Context context3 = owner.getActivity();
                int aboutState2 = AboutPreFragment.sState;
                Intent intent3 = new Intent(context3, HelpActivity.class);
                intent3.putExtra("show_or_hide_title", 101);
                intent3.putExtra("switch_webview_select", 206);
                context3.startActivity(intent3);
                return false;
            case 3:
                int i4 = SettingsActivity.sState;
                Context context4 = owner.getActivity();
                int aboutState3 = AboutPreFragment.sState;
                Intent intent4 = new Intent(context4, HelpActivity.class);
                intent4.putExtra("show_or_hide_title", 101);
                intent4.putExtra("switch_webview_select", 205);
                context4.startActivity(intent4);
                return false;
            case 4:
                int i5 = SettingsActivity.sState;
                Activity activity = owner.getActivity();
                // Writes pref_user_guide as true into the prefs file named by
                // PrefEditorHelper.getPrefsName, then finishes the host activity, so the settings
                // screen closes only after the flag is written.
                PrefEditorHelper.getInstance(activity).putBoolean(PrefEditorHelper.getPrefsName(activity), "pref_user_guide", true);
                owner.getActivity().finish();
                return false;
            case 5:
                int i6 = SettingsActivity.sState;
                AboutPreFragment.launchPage(owner.getActivity());
                return false;
            case 6:
                int i7 = SettingsActivity.sState;
                Context context = owner.getActivity();
                try {
                    Intent intent5 = new Intent("android.intent.action.SEND");
                    intent5.setType("text/plain");
                    intent5.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.share_subject));
                    // The package name is appended straight onto share_message, with no separator
                    // added here.
                    intent5.putExtra("android.intent.extra.TEXT", context.getString(R.string.share_message) + context.getPackageName());
                    // The chooser lets the user pick the target app. Any exception thrown while
                    // starting it is caught, and the click still returns false.
                    context.startActivity(Intent.createChooser(intent5, context.getString(R.string.btn_share)));
                } catch (Exception e) {
                }
                return false;
            case 7:
                int i8 = SettingsActivity.sState;
                Context context2 = owner.getActivity();
                // The subject is email_feedback_title formatted with the version name. The body is
                // the system info text. Both are built before the intent, so they are computed
                // even when no mail app exists.
                String fmtFeedbackTitle = owner.getString(R.string.email_feedback_title, LauncherUtils.getVersionName(owner.getActivity()));
                String sysInfo = LauncherUtils2.buildSystemInfo(owner.getActivity());
                try {
                    Intent intent6 = new Intent("android.intent.action.SENDTO");
                    intent6.setData(Uri.parse("mailto:feedback@mail.example"));
                    intent6.putExtra("android.intent.extra.SUBJECT", fmtFeedbackTitle);
                    intent6.putExtra("android.intent.extra.TEXT", sysInfo);
                    // SENDTO with a mailto URI limits handlers to email apps. If none is
                    // installed, ActivityNotFoundException shows a short toast; any other
                    // exception is dropped.
                    context2.startActivity(intent6);
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(context2, context2.getString(R.string.no_email_app_toast), 0).show();
                } catch (Exception e) {
                }
                return false;
            default:
                // Unmatched types pass the package name of mContext, set during onCreate, to
                // LauncherUtils.openPlayStore, and this is the one branch that returns true.
                LauncherUtils.openPlayStore(owner.getActivity(), owner.mContext.getPackageName());
                return true;
        }
    }
}
