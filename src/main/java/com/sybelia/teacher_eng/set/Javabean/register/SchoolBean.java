/*
 * One school: name, id and ecid, all Strings set through setters and not read back by this class.
 */
package com.sybelia.teacher_eng.set.Javabean.register;

public class SchoolBean {
    private String name;
    private String id;
    private String ecid;

    public void setName(String name) { this.name = name; }
    public void setId(String id) { this.id = id; }
    public void setEcid(String ecid) { this.ecid = ecid; }
}
