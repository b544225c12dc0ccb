/*
 * Wraps every row of a ListView so the row can show a swipe menu, and detects the left swipe that
 * opens one. setAdapter wraps the caller's adapter so that each view it returns is placed inside a
 * Row, which builds its menu through the creator. dispatchTouchEvent records the down point and
 * the row under it; on release, a mostly horizontal leftward move opens that row's menu. openPos
 * is the only open state shared by all rows: openMenu stores it and asks each attached Row to
 * recompute its visibility, and a menu tap reports the row and item index and then clears openPos.
 */
package com.sybelia.teacher_eng.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * ListView whose rows show a menu (built by the SwipeMenuCreator) when swiped left by more than
 * 30dp. At most one row's menu is open; tapping a menu item reports it and closes the menu.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Receives the row position, that row's SwipeMenu and the item index; the boolean result is
     * not used by the click handler in Row.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuListener;
    private float downX;
    private float downY;
    /**
     * Row under the finger at ACTION_DOWN, or INVALID_POSITION when the touch began outside any
     * row.
     */
    private int downPos = INVALID_POSITION;
    /**
     * Adapter position whose menu is shown; INVALID_POSITION means none is open, and a single
     * value means at most one menu is visible.
     */
    private int openPos = INVALID_POSITION;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Positions of a new adapter refer to different items, so any open menu is forgotten
        // first.
        openPos = INVALID_POSITION;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        // With no headers or footers this passes everything to the caller's adapter; only the
        // views are wrapped in rows.
        super.setAdapter(new HeaderViewListAdapter(null, null, adapter) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A convertView that is a Row keeps its already built menu; anything else gets a
                // fresh Row, which calls the creator again.
                Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
                // row.content is passed as the wrapped adapter's convertView, so the caller can
                // recycle its own view inside the Row; bind swaps views only if the adapter
                // returned a different one.
                row.bind(position, getWrappedAdapter().getView(position, row.content, parent));
                return row;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // The position comes from the down point, so the menu opens on the row where the swipe
            // started, not where it ended.
            downPos = pointToPosition((int) downX, (int) downY);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // With density 2 the threshold is -60px. A release 80px left and 20px down passes (dx
            // -80 < -60, and 80 > 20), while 80px left and 90px down fails as mostly vertical.
            // MOVE events pass through unchanged, so the list may scroll during the swipe.
            if (downPos != INVALID_POSITION && dx < -30 * getResources().getDisplayMetrics().density
                    && Math.abs(dx) > Math.abs(dy)) {
                // The swipe is consumed: the list sees a cancel, so no row is clicked.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                // Opening this row replaces any previously open row, since openPos holds one
                // value.
                openMenu(downPos);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only attached child Rows are refreshed here; rows bound later pick up openPos through bind,
     * which calls update. Passing INVALID_POSITION closes every menu, because no row has that
     * position.
     */
    private void openMenu(int position) {
        openPos = position;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Row) {
                ((Row) getChildAt(i)).update();
            }
        }
    }

    /** A row: the caller's view (filling the width left) followed by the menu, hidden when closed. */
    private class Row extends LinearLayout {
        private final LinearLayout menuView;
        private final SwipeMenu menu;
        /**
         * The caller's view, kept at index 0; null until the first bind.
         */
        private View content;
        /**
         * Adapter position from the last bind; compared with openPos and reported on menu clicks.
         */
        private int position;

        Row(Context context) {
            super(context);
            // Each Row owns its own SwipeMenu, so the creator runs once per Row; a null creator
            // leaves the menu with no buttons.
            menu = new SwipeMenu(context);
            if (creator != null) {
                creator.create(menu);
            }
            menuView = new LinearLayout(context);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                // Final copy of i, so each click listener reports its own item index.
                final int index = i;
                SwipeMenuItem item = items.get(i);
                ImageView view = new ImageView(context);
                view.setBackground(item.getBackground());
                if (item.getIcon() != 0) {
                    view.setImageResource(item.getIcon());
                }
                view.setScaleType(ImageView.ScaleType.CENTER);
                // The listener reads the Row's position field at click time, not at build time, so
                // a recycled Row reports the row it now shows.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuListener != null) {
                            menuListener.onMenuItemClick(position, menu, index);
                        }
                        openMenu(INVALID_POSITION);
                    }
                });
                // Each button is the item's width in px and as tall as the row.
                menuView.addView(view, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            // The menu is added first; bind later inserts the content at index 0, which places it
            // left of the menu.
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        /**
         * Called from getView on every display; the content is reattached only when the adapter
         * returned a different view than before.
         */
        void bind(int position, View view) {
            this.position = position;
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                // lp is null for a view that has never been given layout params, in which case the
                // height wraps the content.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Width 0 with weight 1 lets the content take whatever width the menu leaves.
                addView(view, 0, new LayoutParams(0,
                        lp != null ? lp.height : LayoutParams.WRAP_CONTENT, 1f));
            }
            // update runs on every bind, so a recycled Row shows its menu only if its new position
            // is the open one.
            update();
        }

        void update() {
            // GONE rather than INVISIBLE, so a closed menu takes no width and the content fills
            // the row.
            menuView.setVisibility(position == openPos ? VISIBLE : GONE);
        }
    }
}
