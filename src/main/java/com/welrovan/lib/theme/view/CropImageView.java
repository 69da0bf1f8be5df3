/*
 * Displays a bitmap scaled to fit the view and centred, dims everything outside a crop rectangle
 * and outlines that rectangle. The rectangle is kept in bitmap pixels: fitCrop sizes it to the
 * largest rectangle of the cropWidth:cropHeight aspect that fits the bitmap, and keepInside pushes
 * it back inside the bitmap. onDraw and onTouchEvent convert between view and bitmap coordinates
 * with the same scale factor. Dragging only moves the frame; its size changes only when a bitmap
 * or an aspect is set.
 */
package com.welrovan.lib.theme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image with a crop frame of the set aspect (setCropSize); the frame is moved by dragging
 * and getCroppedBitmap gives the image under it.
 */
public class CropImageView extends View {
    private Bitmap bitmap;
    /**
     * The aspect terms, not a size in pixels; 1:1 until setCropSize is given positive values.
     */
    private int cropWidth = 1;
    private int cropHeight = 1;
    /** Crop frame in image pixels. */
    private final RectF crop = new RectF();
    /**
     * Where the bitmap lands in view coordinates; recomputed on each draw.
     */
    private final RectF shown = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /**
     * Last touch position in view pixels, so each move is applied as the difference from it.
     */
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitCrop();
        invalidate();
    }

    /** Sets the aspect of the crop frame (the wallpaper's size in pixels). */
    public void setCropSize(int width, int height) {
        // Non-positive sizes are ignored, which also keeps the divisions in fitCrop from dividing
        // by zero.
        if (width <= 0 || height <= 0) {
            return;
        }
        cropWidth = width;
        cropHeight = height;
        fitCrop();
        invalidate();
    }

    private void fitCrop() {
        if (bitmap == null) {
            return;
        }
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        // Starts from the full bitmap width. Example: a 1000x800 bitmap with aspect 1080:1920
        // gives h = 1777.8, which is too tall, so h becomes 800 and w becomes 450.
        float w = bw, h = bw * cropHeight / cropWidth;
        if (h > bh) {
            h = bh;
            w = bh * cropWidth / cropHeight;
        }
        // An existing frame keeps its centre, even across a new bitmap, so the frame is resized
        // around it; the first time, it is centred on the bitmap.
        float cx = crop.isEmpty() ? bw / 2 : crop.centerX();
        float cy = crop.isEmpty() ? bh / 2 : crop.centerY();
        crop.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        keepInside();
    }

    /**
     * Moves the frame back by the amount it overhangs on each axis and never resizes it; it needs
     * a bitmap, which both callers check first.
     */
    private void keepInside() {
        float dx = 0, dy = 0;
        if (crop.left < 0) dx = -crop.left;
        if (crop.right > bitmap.getWidth()) dx = bitmap.getWidth() - crop.right;
        if (crop.top < 0) dy = -crop.top;
        if (crop.bottom > bitmap.getHeight()) dy = bitmap.getHeight() - crop.bottom;
        crop.offset(dx, dy);
    }

    /** The image under the crop frame, or null without an image. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || crop.isEmpty()) {
            return null;
        }
        Rect r = new Rect();
        // Rounding can put an edge a pixel past the bitmap, so the rectangle is clipped before
        // createBitmap, which rejects areas outside the source.
        crop.round(r);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    private float scale() {
        // The smaller ratio keeps the whole bitmap visible. Example: a 1000x800 bitmap in a
        // 500x500 view gives min(0.5, 0.625) = 0.5.
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A width of 0 means the view is not laid out yet, and the scale would be 0.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        float s = scale();
        float left = (getWidth() - bitmap.getWidth() * s) / 2, top = (getHeight() - bitmap.getHeight() * s) / 2;
        shown.set(left, top, left + bitmap.getWidth() * s, top + bitmap.getHeight() * s);
        canvas.drawBitmap(bitmap, null, shown, null);
        // The crop frame mapped from bitmap pixels to view coordinates.
        RectF frame = new RectF(left + crop.left * s, top + crop.top * s, left + crop.right * s, top + crop.bottom * s);
        // Four bands shade the image around the frame: full width above and below it, then strips
        // to its left and right at the frame's height, so no area is shaded twice.
        canvas.drawRect(shown.left, shown.top, shown.right, frame.top, shadePaint);
        canvas.drawRect(shown.left, frame.bottom, shown.right, shown.bottom, shadePaint);
        canvas.drawRect(shown.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, shown.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // DOWN must be consumed for the following MOVE events to arrive.
                return true;
            case MotionEvent.ACTION_MOVE:
                float s = scale();
                // A drag in view pixels divided by the scale gives bitmap pixels: at scale 0.5 a
                // 10 px drag moves the frame 20 image pixels.
                crop.offset((event.getX() - lastX) / s, (event.getY() - lastY) / s);
                keepInside();
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
