/*
 * Shows a photo the user picked inside a launcher widget frame. Tapping the frame starts
 * PickActivity with the frame's widget id. That activity asks the system for an image, streams it
 * into a temporary file, renames it to the widget's photo file and broadcasts
 * ACTION_SELECT_RAHMEN_TO_PHOTO within this package. Every frame attached to a window hears the
 * broadcast, and only the one whose id matches reloads. The id comes from the parent
 * LauncherWidgetView, so it is only meaningful while the frame sits in one.
 */
package com.norlatra.customwidget.rahmen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.LauncherWidgetView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo frame widget. A tap lets the user pick a photo; the photo is copied to the app's files as
 * rahmen_<widgetId>.jpg and ACTION_SELECT_RAHMEN_TO_PHOTO tells the frame to show it.
 */
public class FrameRahmenWidgetView extends FrameLayout implements View.OnClickListener {
    public static final String ACTION_SELECT_RAHMEN_TO_PHOTO = "com.norlatra.customwidget.ACTION_SELECT_RAHMEN_TO_PHOTO";
    public static final String EXTRA_WIDGET_ID = "extra_widget_id";
    public static final int WIDGET_ID_DEFAULT = -1;
    public static final String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";

    public ImageView photoView;

    /**
     * The broadcast carries the widget id, so a frame ignores photos picked for other frames; a
     * frame without a parent id and a broadcast without an id both give -1 and would match.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(EXTRA_WIDGET_ID, WIDGET_ID_DEFAULT) == getWidgetId()) {
                loadPhoto();
            }
        }
    };

    public FrameRahmenWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // loadPhoto dereferences photoView, so this lookup must have run before any photo is
        // shown.
        photoView = (ImageView) findViewById(R.id.rahmen_photo);
    }

    /** The id of the LauncherWidgetView holding this frame, or WIDGET_ID_DEFAULT. */
    public int getWidgetId() {
        // Before attaching, or under any other parent, the id is -1, so getPhotoFile then names
        // rahmen_-1.jpg.
        return getParent() instanceof LauncherWidgetView ? ((LauncherWidgetView) getParent()).widgetId : WIDGET_ID_DEFAULT;
    }

    public static File getPhotoFile(Context context, int widgetId) {
        // One file per widget id in internal storage: widget 7 reads and writes
        // files/rahmen_7.jpg.
        return new File(context.getFilesDir(), "rahmen_" + widgetId + ".jpg");
    }

    /** Shows the saved photo, or the placeholder when none was picked yet. */
    public void loadPhoto() {
        File file = getPhotoFile(getContext(), getWidgetId());
        // decodeFile gives null for a file it cannot read, which also falls back to the
        // placeholder.
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);
        } else {
            photoView.setImageResource(R.drawable.widget_preview_photo_frame);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), PickActivity.class);
        intent.putExtra(EXTRA_WIDGET_ID, getWidgetId());
        // The view's context need not be an activity, and starting an activity from a non-activity
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and undone on detach, so the two must stay paired. Not
        // exported means only broadcasts from this app arrive. Loading here also picks up a photo
        // saved while the frame was detached.
        getContext().registerReceiver(receiver, new IntentFilter(ACTION_SELECT_RAHMEN_TO_PHOTO), Context.RECEIVER_NOT_EXPORTED);
        loadPhoto();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
    }

    /** Asks the system for an image, copies it for the widget and tells the frame. */
    public static class PickActivity extends Activity {
        private int widgetId;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            widgetId = getIntent().getIntExtra(EXTRA_WIDGET_ID, WIDGET_ID_DEFAULT);
            // Only on first creation; after a recreation the earlier chooser request is still
            // pending, and launching again would open a second chooser.
            if (savedInstanceState == null) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(pick, null), 1);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // The copy goes to a .tmp sibling first and is renamed only after all bytes are
                // written, so a failed copy never replaces the existing photo.
                File tmp = new File(getPhotoFile(this, widgetId).getPath() + ".tmp");
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(tmp)) {
                    // openInputStream can return null; that case is handled as a failure like any
                    // other.
                    if (in == null) throw new IOException("No input stream");
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    if (!tmp.renameTo(getPhotoFile(this, widgetId))) throw new IOException("Rename failed");
                    // setPackage keeps the broadcast inside this app, which matches the
                    // not-exported receiver.
                    sendBroadcast(new Intent(ACTION_SELECT_RAHMEN_TO_PHOTO).putExtra(EXTRA_WIDGET_ID, widgetId)
                            .setPackage(getPackageName()));
                } catch (Exception e) {
                    // On any failure the partial temp file is removed and a short message is
                    // shown; the earlier photo file is left as it was.
                    e.printStackTrace();
                    tmp.delete();
                    Toast.makeText(this, "The photo could not be loaded", Toast.LENGTH_SHORT).show();
                }
            }
            // Runs for every result, including a cancelled pick, so this activity never stays
            // open.
            finish();
        }
    }
}
