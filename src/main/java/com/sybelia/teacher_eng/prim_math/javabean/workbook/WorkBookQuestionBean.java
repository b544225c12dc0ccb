/*
 * Holds one workbook question as received: display_type, id, lelel_1_number, lelel_2_number and
 * question_id as Strings, the Question body, an ArrayList of Ask entries and a list of
 * WorkBookKnowledgeBean items. ask_list is declared as ArrayList, so its setter needs that
 * concrete type, while knowledge_list accepts any List. WorkBookQuestionResultBean keeps a list of
 * these.
 */
package com.sybelia.teacher_eng.prim_math.javabean.workbook;

import com.sybelia.teacher_eng.javabean.WorkBookKnowledgeBean;
import com.sybelia.teacher_eng.javabean.test.Ask;
import com.sybelia.teacher_eng.javabean.test.Question;

import java.util.ArrayList;
import java.util.List;

public class WorkBookQuestionBean {
    private String display_type;
    private String id;
    private String lelel_1_number;
    private String lelel_2_number;
    private String question_id;
    private Question question;
    private ArrayList<Ask> ask_list;
    private List<WorkBookKnowledgeBean> knowledge_list;

    public void setDisplay_type(String display_type) { this.display_type = display_type; }
    public void setId(String id) { this.id = id; }
    public void setLelel_1_number(String lelel_1_number) { this.lelel_1_number = lelel_1_number; }
    public void setLelel_2_number(String lelel_2_number) { this.lelel_2_number = lelel_2_number; }
    public void setQuestion_id(String question_id) { this.question_id = question_id; }
    public void setQuestion(Question question) { this.question = question; }
    public void setAsk_list(ArrayList<Ask> ask_list) { this.ask_list = ask_list; }
    public void setKnowledge_list(List<WorkBookKnowledgeBean> knowledge_list) { this.knowledge_list = knowledge_list; }
}
