/*
 * Converts the JSON carried in a ResultBean's data string into book, subject, grade and workbook
 * result objects. Each entry method stores the original ResultBean on its result and delegates to
 * a helper that walks a JSON array, copying string fields into beans and substituting empty
 * strings for missing keys. Required arrays are read with getJSONArray, so a missing or malformed
 * one throws JSONException and no result is returned. The methods keep no state and can be called
 * in any order.
 */
package com.sybelia.teacher_eng.object;

import android.text.TextUtils;
import android.util.Log;

import com.sybelia.teacher_eng.javabean.BookBean;
import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.set.Javabean.Book.BookResult;
import com.sybelia.teacher_eng.set.Javabean.Book.GradeListBean;
import com.sybelia.teacher_eng.set.Javabean.Book.SubjectBean;
import com.sybelia.teacher_eng.set.Javabean.Book.WorkBookResult;
import com.sybelia.teacher_eng.set.Javabean.register.GradeBean;
import com.sybelia.teacher_eng.set.Javabean.register.GradeDataResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookObject {
    /**
     * resultBean即为返回值的解析
     *
     * @throws JSONException
     */
    public static BookResult bookSetData(ResultBean resultBean) throws JSONException {
        BookResult bookResult = new BookResult();
        String data = resultBean.getData();
        JSONObject dataObject = new JSONObject(data);
        // Data must be an object holding both subject_list and grade_list arrays, because
        // getJSONArray throws if either is absent; user_grade is optional and defaults to "".
        JSONArray sdataObject = dataObject.getJSONArray("subject_list");
        JSONArray gdataObject = dataObject.getJSONArray("grade_list");
        List<SubjectBean> subject_list = setSubjectData(sdataObject);
        List<GradeListBean> grade_list = setGradeData(gdataObject);
        bookResult.setGrade_id(dataObject.has("user_grade") ? dataObject.getString("user_grade") : "");
        bookResult.setResultBean(resultBean);
        bookResult.setGrade_list(grade_list);
        bookResult.setSubject_list(subject_list);

        return bookResult;
    }

    /**
     * Each array element must be a JSON object or getJSONObject throws; an absent name or id
     * becomes "", and element order is kept.
     */
    public static List<GradeListBean> setGradeData(JSONArray array) throws JSONException {
        List<GradeListBean> grade_list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            GradeListBean grade = new GradeListBean();
            JSONObject jsonObject = array.getJSONObject(i);
            grade.setName(jsonObject.has("name") ? jsonObject.getString("name") : "");
            grade.setId(jsonObject.has("id") ? jsonObject.getString("id") : "");
            grade_list.add(grade);
        }
        return grade_list;
    }

    public static List<SubjectBean> setSubjectData(JSONArray array) throws JSONException {
        List<SubjectBean> subject_list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            SubjectBean subject = new SubjectBean();
            JSONObject jsonObject = array.getJSONObject(i);
            subject.setBook_grade_id(jsonObject.has("book_grade") ? jsonObject.getString("book_grade") : "");
            // book_id and book_name are set only when present and non-empty; otherwise the bean
            // keeps whatever value it was constructed with. TextUtils.isEmpty treats null and
            // zero-length strings alike.
            if (jsonObject.has("book_id")) {
                if (!TextUtils.isEmpty(jsonObject.getString("book_id"))) {
                    subject.setBook_id(jsonObject.has("book_id") ? jsonObject.getString("book_id") : "");
                }
            }
            if (jsonObject.has("book_name")) {
                if (!TextUtils.isEmpty(jsonObject.getString("book_name"))) {
                    subject.setBookname(jsonObject.has("book_name") ? jsonObject.getString("book_name") : "");
                }
            }
            subject.setId(jsonObject.has("id") ? jsonObject.getString("id") : "");
            subject.setName(jsonObject.has("name") ? jsonObject.getString("name") : "");
            // workbook_name is written after book_name into the same bookname field, so a
            // non-empty workbook_name wins: book_name "A" with workbook_name "B" gives B, while
            // workbook_name "" leaves A.
            if (jsonObject.has("workbook_name")) {
                if (!TextUtils.isEmpty(jsonObject.getString("workbook_name"))) {
                    subject.setBookname(jsonObject.has("workbook_name") ? jsonObject.getString("workbook_name") : "");
                }
            }
            subject_list.add(subject);
        }

        return subject_list;
    }

    /**
     * resultBean即为返回值的解析
     *
     * @throws JSONException
     */
    public static GradeDataResult getGradeData(ResultBean resultBean) throws JSONException {
        GradeDataResult gradeDataResult = new GradeDataResult();
        // The ResultBean is attached before parsing, but a parse failure throws out of the method
        // and the half-built result is discarded.
        gradeDataResult.setResultBean(resultBean);
        String data = resultBean.getData();
        List<GradeBean> gradeBeans = setGradeBeanData(data);
        gradeDataResult.setGradeBeans(gradeBeans);
        return gradeDataResult;
    }

    /**
     * Unlike setGradeData, this helper parses the raw string itself, which must be a top-level
     * JSON array of grade groups, each with its own nested grade_list.
     */
    public static List<GradeBean> setGradeBeanData(String jsonStr) throws JSONException {
        List<GradeBean> gradeBeanList = new ArrayList<>();
        JSONArray graJsonArray = new JSONArray(jsonStr);
        for (int i = 0; i < graJsonArray.length(); i++) {
            JSONObject jsonObj = graJsonArray.getJSONObject(i);
            // optString yields "" for absent keys, so these scalar fields never throw, but
            // grade_list is read with getJSONArray and must be present in every group.
            String graId = jsonObj.optString("id");
            String graName = jsonObj.optString("name");
            String graType = jsonObj.optString("type");
            String graLearn = jsonObj.optString("learn_length");
            String graMax = jsonObj.optString("max_class");
            JSONArray gradelist = jsonObj.getJSONArray("grade_list");
            List<GradeListBean> grade_list = new ArrayList<>();
            for (int j = 0; j < gradelist.length(); j++) {
                JSONObject graObj = gradelist.getJSONObject(j);
                GradeListBean gradeListBean = new GradeListBean();
                gradeListBean.setId(graObj.has("id") ? graObj.getString("id") : "");
                gradeListBean.setName(graObj.has("name") ? graObj.getString("name") : "");
                grade_list.add(gradeListBean);
            }
            // Argument order must match the GradeBean constructor: id, name, type, learn_length,
            // max_class, then the nested list.
            GradeBean gradeBean = new GradeBean(graId, graName, graType, graLearn, graMax, grade_list);
            gradeBeanList.add(gradeBean);
        }
        return gradeBeanList;
    }

    /**
     * 设置WorkBookData
     */
    public static WorkBookResult setWorkBookData(ResultBean resultBean) throws JSONException {

        WorkBookResult workBookResult = new WorkBookResult();
        // Starts empty, so the result carries an empty list rather than null when book_list is
        // missing.
        List<BookBean> workbook_list = new ArrayList<>();
        String data = resultBean.getData();
        // Writes the whole response data to the log at error level under tag syw on every call;
        // new JSONObject(data) below throws if data is not a JSON object.
        Log.e("syw","data"+data);
        // optJSONArray returns null when book_list is absent or not an array, which leaves the
        // list empty; setWorkBook needs a non-null array.
        JSONArray datajson = new JSONObject(data).optJSONArray("book_list");

        if (datajson != null) {
            workbook_list = setWorkBook(datajson);
        }
        workBookResult.setResultBean(resultBean);
        workBookResult.setWorkbook_list(workbook_list);
        return workBookResult;
    }

    /**
     * Keeps only the name and id of each book entry, using "" for missing keys; an empty array
     * gives an empty list.
     */
    public static List<BookBean> setWorkBook(JSONArray array) throws JSONException {
        List<BookBean> workbook_list = new ArrayList<>();
        for(int i = 0;i< array.length();i++){
            BookBean bookBean = new BookBean();
            JSONObject jsonObject = array.getJSONObject(i);
            bookBean.setName(jsonObject.has("name")?jsonObject.getString("name"):"");
            bookBean.setId(jsonObject.has("id")?jsonObject.getString("id"):"");
            workbook_list.add(bookBean);
        }
        return  workbook_list;
    }
}
