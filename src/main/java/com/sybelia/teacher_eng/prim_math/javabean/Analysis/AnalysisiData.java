/*
 * Wraps a reply's ResultBean with a list of AnalysisStu entries and four summary values kept as
 * Strings: wrong_count, order, question_count and stu_count. Values are stored as given, so any
 * count still needs parsing before arithmetic.
 */
package com.sybelia.teacher_eng.prim_math.javabean.Analysis;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.List;

public class AnalysisiData {
    private ResultBean resultBean;
    private List<AnalysisStu> stu_list;
    private String wrong_count;
    private String order;
    private String question_count;
    private String stu_count;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setStu_list(List<AnalysisStu> stu_list) { this.stu_list = stu_list; }
    public void setWrong_count(String wrong_count) { this.wrong_count = wrong_count; }
    public void setOrder(String order) { this.order = order; }
    public void setQuestion_count(String question_count) { this.question_count = question_count; }
    public void setStu_count(String stu_count) { this.stu_count = stu_count; }
}
