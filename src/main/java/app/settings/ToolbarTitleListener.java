/*
 * Back-stack listener that copies the current settings fragment's title into an activity's
 * toolbar. The mode picks the activity type the stored activity is cast to: 0 for
 * CommonSecurityAndPrivacyPrefActivity, 1 for DrawerSortingPrefActivity, and any other value for
 * SettingsActivity. The activity passed in must match its mode, or the cast throws
 * ClassCastException.
 */
package app.settings;

import android.app.FragmentManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norlatra.launcher.setting.fragment.BasePreFragment;
import com.norlatra.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.norlatra.launcher.setting.pref.DrawerSortingPrefActivity;
import com.norlatra.launcher.setting.pref.SettingsActivity;

public final class ToolbarTitleListener implements FragmentManager.OnBackStackChangedListener {
    public final int mode;
    public final AppCompatActivity activity;

    public ToolbarTitleListener(AppCompatActivity activity, int index) {
        this.mode = index;
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        switch (mode) {
            case 0:
                // Modes 0 and 1 look up the fixed tag "SETTINGS_FRAGMENT" and use the result
                // without a null check, so that fragment must be registered whenever the back
                // stack changes.
                CommonSecurityAndPrivacyPrefActivity activity0 = (CommonSecurityAndPrivacyPrefActivity) activity;
                String title = ((BasePreFragment)
                        activity0.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT")).getTitle();
                Toolbar localToolbar = activity0.toolbar;
                // The title is only applied when the activity's toolbar field has been set.
                if (localToolbar != null) {
                    localToolbar.setTitle(title);
                }
                break;
            case 1:
                DrawerSortingPrefActivity activity1 = (DrawerSortingPrefActivity) activity;
                String title1 = ((BasePreFragment)
                        activity1.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT")).getTitle();
                Toolbar pref = activity1.toolbar;
                if (pref != null) {
                    pref.setTitle(title1);
                }
                break;
            default:
                SettingsActivity activity2 = (SettingsActivity) activity;
                // The default mode looks up the activity's own fragmentTag and skips the update
                // when no fragment carries that tag.
                BasePreFragment fragment =
                        (BasePreFragment) activity2.getFragmentManager().findFragmentByTag(activity2.fragmentTag);
                if (fragment != null) {
                    String title2 = fragment.getTitle();
                    Toolbar toolbar0 = activity2.toolbar;
                    if (toolbar0 != null) {
                        toolbar0.setTitle(title2);
                    }
                }
                break;
        }
    }
}
