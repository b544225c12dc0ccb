/*
 * Pairs a k_id with a k_name; StudentSituationActivity reads only k_name, joining a list's names
 * with 、.
 */
package com.sybelia.teacher_eng.javabean.menu;

import java.io.Serializable;

public class StudentSituationMaster implements Serializable {
    private String k_id;
    private String k_name;

    public void setK_id(String k_id) { this.k_id = k_id; }
    public String getK_name() { return k_name; }
    public void setK_name(String k_name) { this.k_name = k_name; }
}
