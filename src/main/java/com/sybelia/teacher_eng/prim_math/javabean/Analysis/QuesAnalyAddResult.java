/*
 * Wraps a reply's ResultBean with two String lists, right_members and wrong_members. Both are
 * stored by reference, so later changes made by the supplier show through.
 */
package com.sybelia.teacher_eng.prim_math.javabean.Analysis;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.List;

public class QuesAnalyAddResult {
    private ResultBean resultBean;
    private List<String> right_members;
    private List<String> wrong_members;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setRight_members(List<String> right_members) { this.right_members = right_members; }
    public void setWrong_members(List<String> wrong_members) { this.wrong_members = wrong_members; }
}
