/*
 * Sends every server request of the app through one private path, and the public methods differ
 * only in the parser they hand to request. Login, sending a notice and setting a book pass no
 * parser, so the caller gets the ResultBean itself. Version data is parsed with Gson, and the
 * other methods use a DomainObject or BookObject method. request reads the session id on the
 * caller's thread, then runs send and the reply parsing on a new thread. It posts the outcome to
 * the main looper, which closes the loading dialog and calls the callback.
 */
package com.sybelia.teacher_eng.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.application.SharePMString;
import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.object.BookObject;
import com.sybelia.teacher_eng.object.DomainObject;
import com.sybelia.teacher_eng.set.Javabean.set.VersionCheck;
import com.sybelia.teacher_eng.utils.Constant;
import com.sybelia.teacher_eng.utils.LoadingUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 网络请求。每个方法的参数：context，接口路径（前面加 Constant.httpStr），params（JSON 文本），回调，
 * showDialog（请求期间显示加载框），withSession（带上 sessionid 的 Cookie），isPost（以 POST 发送 params）。
 * 请求在后台线程发送；成功的回复交给对应的解析方法，结果在主线程交给 onSuccess；服务器拒绝、连不上服务器、
 * 数据无法解析时在主线程把 ResultBean 交给 onFail。
 */
public class RequestServer {

    /**
     * onSuccess gets a parsed object whose type depends on the method used; onFail always gets a
     * ResultBean.
     */
    public interface Callback {
        void onSuccess(Object object);

        void onFail(Object object);
    }

    /** 把成功回复的 ResultBean 解析为页面需要的对象 */
    private interface Parser {
        /**
         * Declared to throw Exception so that any parse error ends in the parse-failure branch of
         * request.
         */
        Object parse(ResultBean bean) throws Exception;
    }

    public static void getLogin(Context context, String url, String params, Callback callback, boolean showDialog, boolean withSession, boolean isPost) {
        request(context, url, params, callback, showDialog, withSession, isPost, null);
    }

    public static void getVersion(Context context, String url, String params, Callback callback, boolean showDialog, boolean withSession, boolean isPost) {
        request(context, url, params, callback, showDialog, withSession, isPost, new Parser() {
            @Override
            public Object parse(ResultBean bean) {
                // Gson turns the data text into a VersionCheck. Gson returns null for an empty
                // string, which sends the caller to onFail.
                return new Gson().fromJson(bean.getData(), VersionCheck.class);
            }
        });
    }

    public static void getMenuData(Context context, String url, String params, Callback callback, boolean showDialog, boolean withSession, boolean isPost) {
        request(context, url, params, callback, showDialog, withSession, isPost, DomainObject::getMenuData);
    }

    public static void getNotifyData(Context context, String url, String params, Callback callback, boolean showDialog, boolean withSession, boolean isPost) {
        request(context, url, params, callback, showDialog, withSession, isPost, DomainObject::getNotifyData);
    }

    public static void getNotifyClassData(Context context, String url, String params, Callback callback, boolean showDialog, boolean withSession, boolean isPost) {
        request(context, url, params, callback, showDialog, withSession, isPost, DomainObject::getNotifyClassData);
    }

    public static void getClassStudentData(Context context, String url, String params, Callback callback, boolean showDialog, boolean withSession, boolean isPost) {
        request(context, url, params, callback, showDialog, withSession, isPost, DomainObject::getNotifyStudentData);
    }

    public static void getSendNotify(Context context, String url, String params, Callback callback, boolean showDialog, boolean withSession, boolean isPost) {
        request(context, url, params, callback, showDialog, withSession, isPost, null);
    }

    public static void getClassSituationData(Context context, String url, String params, Callback callback, boolean showDialog, boolean withSession, boolean isPost) {
        request(context, url, params, callback, showDialog, withSession, isPost, DomainObject::getSituationData);
    }

    public static void getStudentSituationData(Context context, String url, String params, Callback callback, boolean showDialog, boolean withSession, boolean isPost) {
        request(context, url, params, callback, showDialog, withSession, isPost, DomainObject::getStudentSituation);
    }

