/*
 * Holds a flag and a list of sent notices. Each notice carries a title, a start date and time, the
 * message text and the classes it went to. All fields have getters only.
 */
package com.sybelia.teacher_eng.javabean;

import java.util.List;

public class NotifyBean {
    /**
     * An int that reads 0 when never set.
     */
    private int mes_flag;
    private List<MeslistBean> meslist;

    public int getMes_flag() { return mes_flag; }
    public List<MeslistBean> getMeslist() { return meslist; }

    public static class MeslistBean {
        private String title;
        private String begin_date;
        private String begin_time;
        private String sms_content;
        private List<ClassListBean> class_list;

        public String getTitle() { return title; }
        public String getBegin_date() { return begin_date; }
        public String getBegin_time() { return begin_time; }
        public String getSms_content() { return sms_content; }
        public List<ClassListBean> getClass_list() { return class_list; }

        public static class ClassListBean {
            private String unit_class_name;

            public String getUnit_class_name() { return unit_class_name; }
        }
    }
}
