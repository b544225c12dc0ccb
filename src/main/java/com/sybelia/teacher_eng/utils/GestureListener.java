/*
 * Feeds each touch of the view it is attached to into a GestureDetector that calls back into this
 * same object. onDown returns true so the detector keeps receiving the rest of the gesture.
 * onFling sends long, fast horizontal flings to left() or right(), and their result becomes the
 * fling's result.
 */
package com.sybelia.teacher_eng.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener turning horizontal flings into left() (finger moved left) and right() (moved
 * right). Subclasses override those two.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {

    private static final float MIN_DISTANCE_DP = 50;
    /**
     * Compared with the absolute x velocity, so the fling's direction comes only from the distance
     * check.
     */
    private static final float MIN_VELOCITY = 100; // px per second

    private final GestureDetector detector;
    private final float density;

    public GestureListener(Context context) {
        detector = new GestureDetector(context, this);
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A null e1 is rejected, because no start point means no distance can be measured.
        if (e1 == null || Math.abs(velocityX) <= MIN_VELOCITY) {
            return false;
        }
        float dx = e1.getX() - e2.getX();
        // With density 3 the threshold is 150px: a finger moving from x 400 to x 200 gives dx 200,
        // so left() runs. The vertical distance is never checked, so a diagonal fling with enough
        // x travel also counts.
        if (dx > MIN_DISTANCE_DP * density) {
            return left();
        }
        if (-dx > MIN_DISTANCE_DP * density) {
            return right();
        }
        return false;
    }

    public boolean left() {
        return false;
    }

    public boolean right() {
        return false;
    }
}
