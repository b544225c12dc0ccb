/*
 * Holds a workbook item's name, content, video image and video address, with setters only.
 */
package com.sybelia.teacher_eng.javabean;

public class WorkBookKnowledgeBean {
    private String content;
    private String name;
    private String video_image;
    private String video_url;

    public void setContent(String content) { this.content = content; }
    public void setName(String name) { this.name = name; }
    public void setVideo_image(String video_image) { this.video_image = video_image; }
    public void setVideo_url(String video_url) { this.video_url = video_url; }
}
