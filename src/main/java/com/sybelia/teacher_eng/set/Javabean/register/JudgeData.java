/*
 * Holds a ResultBean alongside a grade number, a school id and a class number. It also holds a
 * location split into city and county, each with a separate _name field, plus a province. Every
 * field is a String filled by its own setter, and the class has no getters.
 */
package com.sybelia.teacher_eng.set.Javabean.register;

import com.sybelia.teacher_eng.javabean.ResultBean;

public class JudgeData {
    private ResultBean resultBean;
    private String grade_number;
    private String school_id;
    private String class_number;
    private String city;
    private String city_name;
    private String county;
    private String county_name;
    private String province;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setGrade_number(String grade_number) { this.grade_number = grade_number; }
    public void setSchool_id(String school_id) { this.school_id = school_id; }
    public void setClass_number(String class_number) { this.class_number = class_number; }
    public void setCity(String city) { this.city = city; }
    public void setCity_name(String city_name) { this.city_name = city_name; }
    public void setCounty(String county) { this.county = county; }
    public void setCounty_name(String county_name) { this.county_name = county_name; }
    public void setProvince(String province) { this.province = province; }
}
