/*
 * Pairs a ResultBean with SchoolBean entries; unlike the other result classes, the setter requires
 * an ArrayList, not any List.
 */
package com.sybelia.teacher_eng.set.Javabean.register;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.ArrayList;

public class SchoolDataResult {
    private ResultBean resultBean;
    private ArrayList<SchoolBean> schoolBeanList;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setSchoolBeanList(ArrayList<SchoolBean> schoolBeanList) { this.schoolBeanList = schoolBeanList; }
}
