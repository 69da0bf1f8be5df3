/*
 * Acts on the photo options dialog for a PhotoOptionsHost, then dismisses the dialog whatever was
 * chosen. Choice 0 applies the host's default. Choices 1 to 3 open the system photo picker for
 * images only through the launcher's imagePickerLauncher and differ only in how they set the
 * selection flags. Choice 4 shows a ViewHost in mode 1 with a ProfileHolder callback. Any other
 * index only dismisses the dialog.
 */
package com.norlatra.launcher;

import android.content.DialogInterface;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import request.ViewHost;

public final class PhotoPickerDialogListener implements DialogInterface.OnClickListener {

    public final PhotoOptionsHost host;

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        PhotoOptionsHost host = this.host;
        // Each picker launch is skipped silently while imagePickerLauncher is null.
        if (whichButton != 0) {
            if (whichButton == 1) {
                // Locking first means selectionOpen always ends up false for this choice.
                host.selectionLocked = true;
                host.selectionOpen = !host.selectionLocked;

                ActivityResultLauncher selectImageLauncher = host.launcher.imagePickerLauncher;
                if (selectImageLauncher != null) {
                    PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                    selectImageLauncher.launch(request);
                }
            } else if (whichButton == 2) {

                // This choice launches the picker without touching either flag.
                ActivityResultLauncher selectImageLauncher = host.launcher.imagePickerLauncher;
                if (selectImageLauncher != null) {
                    PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                    selectImageLauncher.launch(request);
                }
            } else if (whichButton == 3) {
                // Sets selectionOpen from the current lock state without changing the lock.
                host.selectionOpen = !host.selectionLocked;

                ActivityResultLauncher selectImageLauncher = host.launcher.imagePickerLauncher;
                if (selectImageLauncher != null) {
                    PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                    selectImageLauncher.launch(request);
                }
            } else if (whichButton == 4) {
                ViewHost viewHost = new ViewHost(2);
                viewHost.mode = 1;
                Launcher launcher = host.launcher;

                viewHost.show(launcher, new ProfileHolder(this, 1));
            }
        } else {
            PhotoOptionsHost.applyDefault(host);
        }
        dialogInterface.dismiss();
    }

    public PhotoPickerDialogListener(PhotoOptionsHost host) {
        this.host = host;
    }
}
