/*
 * Relative endpoint paths for the middle-school math teacher screens, all under /tea/math2/ except
 * GET_SERVER_TIME, which sits under /tea/math/. Constants containing %s are templates for
 * String.format, which fills the placeholders left to right and throws if given fewer arguments
 * than there are placeholders. The paths ending in "?" or "=" need a query value or parameter list
 * appended.
 */
package com.sybelia.teacher_eng.mid_math.util;

public class MathMidUrls {
    /**
     * 初中数学题库学习接口，传参数catalog_id
     */
    public static final String KNOWLEDGE_LEARN = "/tea/math2/catalog/%s/knowledge/";
    /**
     * 章节测试
     */
    public static final String KNOWLEDGE_QUES = "/tea/math2/workbook/catalog/%s/question/";
    /**
     * Fixed catalog root with no placeholder; KNOWLEDGE_LEARN is this same path followed by a
     * catalog id and "knowledge/".
     */
    public static final String MATH2_CATALOG = "/tea/math2/catalog/";
    /**
     * Workbook catalog root; KNOWLEDGE_QUES extends it with one id and "question/".
     */
    public static final String MATH2_WORKBOOK_CATALOG = "/tea/math2/workbook/catalog/";
    /**
     * 题库分析
     */
    public static final String WORKBOOK_KNOWLEDGE_ANA = "/tea/math2/workbook/analysis/knowledge/explain/%s";
    /**
     * Three placeholders, so String.format needs three arguments; for example ("a","b","c") gives
     * .../analysis/knowledge/a/b/c.
     */
    public static final String WORKBOOK_KNOWLEDGE_LEARN = "/tea/math2/workbook/analysis/knowledge/%s/%s/%s";
    /**
     * Two placeholders; it differs from WORKBOOK_PERSON_QUES only in the segment before them,
     * knowledge versus question.
     */
    public static final String WORKBOOK_PERSON_KNOW = "/tea/math2/workbook/analysis/detail/knowledge/%s/%s";
    public static final String WORKBOOK_PERSON_QUES = "/tea/math2/workbook/analysis/detail/question/%s/%s";
    /**
     * Three placeholders under analysis/question/, filled in order like WORKBOOK_KNOWLEDGE_LEARN.
     */
    public static final String WORKBOOK_QUES = "/tea/math2/workbook/analysis/question/%s/%s/%s";
    /**
     * 题解析
     */
    public static final String WORKBOOK_QUES_ANA = "/tea/math2/workbook/analysis/question/explain/%s";
    /**
     * 单元分析
     */
    public static final String WORKBOOK_UNIT_ANA = "/tea/math2/workbook/analysis/rank/%s/%s/%s";
    /**
     * Same three-argument shape as WORKBOOK_QUES with an extra stat/ segment; it is the last final
     * constant, so the paths declared after it can be reassigned at run time.
     */
    public static final String WORKBOOK_WRONG_QUES = "/tea/math2/workbook/analysis/question/stat/%s/%s/%s";

    //    题库使用
    public static String GET_WORKBOOK_SOURCE_INTERF = "/tea/math2/task/source/?cid=";
    //获得服务器时间
    public static String GET_SERVER_TIME = "/tea/math/task/servertime/";
    //获得任务列表
    public static String GET_TASK_LIST = "/tea/math2/task/list/?";
    //	发布测试题接口
    public static String GET_PUB_TEST_INTERF = "/tea/math2/task/questions/?cids=";
    //	提交任务接口
    public static String GET_SEND_TASK_INTERF = "/tea/math2/task/add_task/";
    //	查看班级列表接口
    public static String GET_TASK_ANGLASIS_CLASS_INTERF = "/tea/math2/task/get_class/";
    //删除任务接口
    public static String DELETE_TASK_INTERF = "/tea/math2/task/cancel_task/";
    //	查看班级排名
    public static String GET_TASK_CLASS_RANK = "/tea/math2/task/rank/";
    //接口获得题目各选了的人数统计
    public static String GET_TASK_ANALY_QUESTION_STAT = "/tea/math2/task/question/stat/";
    //接口获得还没做,做对,做错的人员分布
    public static String GET_TASK_ANALY_QUESTION = "/tea/math2/task/question/";
    //接口获得知识点列表,正确率
    public static String GET_TASK_ANALY_KNOWLEDGE = "/tea/math2/task/knowledge/";
    //	获得班级人数问津情况接口url
    public static String GET_SITUATION_INTERF = "/tea/math2/class/";
    //	重点关注数据接口url
    public static String GET_FOCUS = "/tea/math2/focus/";

}
