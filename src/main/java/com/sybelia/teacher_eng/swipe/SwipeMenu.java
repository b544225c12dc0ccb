/*
 * Holds the ordered SwipeMenuItem list for one row. addMenuItem appends to it, and getMenuItems
 * returns the live list, not a copy, so callers can change it.
 */
package com.sybelia.teacher_eng.swipe;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The items a row shows when swiped left. */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(Context context) {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
