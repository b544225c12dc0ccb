/*
 * Pairs a ResultBean with a list of AreaNoteBean stored under the name data, reusing the register
 * package's area bean.
 */
package com.sybelia.teacher_eng.set.Javabean.set;

import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.set.Javabean.register.AreaNoteBean;

import java.util.List;

public class AreaNoteBeanResult {
    private ResultBean resultBean;
    private List<AreaNoteBean> data;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setData(List<AreaNoteBean> data) { this.data = data; }
}
