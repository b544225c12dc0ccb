/*
 * Holds one word entry with its audio, example, lesson and translation texts, plus its play state.
 * It is Serializable, so it can be carried in a Bundle. The example fields, id and isPlayed have
 * setters only.
 */
package com.sybelia.teacher_eng.javabean;

import java.io.Serializable;

public class KnowledgeData implements Serializable {
    private String audio;
    private String example;
    private String example_translation;
    private String id;
    private String image_url;
    private String lesson;
    private String lesson_translation;
    private String phonetic;
    private String translation;
    private String word;
    /**
     * A string flag rather than a boolean, which starts as "false" instead of null.
     */
    private String is_now = "false";
    /**
     * Stays null until it is set, and no getter here reads it.
     */
    private String isPlayed;
    /**
     * An int that starts at 0.
     */
    private int playTime;

    public String getAudio() { return audio; }
    public void setAudio(String audio) { this.audio = audio; }
    public void setExample(String example) { this.example = example; }
    public void setExample_translation(String example_translation) { this.example_translation = example_translation; }
    public void setId(String id) { this.id = id; }
    public String getImage_url() { return image_url; }
    public void setImage_url(String image_url) { this.image_url = image_url; }
    public String getLesson() { return lesson; }
    public void setLesson(String lesson) { this.lesson = lesson; }
    public String getLesson_translation() { return lesson_translation; }
    public void setLesson_translation(String lesson_translation) { this.lesson_translation = lesson_translation; }
    public String getPhonetic() { return phonetic; }
    public void setPhonetic(String phonetic) { this.phonetic = phonetic; }
    public String getTranslation() { return translation; }
    public void setTranslation(String translation) { this.translation = translation; }
    public String getWord() { return word; }
    public void setWord(String word) { this.word = word; }
    public String getIs_now() { return is_now; }
    public void setIs_now(String is_now) { this.is_now = is_now; }
    public void setIsPlayed(String isPlayed) { this.isPlayed = isPlayed; }
    public int getPlayTime() { return playTime; }
    public void setPlayTime(int playTime) { this.playTime = playTime; }
}
