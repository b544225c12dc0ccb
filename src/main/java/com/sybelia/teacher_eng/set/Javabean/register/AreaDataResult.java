/*
 * Pairs a ResultBean with a list of AreaNoteBean areas; both fields have setters and no getters in
 * this class.
 */
package com.sybelia.teacher_eng.set.Javabean.register;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.List;

public class AreaDataResult {
    private ResultBean resultBean;
    private List<AreaNoteBean> areaNodeBeanList;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setAreaNodeBeanList(List<AreaNoteBean> areaNodeBeanList) { this.areaNodeBeanList = areaNodeBeanList; }
}
