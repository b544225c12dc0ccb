/*
 * Draws, in one pass, a coloured line for the reached share, the whole-number percent text just
 * after it, and a thinner grey line from after the text to the right padding. The width left for
 * the lines excludes the text width and two gaps, so the text sits between the lines rather than
 * over them.
 */
package com.sybelia.teacher_eng.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** Horizontal bar: reached part, percent text, then the rest as a thin grey line. */
public class NumberProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    /** Like ProgressBar: a negative max counts as 0 and progress is kept within 0..max. */
    public void setMax(int max) {
        // Re-clamps progress to the new max, so shrinking max can lower progress.
        this.max = Math.max(0, max);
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
        // The product is computed in long, so large progress values cannot overflow; integer
        // division truncates, so 2 of 3 gives 66%, and max 0 shows 0%.
        int percent = max == 0 ? 0 : (int) (progress * 100L / max);
        String text = percent + "%";
        float textWidth = paint.measureText(text);
        float gap = 3 * getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
        float cy = getHeight() / 2f;
        // For example, a view 300px wide with no padding, text 30px wide and a 6px gap gives width
        // 300 - 30 - 12 = 258, so at 50% reachedEnd is 129. A negative width, from a very narrow
        // view, is treated as 0.
        float reachedEnd = left + Math.max(0, width) * percent / 100f;
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#1DBABF"));
        if (percent > 0) {
            canvas.drawLine(left, cy, reachedEnd, cy, paint);
        }
        // Subtracting half of descent plus ascent centres the text vertically on cy.
        canvas.drawText(text, reachedEnd + gap, cy - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#CCCCCC"));
        float restStart = reachedEnd + textWidth + 2 * gap;
        // At 100%, restStart equals the right edge (width + text + two gaps fill the row), so the
        // grey line is skipped.
        if (restStart < getWidth() - getPaddingRight()) {
            canvas.drawLine(restStart, cy, getWidth() - getPaddingRight(), cy, paint);
        }
    }
}
