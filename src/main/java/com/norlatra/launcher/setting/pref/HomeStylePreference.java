/*
 * Opens a two-option dialog for the home style and stores the choice as a boolean when OK is
 * pressed. The dialog's two rows and two radio buttons share one click listener, which is given
 * this preference. The OK handler persists whatever groupStyle holds at that moment, once the
 * change listener accepts it.
 */
package com.norlatra.launcher.setting.pref;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import app.settings.HomeStyleClickListener;
import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Home style: apps on the desktop (groupStyle false) or in the drawer with groups (true). Stored
 * as a boolean under its key.
 */
public class HomeStylePreference extends android.preference.Preference {
    public boolean groupStyle;

    public HomeStylePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        // Reloaded from storage each time the dialog opens, so a choice left behind by Cancel does
        // not carry into the next dialog. It is false when nothing is stored.
        groupStyle = getPersistedBoolean(false);
        View view = View.inflate(getContext(), R.layout.home_style_dialog, null);
        ViewGroup first = view.findViewById(R.id.home_style_first);
        ViewGroup second = view.findViewById(R.id.home_style_second);
        RadioButton firstButton = view.findViewById(R.id.home_style_first_radio);
        RadioButton secondButton = view.findViewById(R.id.home_style_second_radio);
        firstButton.setChecked(!groupStyle);
        secondButton.setChecked(groupStyle);
        HomeStyleClickListener listener = new HomeStyleClickListener(this, first, firstButton, secondButton, second);
        first.setOnClickListener(listener);
        second.setOnClickListener(listener);
        firstButton.setOnClickListener(listener);
        secondButton.setOnClickListener(listener);
        AlertDialog dialog = new MaterialAlertDialogBuilder(getContext()).setTitle(getTitle()).setView(view)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    // If the change listener returns false, the stored value stays as it was.
                    if (callChangeListener(groupStyle)) {
                        persistBoolean(groupStyle);
                    }
                }).setNegativeButton(R.string.cancel, null).create();
        dialog.show();
    }
}
