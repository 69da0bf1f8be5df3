package com.norlatra.launcher;

/**
 * The photo options of a photo frame: pick an image (locked to the frame or open for each
 * change) or go back to the default picture. The picked image comes back through
 * Launcher.handlePickedImage.
 */
public final class PhotoOptionsHost {
    public final Launcher launcher;
    /** The picked image stays with this frame. */
    public boolean selectionLocked;
    /** The frame asks again for each change. */
    public boolean selectionOpen;

    public PhotoOptionsHost(Launcher launcher) {
        this.launcher = launcher;
    }

    /** Back to the default picture: no image is pending for this frame any more. */
    public static void applyDefault(PhotoOptionsHost host) {
        host.selectionLocked = false;
        host.selectionOpen = false;
        if (host.launcher.pendingPhotoHost == host) {
            host.launcher.pendingPhotoHost = null;
        }
    }
}
