/*
 * Describes an answer as content text, a single ImageBean, a list of ImageBeans, an is_right
 * string and an option string; Ask holds one of these, and Option has the same fields plus opt_id.
 */
package com.sybelia.teacher_eng.javabean.test;

import java.util.ArrayList;

public class Answer {
    private String content;
    private ImageBean image;
    private ArrayList<ImageBean> images;
    private String is_right;
    private String option;

    public void setContent(String content) { this.content = content; }
    public void setImage(ImageBean image) { this.image = image; }
    public void setImages(ArrayList<ImageBean> images) { this.images = images; }
    public void setIs_right(String is_right) { this.is_right = is_right; }
    public void setOption(String option) { this.option = option; }
}
