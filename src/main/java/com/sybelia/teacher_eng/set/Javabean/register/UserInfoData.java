/*
 * Holds a ResultBean with a username and a password as plain Strings; all three are only set, with
 * no getters in this class.
 */
package com.sybelia.teacher_eng.set.Javabean.register;

import com.sybelia.teacher_eng.javabean.ResultBean;

public class UserInfoData {
    private ResultBean resultBean;
    private String username;
    private String password;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public void setUsername(String username) { this.username = username; }
    public void setPassword(String password) { this.password = password; }
}
