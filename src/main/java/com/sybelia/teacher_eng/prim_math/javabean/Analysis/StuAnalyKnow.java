/*
 * Holds one knowledge entry for a student: know_name, know_id and a master value kept as a String.
 */
package com.sybelia.teacher_eng.prim_math.javabean.Analysis;

public class StuAnalyKnow {
    private String know_name;
    private String know_id;
    private String master;

    public void setKnow_name(String know_name) { this.know_name = know_name; }
    public void setKnow_id(String know_id) { this.know_id = know_id; }
    public void setMaster(String master) { this.master = master; }
}
