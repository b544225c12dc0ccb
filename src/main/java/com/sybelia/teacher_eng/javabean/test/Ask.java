/*
 * Gathers one ask entry: its id, video_image and video_url strings, a user_answer string, one
 * Answer, the list of Option choices and a SubjectImageBean subject. StuQuesAnalyResult and
 * WorkBookQuestionBean both hold lists of these, so a change to its fields affects both payloads.
 */
package com.sybelia.teacher_eng.javabean.test;

import java.util.ArrayList;

public class Ask {
    private String ask_id;
    private String video_image;
    private String video_url;
    private String user_answer;
    private Answer answer;
    private ArrayList<Option> options;
    private SubjectImageBean subject;

    public void setAsk_id(String ask_id) { this.ask_id = ask_id; }
    public void setVideo_image(String video_image) { this.video_image = video_image; }
    public void setVideo_url(String video_url) { this.video_url = video_url; }
    public void setUser_answer(String user_answer) { this.user_answer = user_answer; }
    public void setAnswer(Answer answer) { this.answer = answer; }
    public void setOptions(ArrayList<Option> options) { this.options = options; }
    public void setSubject(SubjectImageBean subject) { this.subject = subject; }
}
