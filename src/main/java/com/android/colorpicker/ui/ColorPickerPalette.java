/*
 * Builds a table of round colour swatches, clearing and rebuilding it on every drawPalette call,
 * and sends each colour tap to the PaletteHost in colorDialog. colorDialog must be set before a
 * colour swatch is tapped. The trailing extra swatch instead goes to a ClickDispatcher built with
 * this palette.
 */
package com.android.colorpicker.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.foldlauncher.launcher.R;

import app.listeners.ClickDispatcher;
import palette.PaletteHost;

/**
 * The swatches of a colour dialog, five a row, the selected one ringed; a click picks a colour.
 * The last swatch opens the advanced picker (ClickDispatcher kind 5).
 */
public class ColorPickerPalette extends TableLayout {
    private static final int PER_ROW = 5;
    public PaletteHost colorDialog;

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loops one past the end of colors so the extra swatch comes last. For example, seven colours
     * give eight swatches: a row of five, then a row of three. An empty array still gives one row
     * holding only the extra swatch.
     */
    public void drawPalette(int selectedColor, int[] colors) {
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.color_swatch_size);
        // One sixth of the swatch size serves as both the cell margin and the selected ring width.
        // For example, a 48 px swatch gets 8 px margins, an 8 px ring, and a 4 px ring on the
        // extra swatch.
        int margin = size / 6;
        TableRow row = null;
        for (int i = 0; i <= colors.length; i++) {
            // A new row starts at index 0, 5, 10 and so on, so row is never null when it is used
            // below.
            if (i % PER_ROW == 0) {
                row = new TableRow(getContext());
                addView(row);
            }
            View swatch = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            if (i < colors.length) {
                final int color = colors[i];
                circle.setColor(color);
                // Every swatch equal to selectedColor gets the ring, so duplicates in colors are
                // all ringed.
                if (color == selectedColor) {
                    circle.setStroke(margin, 0xFF808080);
                }
                swatch.setOnClickListener(v -> colorDialog.updateColor(color));
            } else {
                circle.setColor(0xFFFFFFFF);
                circle.setStroke(margin / 2, 0xFF808080);
                swatch.setOnClickListener(new ClickDispatcher(this, 5));
            }
            swatch.setBackground(circle);
            TableRow.LayoutParams params = new TableRow.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }
    }
}
