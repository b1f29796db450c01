/*
 * Keeps a single Matrix as the photo's transform and draws the bitmap through it. At the start of
 * each gesture phase the matrix is copied into startMatrix along with the start touch data. Every
 * move then rebuilds the matrix from that copy plus the total change since, so rounding does not
 * pile up from one move to the next. Only the first size change sets the centring translation;
 * later ones leave the user's placement alone.
 */
package com.velraria.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the photo, first centred in the view. One finger moves it; two fingers scale it by the
 * change of their distance and turn it by the change of their angle, round their midpoint.
 */
public class SandboxView extends View {
    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    /**
     * This is the transform at the start of the current gesture phase, and every ACTION_MOVE
     * starts again from it.
     */
    public Matrix startMatrix = new Matrix();
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * A startDistance of 0 means no two-finger phase is active, which stops moves from scaling or
     * rotating.
     */
    public float startX, startY, startDistance, startAngle;
    public boolean centred;

    public SandboxView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!centred) {
            // Example: a 200×100 bitmap in a 1000×800 view is shifted by (400, 350).
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
            centred = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A new gesture starts from the matrix as it stands, with the finger that stays.
                int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
                startMatrix.set(matrix);
                startX = event.getX(keep);
                startY = event.getY(keep);
                // Resetting the distance drops the gesture back to one-finger panning from the
                // pointer that remains.
                startDistance = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startMatrix.set(matrix);
                // Distance and angle are measured between pointers 0 and 1 only, so any third
                // finger is ignored.
                startDistance = distance(event);
                startAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.set(startMatrix);
                if (event.getPointerCount() >= 2 && startDistance > 0) {
                    float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                    // Example: fingers 100 px apart at the start and 150 px apart now give a scale
                    // of 1.5. Both the scale and the rotation pivot on the current midpoint, so
                    // the photo follows the fingers.
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(angle(event) - startAngle, midX, midY);
                } else if (event.getPointerCount() == 1) {
                    // getX() reads pointer 0. That is the finger saved in startX at ACTION_DOWN,
                    // or the one kept when the other finger lifted.
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                }
                invalidate();
                break;
        }
        // Returning true claims the gesture, so later move and pointer events keep arriving at
        // this view.
        return true;
    }

    public static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public static float angle(MotionEvent event) {
        // This is the angle in degrees from pointer 0 to pointer 1. Screen y grows downward, so a
        // clockwise turn raises the angle, which matches the direction of postRotate.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
