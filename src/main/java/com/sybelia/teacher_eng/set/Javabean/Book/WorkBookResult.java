/*
 * Pairs a ResultBean with a list of BookBean entries; getWorkbook_list returns the very list
 * passed to the setter, so changes made by either side are seen by both.
 */
package com.sybelia.teacher_eng.set.Javabean.Book;

import com.sybelia.teacher_eng.javabean.BookBean;
import com.sybelia.teacher_eng.javabean.ResultBean;

import java.util.List;

public class WorkBookResult {
    private ResultBean resultBean;
    private List<BookBean> workbook_list;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public List<BookBean> getWorkbook_list() { return workbook_list; }
    public void setWorkbook_list(List<BookBean> workbook_list) { this.workbook_list = workbook_list; }
}
