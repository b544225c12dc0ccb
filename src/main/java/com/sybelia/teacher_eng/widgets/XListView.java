package com.sybelia.teacher_eng.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh (a drag of more than 50dp down from the top) and a
 * "查看更多" footer that loads more. The header and footer show only once an adapter is set.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private TextView header;
    private TextView footer;
    private boolean loadEnable;
    private float downY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = addText("正在刷新...", true);
        header.setVisibility(View.GONE);
        footer = addText("查看更多", false);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadEnable && listener != null) {
                    footer.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
    }

    // The text sits in a box so that a GONE text leaves a row of no height.
    private TextView addText(String text, boolean atTop) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        LinearLayout box = new LinearLayout(getContext());
        box.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        if (atTop) {
            addHeaderView(box, null, false);
        } else {
            addFooterView(box, null, false);
        }
        return tv;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopLoadMore() {
        footer.setText("查看更多");
    }

    public void stopRefresh() {
        header.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
                && ev.getY() - downY > 50 * getResources().getDisplayMetrics().density) {
            // The pull is consumed: the list sees a cancel, so no row is clicked.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            header.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onRefresh();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
