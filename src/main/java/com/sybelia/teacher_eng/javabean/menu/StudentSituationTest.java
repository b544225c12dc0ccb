/*
 * Holds one test's id, name and wrong count as Strings; StudentSituationActivity prints the name
 * and wrong count on one line, so a null value appears there as the text null.
 */
package com.sybelia.teacher_eng.javabean.menu;

import java.io.Serializable;

public class StudentSituationTest implements Serializable {
    private String test_id;
    private String test_name;
    private String wrong_count;

    public void setTest_id(String test_id) { this.test_id = test_id; }
    public String getTest_name() { return test_name; }
    public void setTest_name(String test_name) { this.test_name = test_name; }
    public String getWrong_count() { return wrong_count; }
    public void setWrong_count(String wrong_count) { this.wrong_count = wrong_count; }
}