    public static void getCatalogData(Context context, String url, String params, Callback callback, boolean showDialog, boolean withSession, boolean isPost) {
        request(context, url, params, callback, showDialog, withSession, isPost, DomainObject::getCataLogInfo);
    }

    public static void getCatalogWord(Context context, String url, String params, Callback callback, boolean showDialog, boolean withSession, boolean isPost) {
        request(context, url, params, callback, showDialog, withSession, isPost, DomainObject::getKnowLedgeData);
    }

    public static void getCatalogSentence(Context context, String url, String params, Callback callback, boolean showDialog, boolean withSession, boolean isPost) {
        request(context, url, params, callback, showDialog, withSession, isPost, DomainObject::getKnowLedgeSentenceData);
    }

    public static void getBookSetData(Context context, String url, String params, Callback callback, boolean showDialog, boolean withSession, boolean isPost) {
        request(context, url, params, callback, showDialog, withSession, isPost, BookObject::bookSetData);
    }

    public static void getWorkBookData(Context context, String url, String params, Callback callback, boolean showDialog, boolean withSession, boolean isPost) {
        request(context, url, params, callback, showDialog, withSession, isPost, BookObject::setWorkBookData);
    }

    public static void getSetBook(Context context, String url, String params, Callback callback, boolean showDialog, boolean withSession, boolean isPost) {
        request(context, url, params, callback, showDialog, withSession, isPost, null);
    }

    /** parser 为 null 时 onSuccess 收到 ResultBean 本身 */
    private static void request(Context context, final String url, final String params, final Callback callback,
                                final boolean showDialog, boolean withSession, final boolean isPost, final Parser parser) {
        if (showDialog) {
            LoadingUtil.showDialog(context);
        }
        // Read here, before the thread starts. Without withSession the value stays null and send
        // adds no Cookie header.
        final String sessionid = withSession ? PreferencesManager.getInstance().getString(SharePMString.SESSIONID, "") : null;
        new Thread() {
            @Override
            public void run() {
                // A fresh bean is made for each request. Its message ends up as the server's
                // message or as one of the two local failure texts.
                final ResultBean bean = new ResultBean();
                Object result = null;
                try {
                    // The full URL is Constant.httpStr followed by the path the caller gives.
                    JSONObject reply = new JSONObject(send(Constant.httpStr + url, params, sessionid, isPost));
                    // optString gives "" for a missing key, so a reply without "response" is
                    // treated as a failure.
                    bean.setResponse(reply.optString("response"));
                    bean.setMessage(reply.optString("message"));
                    // error is null when absent, but data is "" when absent. A nested data object
                    // or array becomes its JSON text for the parsers.
                    bean.setError(reply.has("error") ? reply.getString("error") : null);
                    bean.setData(reply.has("data") ? reply.get("data").toString() : "");
                    // Only "ok" counts as success. If a parser returns null, result stays null and
                    // the caller gets onFail with the server's message.
                    if ("ok".equals(bean.getResponse())) {
                        result = parser == null ? bean : parser.parse(bean);
                    }
                } catch (IOException e) {
                    bean.setMessage("网络连接失败");
                } catch (Exception e) {
                    bean.setMessage("数据解析失败");
                }
                // A final copy is needed for the anonymous Runnable, because result is reassigned
                // above.
                final Object success = result;
                // Callbacks run on the main thread so callers can update views. The dialog is
                // closed first, so it is gone whichever callback runs.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (showDialog) {
                            LoadingUtil.dismissDialog();
                        }
                        if (success != null) {
                            callback.onSuccess(success);
                        } else {
                            callback.onFail(bean);
                        }
                    }
                });
            }
        }.start();
    }

    private static String send(String url, String params, String sessionid, boolean isPost) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each time out after 10 seconds, which shows up as an IOException.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        if (sessionid != null) {
            conn.setRequestProperty("Cookie", "sessionid=" + sessionid);
        }
        // Without isPost nothing is written and the connection stays a GET. With isPost, a null
        // params is sent as an empty body typed as JSON.
        if (isPost) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write((params == null ? "" : params).getBytes("UTF-8"));
            out.close();
        }
        // The whole body is collected in 4096-byte chunks before decoding, so a UTF-8 character
        // split across two chunks still decodes correctly.
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, len);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
