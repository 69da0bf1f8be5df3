package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.norlatra.launcher.CustomAppWidgetHost;
import com.norlatra.launcher.LauncherFlags;
import com.norlatra.launcher.hide.ChoseNotificationAppActivity;
import com.norlatra.launcher.setting.pref.CheckBoxPreference;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.billing.DismissClickListener;
import app.launcher.util.LauncherUtils;
import app.launcher.util.LauncherUtils2;
import app.prefs.LauncherPrefs;
import prefs.PrefEditorHelper;

public class NotificationPreFragment extends SettingsHolder implements Preference.OnPreferenceChangeListener {
    public static CheckBoxPreference missedCallPref;
    public static CheckBoxPreference unreadSmsPref;
    public Preference gmailPref;
    public CheckBoxPreference k9MailPref = null;
    public CustomAppWidgetHost appWidgetHost;
    public CheckBoxPreference samsungEmailPref = null;
    public Preference appsCountPref = null;
    public CheckBoxPreference whatsAppPref;

    public final void showNotificationAccessDialog(Activity activity) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.LibTheme_MD_Dialog);
        builder.setTitle(R.string.pref_more_apps_count_title);
        if (LauncherFlags.appsCountEnabled) {
            builder.setMessage(R.string.dialog_more_apps_count_content).setPositiveButton(R.string.go_to_set, new NotificationDialogListener(this, 1));
        } else {
            builder.setMessage(R.string.notify_unavailable).setNegativeButton(R.string.ok, new DismissClickListener(5));
        }
        builder.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1110) {
            if (resultCode == 0) {
                this.whatsAppPref.setChecked(false);
                this.whatsAppPref.setSummary("");
                return;
            }
            int widgetId = data.getIntExtra("appWidgetId", -1);
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(mContext);
            AppWidgetProviderInfo widgetInfo = widgetManager.getAppWidgetInfo(widgetId);
            if (widgetInfo != null) {
                ComponentName provider = widgetInfo.provider;
                if (provider != null) {
                    int configureRequestCode = 2;
                    if (widgetInfo.configure != null) {
                        Intent configureIntent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
                        configureIntent.setComponent(widgetInfo.configure);
                        configureIntent.putExtra("appWidgetId", widgetId);
                        this.startActivityForResult(configureIntent, configureRequestCode);
                        return;
                    } else {
                        if (provider.getPackageName().equals("com.whatsapp")) {
                            Context context = mContext;
                            PrefEditorHelper.getInstance(context).putInt(widgetId, PrefEditorHelper.getPrefsName(context), "pref_more_unread_whatsapp_id");
                            this.whatsAppPref.setChecked(true);
                            this.whatsAppPref.setSummary(this.getResources().getString(R.string.whatsApp_notify_not_work_help));
                            return;
                        } else {
                            Toast errorToast = Toast.makeText(this.getActivity(), this.getResources().getString(R.string.unread_tips_select_widget_error), 0);
                            errorToast.show();
                            return;
                        }
                    }
                }
            }
            Toast errorToast = Toast.makeText(this.getActivity(), this.getResources().getString(R.string.unread_tips_select_widget_error), 0);
            errorToast.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.addPreferencesFromResource(R.xml.preference_notify);
        NotificationPreFragment.missedCallPref = (CheckBoxPreference) this.findPreference("pref_more_missed_call_count");
        if (NotificationPreFragment.missedCallPref != null) {
            NotificationPreFragment.missedCallPref.setOnPreferenceChangeListener(this);
        }

        NotificationPreFragment.unreadSmsPref = (CheckBoxPreference) this.findPreference("pref_more_unread_sms_count");
        if (NotificationPreFragment.unreadSmsPref != null) {
            NotificationPreFragment.unreadSmsPref.setOnPreferenceChangeListener(this);
        }
        this.gmailPref = this.findPreference("pref_gmail_unread");
        this.k9MailPref = (CheckBoxPreference) this.findPreference("pref_more_unread_k9mail_count");
        this.samsungEmailPref = (CheckBoxPreference) this.findPreference("pref_more_unread_samsung_email_count");
        this.whatsAppPref = (CheckBoxPreference) this.findPreference("pref_more_unread_whatsapp_count");
        if (this.whatsAppPref != null) {
            this.whatsAppPref.setOnPreferenceChangeListener(this);
            if (this.whatsAppPref.isChecked()) {
                this.whatsAppPref.setSummary(this.getResources().getString(R.string.whatsApp_notify_not_work_help));
            }
        }
        this.appsCountPref = this.findPreference("pref_more_apps_count");
        if (this.appsCountPref != null) {
            this.appsCountPref.setOnPreferenceClickListener(new ConfigPreClickListener(this, 0));
        }
        if (LauncherFlags.isPrime) {
            NotificationPreFragment.missedCallPref.setLayoutResource(R.layout.preference_layout_pro);
            NotificationPreFragment.unreadSmsPref.setLayoutResource(R.layout.preference_layout_pro);
            this.gmailPref.setLayoutResource(R.layout.preference_layout_pro);
            this.k9MailPref.setLayoutResource(R.layout.preference_layout_pro);
            this.samsungEmailPref.setLayoutResource(R.layout.preference_layout_pro);
            this.whatsAppPref.setLayoutResource(R.layout.preference_layout_pro);
            this.appsCountPref.setLayoutResource(R.layout.preference_layout_pro);
        }
        if (!isCharge) {
            NotificationPreFragment.missedCallPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.applyPreferenceLayout(this.getActivity(), NotificationPreFragment.missedCallPref);
            NotificationPreFragment.unreadSmsPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.applyPreferenceLayout(this.getActivity(), NotificationPreFragment.unreadSmsPref);
            this.gmailPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.applyPreferenceLayout(this.getActivity(), this.gmailPref);
            this.k9MailPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.applyPreferenceLayout(this.getActivity(), this.k9MailPref);
            this.samsungEmailPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.applyPreferenceLayout(this.getActivity(), this.samsungEmailPref);
            this.whatsAppPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.applyPreferenceLayout(this.getActivity(), this.whatsAppPref);
            this.appsCountPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.applyPreferenceLayout(this.getActivity(), this.appsCountPref);
        }

        if (!LauncherUtils.isPackageInstalled(this.mContext, "com.google.android.gm")) {
            this.gmailPref.setEnabled(false);
        }

        if (!LauncherUtils.isPackageInstalled(this.mContext, "com.android.email") && !LauncherUtils.isPackageInstalled(this.mContext, "com.samsung.android.email.provider")) {
            this.samsungEmailPref.setEnabled(false);
            this.samsungEmailPref.setChecked(false);
        }
        if (!LauncherUtils.isPackageInstalled(this.mContext, "com.whatsapp")) {
            this.whatsAppPref.setEnabled(false);
            this.whatsAppPref.setChecked(false);
        }
        if (!LauncherUtils.isPackageInstalled(this.mContext, "com.fsck.k9")) {
            this.k9MailPref.setEnabled(false);
            this.k9MailPref.setChecked(false);
        }
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int choice = -1;
        if (((Boolean) newValue).booleanValue()) {
            String key = preference.getKey();
            switch (key) {
                case "pref_more_unread_sms_count": {
                    choice = 0;
                    break;
                }
                case "pref_more_unread_k9mail_count": {
                    choice = 1;
                    break;
                }
                case "pref_more_unread_whatsapp_count": {
                    choice = 2;
                    break;
                }
                case "pref_more_missed_call_count": {
                    choice = 3;
                    break;
                }
            }

            switch (choice) {
                case 0: {
                    if (!LauncherUtils2.isNotificationAccessEnabled(this.getActivity())) {
                        this.showNotificationAccessDialog(this.getActivity());
                    } else {
                        ChoseNotificationAppActivity.launchAppPicker(this.getActivity(), LauncherPrefs.getTargetString(this.mContext, "pref_more_unread_sms_count_string"), "pref_more_unread_sms_count_string");
                    }

                    if (NotificationPreFragment.unreadSmsPref != null) {
                        NotificationPreFragment.unreadSmsPref.setChecked(false);
                        return false;
                    }
                    break;
                }
                case 1: {
                    String targetString = LauncherPrefs.getTargetString(this.mContext, "pref_more_unread_gmail_count_string");
                    ChoseNotificationAppActivity.launchAppPicker(this.getActivity(), targetString, "pref_more_unread_gmail_count_string");
                    break;
                }
                case 2: {
                    new MaterialAlertDialogBuilder(this.getActivity(), R.style.LibTheme_MD_Dialog).setTitle(R.string.notice).setMessage(R.string.unread_tips_select_widget).setPositiveButton(R.string.unread_tips_next, new NotificationDialogListener(this, 0)).setCancelable(false).setOnCancelListener(new NotificationCancelListener(this)).show();
                    break;
                }
                case 3: {
                    if (!LauncherUtils2.isNotificationAccessEnabled(this.getActivity())) {
                        this.showNotificationAccessDialog(this.getActivity());
                    } else {
                        ChoseNotificationAppActivity.launchAppPicker(this.getActivity(), LauncherPrefs.getTargetString(this.mContext, "pref_more_missed_call_count_string"), "pref_more_missed_call_count_string");
                    }

                    if (NotificationPreFragment.missedCallPref != null) {
                        NotificationPreFragment.missedCallPref.setChecked(false);
                        return false;
                    }
                    break;
                }
            }

            return true;
        }

        if (preference == this.whatsAppPref) {
            int widgetId = PreferenceManager.getDefaultSharedPreferences(this.mContext).getInt("pref_more_unread_whatsapp_id", -1);
            if (this.appWidgetHost == null) {
                this.appWidgetHost = new CustomAppWidgetHost(this.mContext, 1025);
                try {
                    this.appWidgetHost.startListening();
                } catch (Exception | Error e) {}
            }

            this.appWidgetHost.deleteAppWidgetId(widgetId);
            Context context = this.mContext;
            PrefEditorHelper.getInstance(context).putInt(-1, PrefEditorHelper.getPrefsName(context), "pref_more_unread_whatsapp_id");
            return true;
        }

        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (NotificationPreFragment.missedCallPref != null) {
            NotificationPreFragment.missedCallPref.setOnPreferenceChangeListener(null);
            NotificationPreFragment.missedCallPref.b();
        }
        if (NotificationPreFragment.unreadSmsPref != null) {
            NotificationPreFragment.unreadSmsPref.setOnPreferenceChangeListener(null);
            NotificationPreFragment.unreadSmsPref.b();
        }
        if (this.gmailPref != null) {
            this.gmailPref.setOnPreferenceChangeListener(null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (NotificationPreFragment.missedCallPref != null) {
            NotificationPreFragment.missedCallPref.setOnPreferenceChangeListener(this);
            if (!isCharge) {
                SettingsActivity.applyPreferenceLayout(this.getActivity(), NotificationPreFragment.missedCallPref);
            }
        }
        if (NotificationPreFragment.unreadSmsPref != null) {
            NotificationPreFragment.unreadSmsPref.setOnPreferenceChangeListener(this);
            if (!isCharge) {
                SettingsActivity.applyPreferenceLayout(this.getActivity(), NotificationPreFragment.unreadSmsPref);
            }
        }
        if (this.gmailPref != null && !isCharge) {
            SettingsActivity.applyPreferenceLayout(this.getActivity(), this.gmailPref);
        }
    }
}
