/*
 * Draws one bitmap through a single Matrix and changes that matrix from touch events. The matrix
 * is fitted to the view on the first draw after a bitmap is set. After that, each ACTION_MOVE
 * translates it by how far the tracked point moved and, with two fingers down, scales it by the
 * change in their distance about their midpoint. onTouchEvent records the point and span after
 * every event, so each move is measured against the event just before it, including a DOWN or a
 * change in the number of fingers.
 */
package com.cytadex.gif.LoveRomanticGIFFrames.mutitouchtut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the photo fitted into the view; a one-finger drag moves it and a two-finger pinch zooms it
 * about the fingers.
 */
public class MultiTouchView extends View
{
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Stays false until a draw has fitted the bitmap, so the fit uses the view's real size;
     * setPinchWidget clears it so a new bitmap is refitted.
     */
    private boolean fitted;
    private float lastX, lastY, lastSpan;

    public MultiTouchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setPinchWidget(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        fitted = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (bitmap == null)
        {
            return;
        }
        if (!fitted)
        {
            // setRectToRect replaces any earlier drag or zoom. CENTER keeps the aspect ratio: a
            // 100x100 bitmap in a 300x200 view scales by 2 to 200x200 and is shifted 50 px right.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            fitted = true;
        }
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A finger that is lifting no longer counts, so the others go on without a jump.
        int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        // A lifting finger is skipped: with lifted -1 the pair is (0, 1), with 0 it is (1, 2), and
        // with 1 it is (0, 2).
        int first = lifted == 0 ? 1 : 0;
        int second = lifted == first + 1 ? first + 2 : first + 1;
        float x = event.getX(first), y = event.getY(first), span = 0;
        // With two fingers and one lifting, second is 2, which is not below the count of 2, so
        // only one finger is tracked and span stays 0.
        if (second < event.getPointerCount())
        {
            // Span is the distance between the two fingers, and the tracked point becomes their
            // midpoint.
            span = (float) Math.hypot(event.getX(second) - x, event.getY(second) - y);
            x = (x + event.getX(second)) / 2;
            y = (y + event.getY(second)) / 2;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
        {
            matrix.postTranslate(x - lastX, y - lastY);
            // Scaling needs two fingers on both this event and the last one; a zero span would
            // give a zero or infinite factor.
            if (span > 0 && lastSpan > 0)
            {
                matrix.postScale(span / lastSpan, span / lastSpan, x, y);
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}
