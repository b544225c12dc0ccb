package com.sybelia.teacher_eng.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView that always reports focus, so a marquee (ellipsize="marquee") keeps scrolling. */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
