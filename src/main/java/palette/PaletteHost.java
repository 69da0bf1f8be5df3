package palette;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.colorpicker.ui.ColorPickerPalette;

import app.listeners.ClickDispatcher;

/**
 * A colour dialog: the palette of colors with selectedColor ringed, and the advanced picker
 * (with an alpha bar when alphaEnabled). A picked colour goes to listener and closes the dialog.
 */
public class PaletteHost extends DialogFragment {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public int[] colors = new int[0];
    public int selectedColor;
    public boolean alphaEnabled;
    public ColorPickerPalette palette;
    public OnColorSelectedListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        palette = new ColorPickerPalette(requireActivity(), null);
        palette.colorDialog = this;
        palette.drawPalette(selectedColor, colors);
        return new AlertDialog.Builder(requireActivity()).setView(palette).create();
    }

    public void updateColor(int color) {
        selectedColor = color;
        if (listener != null) {
            listener.onColorSelected(color);
        }
        if (getDialog() != null) {
            dismiss();
        }
    }

    public void showCustomPicker() {
        new ClickDispatcher(palette, 5).onClick(palette);
    }
}
