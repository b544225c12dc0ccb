/*
 * Every endpoint path is a String constant that starts with '/', meant to be joined after httpStr,
 * which takes its value from ConnectToServer.BASE_URL. A path that ends in '=' expects one value
 * appended straight after it; for example, getVersionInterf + 12 forms
 * '/tea/system/version/?version_code=12'.
 */
package com.sybelia.teacher_eng.utils;

import com.sybelia.teacher_eng.api.ConnectToServer;

/** 接口路径，RequestServer 在前面加上 httpStr */
public class Constant {
    /**
     * Tools.getDownloadUrl joins this with a path that already starts with '/', adding nothing in
     * between, so a BASE_URL ending in '/' would give a double slash.
     */
    public static final String httpStr = ConnectToServer.BASE_URL;

    public static final String getGoldInfo = "/tea/gold/";                       //金币中心
    public static final String getLoginInterf = "/account/login/";               //登录
    public static final String getVersionInterf = "/tea/system/version/?version_code=";   //版本检查
    public static final String getMenuInterf = "/tea/menu/";                     //菜单
    public static final String getNotifyListInterf = "/tea/notice/list/";        //通知列表
    public static final String getNotifyClassInterf = "/tea/notice/class/";      //通知班级、发通知
    public static final String getNotifyStudentInterf = "/tea/notice/students/?class_id=";   //班级学生
    public static final String getClassSituationInterf = "/tea/class/situation/?class_id=";  //班级学习情况
    public static final String getSituationInterf = "/tea/student/situation/";   //学生学习情况
    public static final String getCatalogInterf = "/tea/catalog/";               //教材目录
    public static final String getCatalogWordInterf = "/tea/catalog/word/";      //单词
    public static final String getCatalogSentenceInterf = "/tea/catalog/sentence/";   //句型
    /**
     * This path and the next both take a subject id appended directly.
     */
    public static final String getBookSetInterf = "/tea/book/grade/?subject_id=";     //年级与教材
    public static final String getWorkBookInterf = "/tea/book/list/?subject_id=";     //年级下的教材
    public static final String getSetBookInterf = "/tea/book/set/";              //选择教材
}
