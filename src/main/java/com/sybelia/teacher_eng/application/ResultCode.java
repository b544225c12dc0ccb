/*
 * Integer return codes for method results, shared across the app: success, failure, update and a
 * network request error.
 */
package com.sybelia.teacher_eng.application;

/**
 *
 * 方法的返回码
 */
public class ResultCode {
    public static final int SUCCESS=10000;      //成功
    public static final int FAIL=10001;         //失败
    public static final int UPDATE=10002;       //更新
    public static final int HTTP_RESPONSE_ERROR=10003;      //网络请求错误码
}
