/*
 * Holds the teacher's menu data: the class list, name, school, portrait and several book and
 * feature settings. Only classData, real_name and school_name have getters; the other fields have
 * setters only.
 */
package com.sybelia.teacher_eng.javabean.menu;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.List;

public class MenuBean {
    /**
     * Keeps the reply envelope next to the parsed values.
     */
    private ResultBean resultBean;
    /**
     * MeFragment builds one list row per entry, so this list must not be null when the fragment
     * reads it.
     */
    private List<MenuClassData> classData;
    /**
     * An int that is 0 until set, unlike the string flags below it.
     */
    private int is_gift;
    private String portrait;
    private String real_name;
    private String school_name;
    private String subject_id;
    private String show_analysis;
    private String has_workbook;
    private String has_book;
    private String book_id;
    private String active_id;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public List<MenuClassData> getClassData() { return classData; }
    public void setClassData(List<MenuClassData> classData) { this.classData = classData; }
    public void setIs_gift(int is_gift) { this.is_gift = is_gift; }
    public void setPortrait(String portrait) { this.portrait = portrait; }
    public String getReal_name() { return real_name; }
    public void setReal_name(String real_name) { this.real_name = real_name; }
    public String getSchool_name() { return school_name; }
    public void setSchool_name(String school_name) { this.school_name = school_name; }
    public void setSubject_id(String subject_id) { this.subject_id = subject_id; }
    public void setShow_analysis(String show_analysis) { this.show_analysis = show_analysis; }
    public void setHas_workbook(String has_workbook) { this.has_workbook = has_workbook; }
    public void setHas_book(String has_book) { this.has_book = has_book; }
    public void setBook_id(String book_id) { this.book_id = book_id; }
    public void setActive_id(String active_id) { this.active_id = active_id; }
}
