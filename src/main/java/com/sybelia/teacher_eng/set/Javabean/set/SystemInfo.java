/*
 * One notice entry with a title, content and time, all Strings; the time is kept as given and
 * never parsed.
 */
package com.sybelia.teacher_eng.set.Javabean.set;

public class SystemInfo {
    private String content;
    private String time;
    private String title;

    public void setContent(String content) { this.content = content; }
    public void setTime(String time) { this.time = time; }
    public void setTitle(String title) { this.title = title; }
}
