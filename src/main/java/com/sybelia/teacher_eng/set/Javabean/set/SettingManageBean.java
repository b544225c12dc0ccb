/*
 * Holds a ResultBean with a user's profile fields: portrait, real name and user id, the current
 * book and workbook, an upload_url, a grade id, and a school id and name. Every field is a String
 * set through its own setter, and the class exposes no getters.
 */
package com.sybelia.teacher_eng.set.Javabean.set;

import com.sybelia.teacher_eng.javabean.ResultBean;

public class SettingManageBean {
    private ResultBean resultBean;
    private String portrait;
    private String real_name;
    private String user_id;
    /**
     * book and workbook are single Strings here, not the BookBean lists used in WorkBookResult.
     */
    private String book;
    private String workbook;
    private String upload_url;
    private String grade_id;
    private String school_id;
    private String school_name;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setPortrait(String portrait) { this.portrait = portrait; }
    public void setReal_name(String real_name) { this.real_name = real_name; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public void setBook(String book) { this.book = book; }
    public void setWorkbook(String workbook) { this.workbook = workbook; }
    public void setUpload_url(String upload_url) { this.upload_url = upload_url; }
    public void setGrade_id(String grade_id) { this.grade_id = grade_id; }
    public void setSchool_id(String school_id) { this.school_id = school_id; }
    public void setSchool_name(String school_name) { this.school_name = school_name; }
}
