/*
 * Wraps a reply's ResultBean with its list of QuestionAnalysis rows; each field is set
 * independently and stays null until set.
 */
package com.sybelia.teacher_eng.prim_math.javabean.Analysis;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.List;

public class QuestionAnalysisResult {
    private ResultBean resultBean;
    private List<QuestionAnalysis> questionAnalysises;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setQuestionAnalysises(List<QuestionAnalysis> questionAnalysises) { this.questionAnalysises = questionAnalysises; }
}
