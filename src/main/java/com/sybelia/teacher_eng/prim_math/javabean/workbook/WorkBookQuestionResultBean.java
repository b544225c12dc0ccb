/*
 * Wraps a workbook reply: the ResultBean, a catalog_name, an is_open value and the list of
 * WorkBookQuestionBean entries. Each is held by reference as given and stays null until set.
 */
package com.sybelia.teacher_eng.prim_math.javabean.workbook;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.List;

public class WorkBookQuestionResultBean {
    private ResultBean resultBean;
    private String catalog_name;
    private String is_open;
    private List<WorkBookQuestionBean> workbookQuestionBeanlist;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setCatalog_name(String catalog_name) { this.catalog_name = catalog_name; }
    public void setIs_open(String is_open) { this.is_open = is_open; }
    public void setWorkbookQuestionBeanlist(List<WorkBookQuestionBean> workbookQuestionBeanlist) { this.workbookQuestionBeanlist = workbookQuestionBeanlist; }
}
