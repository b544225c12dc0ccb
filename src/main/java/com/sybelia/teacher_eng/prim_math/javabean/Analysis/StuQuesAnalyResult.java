/*
 * Holds one question for a reply: its ResultBean, a display string, the Question body and the list
 * of Ask entries under it, each with its own Answer and Options.
 */
package com.sybelia.teacher_eng.prim_math.javabean.Analysis;

import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.javabean.test.Ask;
import com.sybelia.teacher_eng.javabean.test.Question;

import java.util.List;

public class StuQuesAnalyResult {
    private ResultBean resultBean;
    private String display;
    private Question question;
    private List<Ask> ask_list;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setDisplay(String display) { this.display = display; }
    public void setQuestion(Question question) { this.question = question; }
    public void setAsk_list(List<Ask> ask_list) { this.ask_list = ask_list; }
}
