/*
 * Holds a single knowledge item for a reply, not a list: its ResultBean, know_id, know_name,
 * content text, and two video strings, video_url and video_image. All values are Strings stored
 * exactly as given, with no checks or conversion.
 */
package com.sybelia.teacher_eng.prim_math.javabean.Analysis;

import com.sybelia.teacher_eng.javabean.ResultBean;

public class StuKnowAnalyResult {
    private ResultBean resultBean;
    private String video_url;
    private String video_image;
    private String content;
    private String know_id;
    private String know_name;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setVideo_url(String video_url) { this.video_url = video_url; }
    public void setVideo_image(String video_image) { this.video_image = video_image; }
    public void setContent(String content) { this.content = content; }
    public void setKnow_id(String know_id) { this.know_id = know_id; }
    public void setKnow_name(String know_name) { this.know_name = know_name; }
}
