/*
 * Holds an Ask's subject as content text plus images, given both as one ImageBean and as a list.
 */
package com.sybelia.teacher_eng.javabean.test;

import java.util.ArrayList;

public class SubjectImageBean {
    private String content;
    private ImageBean image;
    private ArrayList<ImageBean> images;

    public void setContent(String content) { this.content = content; }
    public void setImage(ImageBean image) { this.image = image; }
    public void setImages(ArrayList<ImageBean> images) { this.images = images; }
}
