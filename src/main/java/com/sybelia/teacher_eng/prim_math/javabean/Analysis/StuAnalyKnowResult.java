/*
 * Wraps a reply's ResultBean with its list of StuAnalyKnow entries; each field stays null until
 * its setter runs.
 */
package com.sybelia.teacher_eng.prim_math.javabean.Analysis;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.List;

public class StuAnalyKnowResult {
    private ResultBean resultBean;
    private List<StuAnalyKnow> stuAnalyKnows;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setStuAnalyKnows(List<StuAnalyKnow> stuAnalyKnows) { this.stuAnalyKnows = stuAnalyKnows; }
}
