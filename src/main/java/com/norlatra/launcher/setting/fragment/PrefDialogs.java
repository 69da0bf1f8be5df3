package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * The seek-bar and rows x columns dialogs of the desktop, dock, drawer and folder pages; the
 * page passes the OK listener made from the dialog's bar or pickers.
 */
final class PrefDialogs {
    private PrefDialogs() {
    }

    /**
     * offset 50: the bar runs 50%..(50+max)%, else 0%..max%.
     */
    static void seekBar(Activity activity, CharSequence title, int percent, int max, boolean offset, Function<SeekBar, DialogInterface.OnClickListener> ok) {
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar bar = view.findViewById(R.id.drawerIconSizeseekBar);
        TextView text = view.findViewById(R.id.drawerIconSizetextView);
        bar.setMax(max);
        bar.setProgress(offset ? percent - 50 : percent);
        text.setText(percent + "%");
        bar.setOnSeekBarChangeListener(new SeekBarTextUpdater(text, offset ? 0 : 1));
        new MaterialAlertDialogBuilder(activity).setTitle(title).setView(view)
                .setPositiveButton(R.string.confirm, ok.apply(bar)).setNegativeButton(R.string.cancel, null).show();
    }

    static void grid(Activity activity, CharSequence title, int rows, int columns, int min, int max, BiFunction<NumberPicker, NumberPicker, DialogInterface.OnClickListener> ok) {
        View view = activity.getLayoutInflater().inflate(R.layout.preference_two_number_picker, null);
        NumberPicker rowPicker = view.findViewById(R.id.picker_rows);
        NumberPicker columnPicker = view.findViewById(R.id.picker_columns);
        rowPicker.setMinValue(min);
        rowPicker.setMaxValue(max);
        rowPicker.setValue(rows);
        columnPicker.setMinValue(min);
        columnPicker.setMaxValue(max);
        columnPicker.setValue(columns);
        new MaterialAlertDialogBuilder(activity).setTitle(title).setView(view)
                .setPositiveButton(R.string.confirm, ok.apply(rowPicker, columnPicker)).setNegativeButton(R.string.cancel, null).show();
    }
}
