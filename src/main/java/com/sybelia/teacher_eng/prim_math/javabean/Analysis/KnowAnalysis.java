/*
 * Holds one knowledge entry, its id and name, with two string lists, master and n_master. The
 * setters store the list references as given, without copying them.
 */
package com.sybelia.teacher_eng.prim_math.javabean.Analysis;

import java.util.List;

public class KnowAnalysis {
    private String know_id;
    private String know_name;
    private List<String> master;
    private List<String> n_master;

    public void setKnow_id(String know_id) { this.know_id = know_id; }
    public void setKnow_name(String know_name) { this.know_name = know_name; }
    public void setMaster(List<String> master) { this.master = master; }
    public void setN_master(List<String> n_master) { this.n_master = n_master; }
}
