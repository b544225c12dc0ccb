/*
 * Describes one class entry: city code and name, class number, department id, grade number, school
 * id and name, and a unit class name and id. All nine fields are Strings with setters only.
 */
package com.sybelia.teacher_eng.set.Javabean.set;

public class ClassSetData {
    private String city_code;
    private String city_name;
    private String class_number;
    private String dept_id;
    private String grade_number;
    private String school_id;
    private String school_name;
    /**
     * unit_class_name and unit_class_id form a second name and id pair, separate from
     * class_number.
     */
    private String unit_class_name;
    private String unit_class_id;

    public void setCity_code(String city_code) { this.city_code = city_code; }
    public void setCity_name(String city_name) { this.city_name = city_name; }
    public void setClass_number(String class_number) { this.class_number = class_number; }
    public void setDept_id(String dept_id) { this.dept_id = dept_id; }
    public void setGrade_number(String grade_number) { this.grade_number = grade_number; }
    public void setSchool_id(String school_id) { this.school_id = school_id; }
    public void setSchool_name(String school_name) { this.school_name = school_name; }
    public void setUnit_class_name(String unit_class_name) { this.unit_class_name = unit_class_name; }
    public void setUnit_class_id(String unit_class_id) { this.unit_class_id = unit_class_id; }
}
