package app.device;

import com.welrovan.lib.theme.WallpaperCropperActivity;

/** The cropper a crop-and-set task (UiTask kind 21) works for. */
public class DeviceFlags {
    public final WallpaperCropperActivity activity;

    public DeviceFlags(WallpaperCropperActivity activity) {
        this.activity = activity;
    }
}
