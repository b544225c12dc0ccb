/*
 * Wraps a class reply: the ResultBean, a class name and a list of UnitClassSituation rows.
 * ClassStudyInfoActivity casts its success object to this type and hands only the row list on to
 * ClassStudyInfoFragment.
 */
package com.sybelia.teacher_eng.javabean.menu;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.List;

public class UnitClassDataResult {
    private ResultBean resultBean;
    private List<UnitClassSituation> unitClassSituations;
    private String class_name;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public List<UnitClassSituation> getUnitClassSituations() { return unitClassSituations; }
    public void setUnitClassSituations(List<UnitClassSituation> unitClassSituations) { this.unitClassSituations = unitClassSituations; }
    public void setClass_name(String class_name) { this.class_name = class_name; }
}
