/*
 * Holds a chapter's name, its lesson and its list of sentences. Each sentence has text, a
 * translation, a speaker name, role audio, a duration and play state. Most fields have getters
 * only; the role audio and the play fields can also be set.
 */
package com.sybelia.teacher_eng.javabean;

import java.io.Serializable;
import java.util.List;

public class KnowledgeSentenceBean implements Serializable {
    private String chapter_name;
    private LessonBean lesson;
    private List<SentencesBean> sentences;

    public String getChapter_name() { return chapter_name; }
    public LessonBean getLesson() { return lesson; }
    public List<SentencesBean> getSentences() { return sentences; }

    /**
     * The nested types are Serializable too, because serializing the outer bean also serializes
     * these fields.
     */
    public static class LessonBean implements Serializable {
        private String title;

        public String getTitle() { return title; }
    }

    public static class SentencesBean implements Serializable {
        private String text;
        private String translation;
        private String name_en;
        private String role_audio;
        /**
         * The duration is kept as text, not as a number.
         */
        private String duration;
        /**
         * The play state starts as false, false and 0.
         */
        private boolean isPlaying;
        private boolean isPlayed;
        private int playTime;

        public String getText() { return text; }
        public String getTranslation() { return translation; }
        public String getName_en() { return name_en; }
        public String getRole_audio() { return role_audio; }
        public void setRole_audio(String role_audio) { this.role_audio = role_audio; }
        public String getDuration() { return duration; }
        public boolean getIsPlaying() { return isPlaying; }
        public void setIsPlaying(boolean isPlaying) { this.isPlaying = isPlaying; }
        public void setIsPlayed(boolean isPlayed) { this.isPlayed = isPlayed; }
        public void setPlayTime(int playTime) { this.playTime = playTime; }
    }
}
