/*
 * Edits one home-screen icon's label and picture and hands both to IconPickerHelper. onCreate
 * reads icon_id, component_name and icon_title, falls back to the activity's label, and starts
 * from the app's own icon. The gallery button runs a GetContent picker with LauncherCallback 14 as
 * its callback, and the icon-pack button goes through IconStore with request 17. onActivityResult
 * takes pictures back for requests 16 and 17 and replaces iconBitmap only when one decodes, so
 * Save applies the last picture picked.
 */
package com.welrovan.editlib;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.foldlauncher.launcher.R;
import com.norlatra.customwidget.ClickDispatcher;
import com.norlatra.launcher.IconPickerHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.storage.IconStore;
import app.ui.LauncherCallback;
import appinfo.AppItem;
import backup.BackupSummaryUtil;

/**
 * Edits one icon's label and picture (extras icon_id, the home-screen item or -1; component_name;
 * icon_title). The picture comes from the gallery (LauncherCallback 14 crops it to a square, request
 * 16) or from an icon pack (IconStore.onIconPicked opens ChangeIconSelectActivity, request 17).
 * Done hands label and picture to the launcher's edit receiver; reset goes back to the app's icon.
 */
public class EditInfoActivity extends AppCompatActivity {
    /**
     * Null when the intent has no component_name; then there is no title lookup and no app icon,
     * and the icon-pack button does nothing.
     */
    public ComponentName targetComponent;
    /** Where the cropped picture is saved; set by LauncherCallback 14. */
    public String iconPath;
    /** The picture picked in the gallery, kept while it is cropped. */
    public Uri pickedUri;
    /**
     * -1 when the intent has no icon_id.
     */
    private long iconId;
    private Bitmap iconBitmap;
    private ImageView iconView;
    private EditText labelView;
    private ActivityResultLauncher<String> galleryLauncher;

    /** The folder of the pictures picked for icons. */
    public static String getIconDirectory() {
        // The leading dot makes this a hidden folder under the backup root path.
        return BackupSummaryUtil.getRootPath() + "/.editicon";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_info);
        Intent intent = getIntent();
        iconId = intent.getLongExtra("icon_id", -1L);
        targetComponent = intent.getParcelableExtra("component_name");
        String title = intent.getStringExtra("icon_title");
        iconView = findViewById(R.id.edit_info_icon);
        labelView = findViewById(R.id.edit_info_label);
        if (title == null && targetComponent != null) {
            try {
                // If the lookup fails, for example because the app is gone, title stays null and
                // the label shows empty.
                title = getPackageManager().getActivityInfo(targetComponent, 0).loadLabel(getPackageManager()).toString();
            } catch (Exception ignored) {
            }
        }
        labelView.setText(title);
        iconBitmap = appIcon();
        iconView.setImageBitmap(iconBitmap);

        // Result launchers must be registered before the activity starts, so this happens in
        // onCreate and not in the click handler.
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new LauncherCallback(this, 14));
        findViewById(R.id.edit_info_gallery).setOnClickListener(v -> galleryLauncher.launch("image/*"));
        findViewById(R.id.edit_info_icon_pack).setOnClickListener(v -> {
            if (targetComponent != null) {
                // The label is passed as currently typed, together with the package name of the
                // target.
                new IconStore((Object) this, 17).onIconPicked(
                        new AppItem(targetComponent.getPackageName(), labelView.getText().toString()));
            }
        });
        findViewById(R.id.edit_info_reset).setOnClickListener(v -> {
            // Reset applies the app's own icon with the flag true, and Save applies the current
            // picture with false; both then finish the activity.
            helper().apply(appIcon(), true);
            finish();
        });
        findViewById(R.id.edit_info_cancel).setOnClickListener(new ClickDispatcher(this, 5));
        findViewById(R.id.edit_info_save).setOnClickListener(v -> {
            helper().apply(iconBitmap, false);
            finish();
        });
    }

    private IconPickerHelper helper() {
        // Built anew on each use, so it takes the label as it stands at that moment.
        return new IconPickerHelper(this, iconId, targetComponent, labelView.getText().toString());
    }

    /** The app's own icon as a bitmap, or null. */
    private Bitmap appIcon() {
        if (targetComponent == null) {
            return null;
        }
        try {
            Drawable drawable = getPackageManager().getActivityIcon(targetComponent);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // A drawable with no intrinsic size (-1) gets 1 pixel per side, so createBitmap still
            // succeeds.
            int w = Math.max(drawable.getIntrinsicWidth(), 1);
            int h = Math.max(drawable.getIntrinsicHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the current picture unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap picked = null;
        if (requestCode == 16) {
            // the cropper returns the picture as data; without it, the picked picture itself
            if (data != null) {
                // The cropped picture comes back as the "data" extra; when it is absent, the
                // originally picked picture is decoded from pickedUri instead.
                picked = data.getParcelableExtra("data");
            }
            if (picked == null && pickedUri != null) {
                try (InputStream in = getContentResolver().openInputStream(pickedUri)) {
                    picked = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                }
            }
            // The picture is also written as a lossless PNG to iconPath when one was set; a failed
            // write is ignored and the picture is still used.
            if (picked != null && iconPath != null) {
                try (FileOutputStream out = new FileOutputStream(new File(iconPath))) {
                    picked.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception ignored) {
                }
            }
        } else if (requestCode == 17 && data != null) {
            picked = data.getParcelableExtra("icon_bitmap");
        }
        // Only a decoded picture replaces iconBitmap and the preview.
        if (picked != null) {
            iconBitmap = picked;
            iconView.setImageBitmap(picked);
        }
    }
}
