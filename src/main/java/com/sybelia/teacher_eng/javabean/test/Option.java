/*
 * Holds one choice of an Ask: content, option string, is_right text, opt_id, and images given both
 * as one ImageBean and as a list. Apart from opt_id, it carries the same fields as Answer.
 */
package com.sybelia.teacher_eng.javabean.test;

import java.util.ArrayList;

public class Option {
    private String content;
    private String option;
    private String is_right;
    private String opt_id;
    private ImageBean image;
    private ArrayList<ImageBean> images;

    public void setContent(String content) { this.content = content; }
    public void setOption(String option) { this.option = option; }
    public void setIs_right(String is_right) { this.is_right = is_right; }
    public void setOpt_id(String opt_id) { this.opt_id = opt_id; }
    public void setImage(ImageBean image) { this.image = image; }
    public void setImages(ArrayList<ImageBean> images) { this.images = images; }
}
