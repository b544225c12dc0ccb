/*
 * Carries one book-setup response: a ResultBean, a grade id and two lists, GradeListBean grades
 * and SubjectBean subjects. Each setter stores the reference it is given, and each getter returns
 * that same object.
 */
package com.sybelia.teacher_eng.set.Javabean.Book;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.List;

public class BookResult {
    private ResultBean resultBean;
    /**
     * Kept as a String like every id in these beans; nothing here parses it.
     */
    private String grade_id;
    private List<GradeListBean> grade_list;
    private List<SubjectBean> subject_list;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public String getGrade_id() { return grade_id; }
    public void setGrade_id(String grade_id) { this.grade_id = grade_id; }
    public List<GradeListBean> getGrade_list() { return grade_list; }
    public void setGrade_list(List<GradeListBean> grade_list) { this.grade_list = grade_list; }
    public List<SubjectBean> getSubject_list() { return subject_list; }
    public void setSubject_list(List<SubjectBean> subject_list) { this.subject_list = subject_list; }
}
