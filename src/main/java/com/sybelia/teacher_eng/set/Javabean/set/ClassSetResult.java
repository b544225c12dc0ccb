/*
 * Pairs a ResultBean with the list of ClassSetData entries, stored by reference through setters
 * only.
 */
package com.sybelia.teacher_eng.set.Javabean.set;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.List;

public class ClassSetResult {
    private ResultBean resultBean;
    private List<ClassSetData> classSetDatas;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setClassSetDatas(List<ClassSetData> classSetDatas) { this.classSetDatas = classSetDatas; }
}
