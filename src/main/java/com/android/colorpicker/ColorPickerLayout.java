package com.android.colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.foldlauncher.launcher.R;

/**
 * The advanced colour picker (layout advanced_colorpicker_layout): the picker view, a swatch of
 * the colour and its hex value. color is the colour picked so far.
 */
public class ColorPickerLayout extends LinearLayout {
    public ColorPickerView colorPickerView;
    public EditText hexInput;
    public boolean hexInputEnabled = true;
    public ColorPreviewDrawable previewDrawable;
    public int color;

    public ColorPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        colorPickerView = findViewById(R.id.color_picker_view);
        hexInput = findViewById(R.id.color_picker_hex);
        View preview = findViewById(R.id.color_picker_preview);
        previewDrawable = new ColorPreviewDrawable(color);
        preview.setBackground(previewDrawable);
    }

    public void setHexColor(int color) {
        String hex = colorPickerView.alphaSliderVisible
                ? String.format("#%08X", color) : String.format("#%06X", 0xFFFFFF & color);
        hexInput.setText(hex);
    }

    /** The picker view moved: the swatch and the hex value follow. */
    void onColorPicked(int picked) {
        color = picked;
        previewDrawable.color = picked;
        previewDrawable.paint.setColor(picked);
        previewDrawable.invalidateSelf();
        if (hexInputEnabled) {
            setHexColor(picked);
        }
    }
}
