package palette;

import android.app.Activity;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import com.android.colorpicker.ui.ColorPickerPalette;

import app.listeners.ClickDispatcher;

/**
 * A colour dialog on an activity: the palette of colors with selectedColor ringed, and the
 * advanced picker (with an alpha bar when alphaEnabled). A picked colour goes to listener and
 * closes the dialog.
 */
public class PaletteHost {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public final Activity activity;
    public int[] colors;
    public int selectedColor;
    public boolean alphaEnabled;
    public ColorPickerPalette palette;
    public OnColorSelectedListener listener;
    private AlertDialog dialog;

    public PaletteHost(Activity activity, int[] colors, int selectedColor, boolean alphaEnabled) {
        this.activity = activity;
        this.colors = colors;
        this.selectedColor = selectedColor;
        this.alphaEnabled = alphaEnabled;
    }

    public Activity getActivity() {
        return activity;
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public void show() {
        palette = new ColorPickerPalette(activity, null);
        palette.colorDialog = this;
        palette.drawPalette(selectedColor, colors);
        dialog = new AlertDialog.Builder(activity).setView(palette).show();
    }

    public void updateColor(int color) {
        selectedColor = color;
        if (listener != null) {
            listener.onColorSelected(color);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showCustomPicker() {
        new ClickDispatcher(palette, 5).onClick(palette);
    }
}
