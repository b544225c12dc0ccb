/*
 * Holds an ad's image and link text; it has setters only.
 */
package com.sybelia.teacher_eng.javabean;

public class AdBean {
    private String img;
    private String url;

    public void setImg(String img) { this.img = img; }
    public void setUrl(String url) { this.url = url; }
}
