/*
 * Holds a student's ids, portrait and name; ClassDetailActivity matches the public id field
 * against stored ids.
 */
package com.sybelia.teacher_eng.javabean;

public class User {
    public String bind_id;
    public String id;
    public String portrait;
    private String username;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
