/*
 * Holds update, content and version_code as Strings; it is Serializable, and only update and
 * content can be read.
 */
package com.sybelia.teacher_eng.set.Javabean.set;

import java.io.Serializable;

public class VersionCheck implements Serializable {
    private String update;
    private String content;
    private String version_code;

    public String getUpdate() { return update; }
    public String getContent() { return content; }
}
