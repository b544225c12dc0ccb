/*
 * Holds a book's catalog reply: its ResultBean, the book name and three book ids as Strings, a
 * list of MenuClassData class entries, and a list of ChapterLevelBean rows. The chapter rows
 * arrive as one flat list, so any nesting is expressed only through each row's own fields, such as
 * level and parent_id. Only book_name and the row list have getters.
 */
package com.sybelia.teacher_eng.prim_math.javabean.catalog;

import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.javabean.menu.MenuClassData;

import java.util.List;

public class CatalogResult {
    private ResultBean resultBean;
    private String book_name;
    private String book_id;
    private String book_grade_id;
    private String book_subject_id;
    private List<MenuClassData> classDatas;
    private List<ChapterLevelBean> data;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public String getBook_name() { return book_name; }
    public void setBook_name(String book_name) { this.book_name = book_name; }
    public void setBook_id(String book_id) { this.book_id = book_id; }
    public void setBook_grade_id(String book_grade_id) { this.book_grade_id = book_grade_id; }
    public void setBook_subject_id(String book_subject_id) { this.book_subject_id = book_subject_id; }
    public void setClassDatas(List<MenuClassData> classDatas) { this.classDatas = classDatas; }
    public List<ChapterLevelBean> getData() { return data; }
    public void setData(List<ChapterLevelBean> data) { this.data = data; }
}
