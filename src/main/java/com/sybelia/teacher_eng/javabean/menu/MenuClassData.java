/*
 * Holds one class entry from a catalog reply as separate String fields, none checked on the way
 * in; CatalogResult keeps a list of these. Counts stay as text, so a caller doing arithmetic must
 * parse them and cope with null or non-numeric values.
 */
package com.sybelia.teacher_eng.javabean.menu;

public class MenuClassData {
    private String student_count;
    private String task_count;
    private String unit_class_id;
    private String unit_class_name;
    private String is_formal;
    private String wrong_question;

    public String getStudent_count() { return student_count; }
    public void setStudent_count(String student_count) { this.student_count = student_count; }
    public void setTask_count(String task_count) { this.task_count = task_count; }
    public String getUnit_class_id() { return unit_class_id; }
    public void setUnit_class_id(String unit_class_id) { this.unit_class_id = unit_class_id; }
    public String getUnit_class_name() { return unit_class_name; }
    public void setUnit_class_name(String unit_class_name) { this.unit_class_name = unit_class_name; }
    public void setIs_formal(String is_formal) { this.is_formal = is_formal; }
    public void setWrong_question(String wrong_question) { this.wrong_question = wrong_question; }
}
