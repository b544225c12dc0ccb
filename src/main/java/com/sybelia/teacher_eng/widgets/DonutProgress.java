/*
 * Draws a full light grey ring, then a coloured arc over it whose sweep is progress/max of 360
 * degrees. setMax and setProgress clamp their values and invalidate the view, so onDraw repaints
 * with them.
 */
package com.sybelia.teacher_eng.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Ring showing progress/max as an arc from the top, clockwise. */
public class DonutProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** Like ProgressBar: a negative max counts as 0 and progress is kept within 0..max. */
    public void setMax(int max) {
        this.max = Math.max(0, max);
        // Re-clamps the current progress against the new max; for example, progress 80 followed by
        // setMax(50) leaves progress at 50.
        setProgress(progress);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the oval by half the stroke keeps the stroke inside the view; the ring fits
        // the smaller side and sits at the top left when the view is not square.
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(oval, 0, 360, false, paint);
        // Skipping max 0 avoids dividing by zero, so only the grey ring shows. For example,
        // progress 25 of 100 sweeps 90 degrees from -90 (twelve o'clock) to three o'clock.
        if (max > 0) {
            paint.setColor(Color.parseColor("#1DBABF"));
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
    }
}
