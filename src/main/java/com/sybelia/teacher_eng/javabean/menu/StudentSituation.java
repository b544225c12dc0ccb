/*
 * Bundles a list of per-test results with two lists of StudentSituationMaster entries, and is
 * passed between screens as a Serializable intent extra. StudentSituationActivity reads it back,
 * prints one line per test and joins each list's names. Both list element types implement
 * Serializable, so their contents can be written along with it.
 */
package com.sybelia.teacher_eng.javabean.menu;

import com.sybelia.teacher_eng.javabean.ResultBean;

import java.io.Serializable;
import java.util.List;

public class StudentSituation implements Serializable {
    private ResultBean resultBean;
    private List<StudentSituationTest> tests;
    private List<StudentSituationMaster> master_knowledge;
    private List<StudentSituationMaster> n_master_knowledge;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public List<StudentSituationTest> getTests() { return tests; }
    public void setTests(List<StudentSituationTest> tests) { this.tests = tests; }
    public List<StudentSituationMaster> getMaster_knowledge() { return master_knowledge; }
    public void setMaster_knowledge(List<StudentSituationMaster> master_knowledge) { this.master_knowledge = master_knowledge; }
    public List<StudentSituationMaster> getN_master_knowledge() { return n_master_knowledge; }
    public void setN_master_knowledge(List<StudentSituationMaster> n_master_knowledge) { this.n_master_knowledge = n_master_knowledge; }
}
