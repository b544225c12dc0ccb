/*
 * Pairs a ResultBean with a GradeBean list; each GradeBean arrives fully built, because that class
 * offers only a constructor.
 */
package com.sybelia.teacher_eng.set.Javabean.register;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.List;

public class GradeDataResult {
    private ResultBean resultBean;
    private List<GradeBean> gradeBeans;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setGradeBeans(List<GradeBean> gradeBeans) { this.gradeBeans = gradeBeans; }
}
