/*
 * Pairs an image url with an align string; used singly and in lists.
 */
package com.sybelia.teacher_eng.javabean.test;

public class ImageBean {
    private String url;
    private String align;

    public void setUrl(String url) { this.url = url; }
    public void setAlign(String align) { this.align = align; }
}
