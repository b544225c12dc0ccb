/*
 * Holds one question row: qid, display, nright, nwrong, number1, number2 and is_right, all as
 * Strings. Nothing here ties the counts together, so any total or percentage must be parsed and
 * computed by the reader.
 */
package com.sybelia.teacher_eng.prim_math.javabean.Analysis;

public class QuestionAnalysis {
    private String display;
    private String nright;
    private String number1;
    private String number2;
    private String nwrong;
    private String qid;
    private String is_right;

    public void setDisplay(String display) { this.display = display; }
    public void setNright(String nright) { this.nright = nright; }
    public void setNumber1(String number1) { this.number1 = number1; }
    public void setNumber2(String number2) { this.number2 = number2; }
    public void setNwrong(String nwrong) { this.nwrong = nwrong; }
    public void setQid(String qid) { this.qid = qid; }
    public void setIs_right(String is_right) { this.is_right = is_right; }
}
