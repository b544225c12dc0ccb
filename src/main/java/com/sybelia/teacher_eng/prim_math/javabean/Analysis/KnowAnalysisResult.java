/*
 * Wraps a reply's ResultBean together with the ArrayList of KnowAnalysis entries it carries.
 */
package com.sybelia.teacher_eng.prim_math.javabean.Analysis;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.ArrayList;

public class KnowAnalysisResult {
    private ResultBean resultBean;
    private ArrayList<KnowAnalysis> data;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setData(ArrayList<KnowAnalysis> data) { this.data = data; }
}
