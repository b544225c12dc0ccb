/*
 * Forms a tree: each node wraps one ChapterLevelBean and an int statue, plus a list of child nodes
 * of this same type that can nest to any depth. statue starts at 0 and list stays null until set,
 * so code walking the tree must check list before descending.
 */
package com.sybelia.teacher_eng.javabean.test;

import com.sybelia.teacher_eng.prim_math.javabean.catalog.ChapterLevelBean;

import java.util.ArrayList;

public class MultChapterDataBean {
    private int statue;
    private ChapterLevelBean chapterLevelBean;
    private ArrayList<MultChapterDataBean> list;

    public int getStatue() { return statue; }
    public void setStatue(int statue) { this.statue = statue; }
    public ChapterLevelBean getChapterLevelBean() { return chapterLevelBean; }
    public void setChapterLevelBean(ChapterLevelBean chapterLevelBean) { this.chapterLevelBean = chapterLevelBean; }
    public ArrayList<MultChapterDataBean> getList() { return list; }
    public void setList(ArrayList<MultChapterDataBean> list) { this.list = list; }
}
