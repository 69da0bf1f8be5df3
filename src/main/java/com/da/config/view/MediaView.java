/*
 * Stacks a VideoView and a centre-cropped ImageView, both filling this frame. showImage decodes a
 * file into the image view, and showGif hands the file to Glide.
 */
package com.da.config.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows a recommended app's media: a picture, an animated GIF or a video (videoView, hidden until
 * a video plays).
 */
public class MediaView extends FrameLayout {
    public final ImageView imageView;
    public final VideoView videoView;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        videoView.setVisibility(View.GONE);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The image view is added after the video view, so it is drawn on top of it.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showImage(File file) {
        // BitmapFactory returns null for an unreadable file, which leaves the image view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    public void showGif(File file) {
        // Glide decodes and animates the GIF, with the request tied to this view.
        Glide.with(this).asGif().load(file).into(imageView);
    }
}
