/*
 * Pairs a ResultBean with a list of CityNodeBean cities; the list field is named cityNodeBeanList,
 * and both fields are filled through setters only.
 */
package com.sybelia.teacher_eng.set.Javabean.register;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.List;

public class CityNoteResult {
    private ResultBean resultBean;
    private List<CityNodeBean> cityNodeBeanList;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setCityNodeBeanList(List<CityNodeBean> cityNodeBeanList) { this.cityNodeBeanList = cityNodeBeanList; }
}
