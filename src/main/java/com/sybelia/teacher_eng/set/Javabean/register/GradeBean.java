/*
 * One grade level built in a single constructor call: id, name, type, learn_length, max_class and
 * its own grade_list of GradeListBean entries. The class has no setters or getters, so every value
 * is fixed when the object is built.
 */
package com.sybelia.teacher_eng.set.Javabean.register;

import com.sybelia.teacher_eng.set.Javabean.Book.GradeListBean;

import java.util.List;

public class GradeBean {
    private String id;
    private String name;
    private String type;
    private String learn_length;
    private String max_class;
    private List<GradeListBean> grade_list;

    public GradeBean(String id, String name, String type, String learn_length, String max_class,
            List<GradeListBean> grade_list) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.learn_length = learn_length;
        this.max_class = max_class;
        this.grade_list = grade_list;
    }
}
