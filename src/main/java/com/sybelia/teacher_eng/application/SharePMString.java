/*
 * String key constants for stored user values: teacher name, level, user id, session id,
 * experience and login state.
 */
package com.sybelia.teacher_eng.application;

public class SharePMString {

    public static final String NAME="name";        //教师姓名
    public static final String LEVEL="level";      //学段
    public static final String USER_ID="user_id";           //user_id
    /**
     * The fragments read the session id under this same literal "sessionid" key.
     */
    public static final String SESSIONID="sessionid";           //sessionid

    public static final String EXPERIENCE="experience";         //用户经验值
    public static final String LOGIN_STATUE="login_statue";    //登录状态

}
