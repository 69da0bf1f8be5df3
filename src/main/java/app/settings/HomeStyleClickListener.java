/*
 * Click handler shared by the views of a two-option home style picker. It keeps the two radio
 * buttons mutually exclusive and stores the choice in the preference's groupStyle flag.
 */
package app.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.norlatra.launcher.setting.pref.HomeStylePreference;

public final class HomeStyleClickListener implements View.OnClickListener {
    public final ViewGroup container;
    public final RadioButton firstButton;
    public final ViewGroup group;
    public final HomeStylePreference preference;
    public final RadioButton secondButton;

    public HomeStyleClickListener(HomeStylePreference preference, ViewGroup container, RadioButton firstButton,
                           RadioButton secondButton, ViewGroup group) {
        this.preference = preference;
        this.container = container;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        HomeStylePreference pre = preference;
        ViewGroup container0 = container;
        CompoundButton buttonFirst = firstButton;
        CompoundButton buttonSecond = secondButton;
        ViewGroup group0 = group;
        // Views are matched by reference. A click on the container or the first button selects the
        // first option and sets groupStyle to false. A click on the group or the second button
        // selects the second option and sets it to true. A click from any other view changes
        // nothing.
        if (container0 == view || buttonFirst == view) {
            buttonFirst.setChecked(true);
            buttonSecond.setChecked(false);
            pre.groupStyle = false;
        } else if (group0 == view || buttonSecond == view) {
            pre.groupStyle = true;
            buttonFirst.setChecked(false);
            buttonSecond.setChecked(true);
        }
    }
}
