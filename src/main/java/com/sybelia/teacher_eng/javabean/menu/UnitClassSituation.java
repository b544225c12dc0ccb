/*
 * Holds one row of the list that ClassStudyInfoActivity gives to ClassStudyInfoFragment and its
 * adapter, with all eight values kept as Strings, counts included. Nothing converts or checks the
 * values on the way in, so any numeric display, total or sort has to parse them and allow for null
 * or non-numeric text.
 */
package com.sybelia.teacher_eng.javabean.menu;

public class UnitClassSituation {
    private String focused;
    private String master_count;
    private String n_master_count;
    private String portrait;
    private String real_name;
    private String test_count;
    private String user_id;
    private String wrong_count;

    public void setFocused(String focused) { this.focused = focused; }
    public String getMaster_count() { return master_count; }
    public void setMaster_count(String master_count) { this.master_count = master_count; }
    public String getN_master_count() { return n_master_count; }
    public void setN_master_count(String n_master_count) { this.n_master_count = n_master_count; }
    public void setPortrait(String portrait) { this.portrait = portrait; }
    public String getReal_name() { return real_name; }
    public void setReal_name(String real_name) { this.real_name = real_name; }
    public String getTest_count() { return test_count; }
    public void setTest_count(String test_count) { this.test_count = test_count; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getWrong_count() { return wrong_count; }
    public void setWrong_count(String wrong_count) { this.wrong_count = wrong_count; }
}
