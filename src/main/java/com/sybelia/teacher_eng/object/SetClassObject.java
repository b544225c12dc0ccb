/*
 * Parses the city, school and county lists for the class setup screens from a ResultBean whose
 * data is a top-level JSON array. Each get method attaches the ResultBean to a fresh result object
 * and hands the data string to a matching set helper, which builds one bean per array element.
 * Missing keys become empty strings. Data that is not an array, or an element that is not an
 * object, raises JSONException, and the result object is lost.
 */
package com.sybelia.teacher_eng.object;

import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.set.Javabean.register.AreaDataResult;
import com.sybelia.teacher_eng.set.Javabean.register.AreaNoteBean;
import com.sybelia.teacher_eng.set.Javabean.register.CityNodeBean;
import com.sybelia.teacher_eng.set.Javabean.register.CityNoteResult;
import com.sybelia.teacher_eng.set.Javabean.register.SchoolBean;
import com.sybelia.teacher_eng.set.Javabean.register.SchoolDataResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*设置班级页面的一些数据操作*/
public class SetClassObject {

    /**
     * 获得城市数据叫给接口获得
     */
    public static CityNoteResult getCityResult(ResultBean resultBean) throws JSONException {
        CityNoteResult cityNoteResult = new CityNoteResult();
        // Set before parsing; if parsing throws, the caller never receives this object.
        cityNoteResult.setResultBean(resultBean);
        String data = resultBean.getData();
        List<CityNodeBean> cityNodeBeanList = setCityBeanData(data);
        cityNoteResult.setCityNodeBeanList(cityNodeBeanList);
        return cityNoteResult;
    }

    public static List<CityNodeBean> setCityBeanData(String jsonStr) throws JSONException {
        List<CityNodeBean> cityNodeBeanList = new ArrayList<>();
        JSONArray cityjsonArray = new JSONArray(jsonStr);
        // Length is read once before the loop; "[]" yields an empty list rather than an error.
        int size = cityjsonArray.length();
        for(int i = 0;i < size;i++) {
            JSONObject jsonObj = cityjsonArray.getJSONObject(i);
            CityNodeBean cityNodeBean = new CityNodeBean();
            // city_code is copied unchanged; the county beans built in setCountyBeanData read the
            // same key.
            cityNodeBean.setCity_code(jsonObj.has("city_code") ? jsonObj.getString("city_code") : "");
            cityNodeBean.setId(jsonObj.has("id") ? jsonObj.getString("id") : "");
            cityNodeBean.setName(jsonObj.has("name") ? jsonObj.getString("name") : "");
            cityNodeBeanList.add(cityNodeBean);
        }
        return cityNodeBeanList;
    }
    /**
     * 获得school列表对象
     */
    public static SchoolDataResult getSchoolData(ResultBean resultBean) throws JSONException {
        SchoolDataResult schoolDataResult = new SchoolDataResult();
        schoolDataResult.setResultBean(resultBean);
        // Passes data straight through; the helper returns a concrete ArrayList, and that is the
        // type handed to SchoolDataResult here.
        ArrayList<SchoolBean> schoolBeanList = setSchoolBeanData(resultBean.getData());
        schoolDataResult.setSchoolBeanList(schoolBeanList);
        return schoolDataResult;
    }

    public static ArrayList<SchoolBean> setSchoolBeanData(String jsonStr) throws JSONException {
        ArrayList<SchoolBean> schoolBeanList = new ArrayList<>();
        JSONArray schoolJsonArray = new JSONArray(jsonStr);
        int size = schoolJsonArray.length();
        for(int i = 0;i < size;i++){
            SchoolBean schoolBean = new SchoolBean();
            JSONObject jsonObj = schoolJsonArray.getJSONObject(i);
            schoolBean.setName(jsonObj.has("name")? jsonObj.getString("name"):"");
            schoolBean.setId(jsonObj.has("id")?jsonObj.getString("id"):"");
            // ecid is copied as a string like name and id, with "" when the key is absent.
            schoolBean.setEcid(jsonObj.has("ecid")?jsonObj.getString("ecid"):"");
            schoolBeanList.add(schoolBean);
        }
        return schoolBeanList;
    }

    /**
     * 获得区县数据
     */
    public static AreaDataResult getCountyResult(ResultBean resultBean) throws JSONException {
        AreaDataResult areaDataResult = new AreaDataResult();
        areaDataResult.setResultBean(resultBean);
        String data = resultBean.getData();
        List<AreaNoteBean> areaNodeBeanList = setCountyBeanData(data);
        areaDataResult.setAreaNodeBeanList(areaNodeBeanList);
        return areaDataResult;
    }

    /**
     * Same per-element keys as setCityBeanData (name, id and city_code) but fills AreaNoteBean
     * objects, keeping array order.
     */
    public static List<AreaNoteBean> setCountyBeanData(String jsonStr) throws JSONException {
        List<AreaNoteBean> areaNodeBeanList = new ArrayList<>();
        JSONArray cityjsonArray = new JSONArray(jsonStr);
        int size = cityjsonArray.length();
        for(int i = 0;i < size;i++) {
            AreaNoteBean areaBean = new AreaNoteBean();
            JSONObject jsonObj = cityjsonArray.getJSONObject(i);
            areaBean.setName(jsonObj.has("name") ? jsonObj.getString("name") : "");
            areaBean.setId(jsonObj.has("id") ? jsonObj.getString("id") : "");
            areaBean.setCity_code(jsonObj.has("city_code") ? jsonObj.getString("city_code") : "");
            areaNodeBeanList.add(areaBean);
        }
        return areaNodeBeanList;
    }


}
