/*
 * Holds one entry of AnalysisiData's stu_list: wrong count, student name, user id and rank, all as
 * Strings stored without checks.
 */
package com.sybelia.teacher_eng.prim_math.javabean.Analysis;

public class AnalysisStu {
    private String wrong_count;
    private String stu_name;
    private String user_id;
    private String rank;

    public void setWrong_count(String wrong_count) { this.wrong_count = wrong_count; }
    public void setStu_name(String stu_name) { this.stu_name = stu_name; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public void setRank(String rank) { this.rank = rank; }
}
