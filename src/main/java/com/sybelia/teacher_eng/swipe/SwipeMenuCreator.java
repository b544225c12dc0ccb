package com.sybelia.teacher_eng.swipe;

/** Fills the menu of one row of a SwipeMenuListView; called once per row view built. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
