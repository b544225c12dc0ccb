/*
 * Holds a base server address that is read once from a system property when the class loads.
 */
package com.sybelia.teacher_eng.api;

/** 服务器地址：取自系统属性 server.url，默认本机 */
public class ConnectToServer {
    public static final String BASE_URL = System.getProperty("server.url", "http://127.0.0.1:8765");
}
