/*
 * Part of the image cropper replacement (see CropImage): shows the image fitted to the view and the
 * crop rectangle over it. Dragging a finger draws a new rectangle; without one the whole image is
 * kept. Rectangles are in the image's pixels.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    private final Paint framePaint = new Paint();
    private final Matrix imageToView = new Matrix();
    private Bitmap bitmap;
    private Rect cropRect;
    private float startX;
    private float startY;

    public CropImageView(Context context) {
        super(context);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        fitImage();
        invalidate();
    }

    /** The part of the image to keep; clipped to the image. */
    public void setCropRect(Rect rect) {
        Rect clipped = new Rect(rect);
        if (bitmap != null && clipped.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            cropRect = clipped;
            invalidate();
        }
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        // The crop is cut straight from the shown bitmap with no rotation or flip, since this view
        // offers neither, unlike the library's view.
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    private void fitImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        imageToView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, imageToView, null);
        RectF frame = new RectF(cropRect);
        imageToView.mapRect(frame);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        Matrix viewToImage = new Matrix();
        if (!imageToView.invert(viewToImage)) return false;
        float[] point = {event.getX(), event.getY()};
        viewToImage.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = point[0];
                startY = point[1];
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                Rect dragged = new Rect(Math.round(Math.min(startX, point[0])), Math.round(Math.min(startY, point[1])),
                        Math.round(Math.max(startX, point[0])), Math.round(Math.max(startY, point[1])));
                // Each drag replaces the rectangle with a new one, and a tap gives an empty
                // rectangle that is ignored; the library instead shows a crop window with handles
                // that is moved and resized.
                if (!dragged.isEmpty()) setCropRect(dragged);
                return true;
            default:
                return false;
        }
    }
}
