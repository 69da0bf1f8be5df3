/*
 * Keeps a percentage label in step with a SeekBar as it moves, and mode picks how raw progress
 * becomes the number shown. The label changes only in onProgressChanged, so it follows both drags
 * and programmatic setProgress calls, while the touch-tracking callbacks leave it alone. Callers
 * match the mode to how they offset the bar: ThemePreferenceClickListener uses mode 9 for icon
 * scale, where progress is the value minus 50, and mode 8 for text size, where progress is the
 * value itself.
 */
package com.norlatra.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

public final class SeekBarTextUpdater implements SeekBar.OnSeekBarChangeListener {
    /**
     * Chooses the formula in onProgressChanged; any value above 8 falls to the default formula,
     * which adds 50.
     */
    public final int mode;
    public final TextView textView;

    public SeekBarTextUpdater(TextView textView, int mode) {
        this.mode = mode;
        this.textView = textView;
    }

    private final void onStartTrackingTouchMode0(SeekBar bar) {}

    private final void onStopTrackingTouchMode0(SeekBar bar) {}

    private final void onStartTrackingTouchMode1(SeekBar bar) {}

    private final void onStopTrackingTouchMode1(SeekBar bar) {}

    private final void onStartTrackingTouchMode2(SeekBar bar) {}

    private final void onStopTrackingTouchMode2(SeekBar bar) {}

    private final void onStartTrackingTouchMode3(SeekBar bar) {}

    private final void onStopTrackingTouchMode3(SeekBar bar) {}

    private final void onStartTrackingTouchMode4(SeekBar bar) {}

    private final void onStopTrackingTouchMode4(SeekBar bar) {}

    private final void onStartTrackingTouchMode5(SeekBar bar) {}

    private final void onStopTrackingTouchMode5(SeekBar bar) {}

    private final void onStartTrackingTouchMode6(SeekBar bar) {}

    private final void onStopTrackingTouchMode6(SeekBar bar) {}

    private final void onStartTrackingTouchMode7(SeekBar bar) {}

    private final void onStopTrackingTouchMode7(SeekBar bar) {}

    private final void onStartTrackingTouchMode8(SeekBar bar) {}

    private final void onStopTrackingTouchMode8(SeekBar bar) {}

    private final void onStartTrackingTouchMode9(SeekBar bar) {}

    private final void onStopTrackingTouchMode9(SeekBar bar) {}

    /**
     * fromUser is ignored, so the label is rewritten on every change.
     */
    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                {
                    // Modes 0, 2, 4, 6 and the default add 50 so that a bar at 0 reads 50%:
                    // progress 30 shows "80%".
                    String text = progress + 50 + "%";
                    textView.setText(text);
                    return;
                }
            case 1:
                {
                    // Modes 1, 3, 7 and 8 show progress unchanged.
                    String text = progress + "%";
                    textView.setText(text);
                    return;
                }
            case 2:
                {
                    String text = progress + 50 + "%";
                    textView.setText(text);
                    return;
                }
            case 3:
                {
                    String text = progress + "%";
                    textView.setText(text);
                    return;
                }
            case 4:
                {
                    String text = progress + 50 + "%";
                    textView.setText(text);
                    return;
                }
            case 5:
                {
                    // Scales a 0–255 range to percent with integer division: 128 gives 12800 / 255
                    // = 50, and 255 gives 100.
                    String text = progress * 100 / 255 + "%";
                    textView.setText(text);
                    return;
                }
            case 6:
                {
                    String text = progress + 50 + "%";
                    textView.setText(text);
                    return;
                }
            case 7:
                {
                    String text = progress + "%";
                    textView.setText(text);
                    return;
                }
            case 8:
                {
                    String text = progress + "%";
                    textView.setText(text);
                    return;
                }
            default:
                {
                    String text = progress + 50 + "%";
                    textView.setText(text);
                    return;
                }
        }
    }

    /**
     * Does nothing when touch starts or stops; reading mode has no effect.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
        int mode = this.mode;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        int mode = this.mode;
    }
}
