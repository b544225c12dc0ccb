/*
 * Holds a question's content text with one ImageBean stored in the field images.
 */
package com.sybelia.teacher_eng.javabean.test;

public class Question {
    private String content;
    private ImageBean images;

    public void setContent(String content) { this.content = content; }
    public void setImages(ImageBean images) { this.images = images; }
}
