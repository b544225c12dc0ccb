/*
 * Pairs a ResultBean with a list of SystemInfo entries under the field data, filled through
 * setters only.
 */
package com.sybelia.teacher_eng.set.Javabean.set;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.List;

public class SystemInfoResult {
    private ResultBean resultBean;
    private List<SystemInfo> data;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setData(List<SystemInfo> data) { this.data = data; }
}
