/*
 * Turns the JSON text held in a ResultBean's data into the app's beans for registration, catalogs,
 * vocabulary, workbooks, settings, notifications, class menus and answer analysis. Every method is
 * static and no state is kept between calls, so calls can come in any order. Most entry points
 * parse the data string with org.json, attach the original ResultBean, and hand nested arrays to
 * list helpers that build one bean per element. Question content flows through one shared tree:
 * getQuestion, getAskList, getOptions, and the image and subject helpers. Two entry points use
 * Gson mapping instead. Optional keys become empty strings, while missing required keys throw
 * JSONException to the caller; only the two notify list methods catch that exception themselves.
 */
package com.sybelia.teacher_eng.object;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sybelia.teacher_eng.javabean.AdBean;
import com.sybelia.teacher_eng.javabean.KnowledgeData;
import com.sybelia.teacher_eng.javabean.KnowledgeSentenceBean;
import com.sybelia.teacher_eng.javabean.NotifyBean;
import com.sybelia.teacher_eng.javabean.NotifyClassBean;
import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.javabean.User;
import com.sybelia.teacher_eng.javabean.WorkBookKnowledgeBean;
import com.sybelia.teacher_eng.javabean.menu.MenuBean;
import com.sybelia.teacher_eng.javabean.menu.MenuClassData;
import com.sybelia.teacher_eng.javabean.menu.StudentSituation;
import com.sybelia.teacher_eng.javabean.menu.StudentSituationMaster;
import com.sybelia.teacher_eng.javabean.menu.StudentSituationTest;
import com.sybelia.teacher_eng.javabean.menu.UnitClassDataResult;
import com.sybelia.teacher_eng.javabean.menu.UnitClassSituation;
import com.sybelia.teacher_eng.javabean.test.Answer;
import com.sybelia.teacher_eng.javabean.test.Ask;
import com.sybelia.teacher_eng.javabean.test.ImageBean;
import com.sybelia.teacher_eng.javabean.test.Option;
import com.sybelia.teacher_eng.javabean.test.Question;
import com.sybelia.teacher_eng.javabean.test.SubjectImageBean;
import com.sybelia.teacher_eng.prim_math.javabean.Analysis.AnalysisStu;
import com.sybelia.teacher_eng.prim_math.javabean.Analysis.AnalysisiData;
import com.sybelia.teacher_eng.prim_math.javabean.Analysis.KnowAnalysis;
import com.sybelia.teacher_eng.prim_math.javabean.Analysis.KnowAnalysisResult;
import com.sybelia.teacher_eng.prim_math.javabean.Analysis.QuesAnalyAddResult;
import com.sybelia.teacher_eng.prim_math.javabean.Analysis.QuestionAnalysis;
import com.sybelia.teacher_eng.prim_math.javabean.Analysis.QuestionAnalysisResult;
import com.sybelia.teacher_eng.prim_math.javabean.Analysis.StuAnalyKnow;
import com.sybelia.teacher_eng.prim_math.javabean.Analysis.StuAnalyKnowResult;
import com.sybelia.teacher_eng.prim_math.javabean.Analysis.StuKnowAnalyResult;
import com.sybelia.teacher_eng.prim_math.javabean.Analysis.StuQuesAnalyResult;
import com.sybelia.teacher_eng.prim_math.javabean.catalog.CatalogKnowledgeBean;
import com.sybelia.teacher_eng.prim_math.javabean.catalog.CatalogResult;
import com.sybelia.teacher_eng.prim_math.javabean.catalog.ChapterLevelBean;
import com.sybelia.teacher_eng.prim_math.javabean.workbook.WorkBookQuestionBean;
import com.sybelia.teacher_eng.prim_math.javabean.workbook.WorkBookQuestionResultBean;
import com.sybelia.teacher_eng.set.Javabean.register.AreaNoteBean;
import com.sybelia.teacher_eng.set.Javabean.register.JudgeData;
import com.sybelia.teacher_eng.set.Javabean.register.UserInfoData;
import com.sybelia.teacher_eng.set.Javabean.set.AreaNoteBeanResult;
import com.sybelia.teacher_eng.set.Javabean.set.ClassSetData;
import com.sybelia.teacher_eng.set.Javabean.set.ClassSetResult;
import com.sybelia.teacher_eng.set.Javabean.set.SettingManageBean;
import com.sybelia.teacher_eng.set.Javabean.set.SystemInfo;
import com.sybelia.teacher_eng.set.Javabean.set.SystemInfoResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A key that is absent falls back to a default, mostly the empty string, rather than leaving the
 * field unset. A key that must be present is read with a plain getJSONObject or getJSONArray, so
 * its absence aborts the whole parse with JSONException.
 */
public class DomainObject {
    /**
     * 获取注册下面的班级和学校名称
     *
     * @param resultBean
     * @return
     */
    public static JudgeData getRegistData(ResultBean resultBean) throws JSONException {
        // Each of the eight registration fields falls back to an empty string when its key is
        // absent. Only the province code is read, with no province name, unlike city and county,
        // which carry both code and name.
        JudgeData judgeData = new JudgeData();
        judgeData.setResultBean(resultBean);
        String data = resultBean.getData();
        // The data string must be JSON object text. An empty or malformed string makes this
        // constructor throw JSONException before any field is set.
        JSONObject obj = new JSONObject(data);
        judgeData.setGrade_number(obj.has("grade_number") ? obj.getString("grade_number") : "");
        judgeData.setSchool_id(obj.has("school_id") ? obj.getString("school_id") : "");
        judgeData.setClass_number(obj.has("class_number") ? obj.getString("class_number") : "");
        judgeData.setCity(obj.has("city") ? obj.getString("city") : "");
        judgeData.setCity_name(obj.has("city_name") ? obj.getString("city_name") : "");
        judgeData.setCounty(obj.has("county") ? obj.getString("county") : "");
        judgeData.setCounty_name(obj.has("county_name") ? obj.getString("county_name") : "");
        judgeData.setProvince(obj.has("province") ? obj.getString("province") : "");
        return judgeData;

    }

    /**
     * 获取注册的用户名和密码
     *
     * @param resultBean
     * @return
     * @throws JSONException
     */
    public static UserInfoData getRegistInfo(ResultBean resultBean) throws JSONException {
        // The ResultBean is attached first, so it is in place before parsing. The username and
        // password each become an empty string when their key is absent.
        UserInfoData userInfoData = new UserInfoData();
        userInfoData.setResultBean(resultBean);
        String data = resultBean.getData();
        JSONObject obj = new JSONObject(data);
        userInfoData.setUsername(obj.has("username") ? obj.getString("username") : "");
        userInfoData.setPassword(obj.has("password") ? obj.getString("password") : "");
        return userInfoData;
    }

    /**
     * 获取目录信息
     *
     * @param resultBean
     * @return
     * @throws JSONException
     */
    public static CatalogResult getCataLogInfo(ResultBean resultBean) throws JSONException {
        // class_ids starts as an empty list, so the result holds an empty list, not null, when the
        // class_ids key is missing or blank.
        CatalogResult catalogResult = new CatalogResult();
        List<MenuClassData> class_ids = new ArrayList<MenuClassData>();
        String data = resultBean.getData();
        JSONObject dataJson = new JSONObject(data);
        catalogResult.setResultBean(resultBean);
        // book_name and workbook_name both feed the same Book_name setter, and workbook_name is
        // checked second, so it wins when both are non-empty. For example,
        // {"book_name":"A","workbook_name":"B"} gives "B", and
        // {"book_name":"A","workbook_name":""} gives "A".
        if (dataJson.has("book_name") && !TextUtils.isEmpty(dataJson.getString("book_name"))) {//书名
            catalogResult.setBook_name(dataJson.has("book_name") ? dataJson.getString("book_name") : "");
        }
        if (dataJson.has("workbook_name") && !TextUtils.isEmpty(dataJson.getString("workbook_name"))) {//书名
            catalogResult.setBook_name(dataJson.has("workbook_name") ? dataJson.getString("workbook_name") : "");
        }
        // The book_id and book_grade_id setters run only for a non-empty value. Otherwise the bean
        // keeps whatever its own default is, instead of receiving an empty string.
        if (dataJson.has("book_id") && !TextUtils.isEmpty(dataJson.getString("book_id"))) {//教材id
            catalogResult.setBook_id(dataJson.has("book_id") ? dataJson.getString("book_id") : "");
        }
        if (dataJson.has("book_grade_id") && !TextUtils.isEmpty(dataJson.getString("book_grade_id"))) {//年级
            catalogResult.setBook_grade_id(dataJson.has("book_grade_id") ? dataJson.getString("book_grade_id") : "");
        }
        // Unlike the guarded fields above, book_subject_id is always set, with an empty string
        // when its key is missing.
        catalogResult.setBook_subject_id(dataJson.has("book_subject_id") ? dataJson.getString("book_subject_id") : "");//subject_id
        // The chapters array is required. getCataLogList throws JSONException if it is missing,
        // and that failure aborts the whole catalog parse before the class list is read.
        List<ChapterLevelBean> levelData = getCataLogList(dataJson);
        // A class_ids key that is missing or holds an empty string keeps the empty default list. A
        // non-empty value that is not an array makes getJSONArray throw.
        if (dataJson.has("class_ids") && !TextUtils.isEmpty(dataJson.getString("class_ids"))) {//班级列表
            JSONArray classObject = dataJson.getJSONArray("class_ids");
            class_ids = getMenuClassData(classObject);
        }
        catalogResult.setClassDatas(class_ids);
        catalogResult.setData(levelData);
        return catalogResult;
    }


    /**
     * Builds one ChapterLevelBean per element of chapters, keeping array order; each element must
     * be an object. Most fields default to an empty string, but is_node defaults to "1" and
     * type_id to -1. For example, {"id":"7","level":"2"} yields name "", is_node "1" and type_id
     * -1.
     */
    public static List<ChapterLevelBean> getCataLogList(JSONObject json) throws JSONException {
        List<ChapterLevelBean> data = new ArrayList<ChapterLevelBean>();
        JSONArray cataloglistArray = json.getJSONArray("chapters");
        for (int i = 0; i < cataloglistArray.length(); i++) {
            ChapterLevelBean itemDataBean = new ChapterLevelBean();
            JSONObject dataObject = cataloglistArray.getJSONObject(i);
            itemDataBean.setName(dataObject.has("name") ? dataObject.getString("name") : "");
            itemDataBean.setId(dataObject.has("id") ? dataObject.getString("id") : "");
            itemDataBean.setIs_node(dataObject.has("is_node") ? dataObject.getString("is_node") : "1");
            itemDataBean.setKeshi_number(dataObject.has("keshi_number") ? dataObject.getString("keshi_number") : "");
            itemDataBean.setLevel(dataObject.has("level") ? dataObject.getString("level") : "");
            itemDataBean.setNode_number(dataObject.has("node_number") ? dataObject.getString("node_number") : "");
            itemDataBean.setParent_id(dataObject.has("parent_id") ? dataObject.getString("parent_id") : "");
            // type_id is read with getInt and assigned straight to the field. A present value that
            // cannot be read as a number throws JSONException.
            itemDataBean.type_id = dataObject.has("type_id") ? dataObject.getInt("type_id") : -1;
            data.add(itemDataBean);
        }
        return data;
    }

    /**
     * 词汇
     *
     * @param resultBean
     * @return
     * @throws JSONException
     */
    public static CatalogKnowledgeBean getKnowLedgeData(ResultBean resultBean) throws JSONException {
        // The words array is required, and it is parsed before the scalar fields. A missing array
        // therefore throws before any knowledge number or chapter name is copied.
        CatalogKnowledgeBean catalogKnowledgeBean = new CatalogKnowledgeBean();
        catalogKnowledgeBean.setResultBean(resultBean);
        String data = resultBean.getData();
        JSONObject obj = new JSONObject(data);
        JSONArray knowledge_array = obj.getJSONArray("words");
        List<KnowledgeData> knowledge_list = getKnowledgeListData(knowledge_array);
        catalogKnowledgeBean.setKnowledge_list(knowledge_list);
        catalogKnowledgeBean.setKnowledge_number(obj.has("knowledge_number") ? obj.getString("knowledge_number") : "");
        catalogKnowledgeBean.setChapter_name(obj.has("chapter_name") ? obj.getString("chapter_name") : "");
        // is_open is kept as text, empty when absent. Its interpretation is left to the bean's
        // users.
        catalogKnowledgeBean.setIs_open(obj.has("is_open") ? obj.getString("is_open") : "");//是否是打开状态
        return catalogKnowledgeBean;
    }

    /**
     * 句型
     *
     * @param resultBean
     * @return
     * @throws JSONException
     */
    public static KnowledgeSentenceBean getKnowLedgeSentenceData(ResultBean resultBean) throws JSONException {
        // Gson maps the data straight onto KnowledgeSentenceBean by its field names and ignores
        // keys with no matching field. No ResultBean is attached here, and malformed text raises
        // Gson's unchecked JsonSyntaxException rather than JSONException.
        String data = resultBean.getData();
        return new Gson().fromJson(data, KnowledgeSentenceBean.class);
    }

    /**
     * Builds one KnowledgeData per element in array order; every element must be an object. Each
     * of the ten text fields defaults to an empty string, so a sparse entry such as {"word":"cat"}
     * still gives a complete bean with nine empty fields.
     */
    public static List<KnowledgeData> getKnowledgeListData(JSONArray json) throws JSONException {
        List<KnowledgeData> knowledge_list = new ArrayList<KnowledgeData>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            KnowledgeData knowledge = new KnowledgeData();
            knowledge.setAudio(jsonObject.has("audio") ? jsonObject.getString("audio") : "");
            knowledge.setExample(jsonObject.has("example") ? jsonObject.getString("example") : "");
            knowledge.setExample_translation(jsonObject.has("example_translation") ? jsonObject.getString("example_translation") : "");
            knowledge.setId(jsonObject.has("id") ? jsonObject.getString("id") : "");
            knowledge.setImage_url(jsonObject.has("image_url") ? jsonObject.getString("image_url") : "");
            knowledge.setLesson(jsonObject.has("lesson") ? jsonObject.getString("lesson") : "");
            knowledge.setLesson_translation(jsonObject.has("lesson_translation") ? jsonObject.getString("lesson_translation") : "");
            knowledge.setPhonetic(jsonObject.has("phonetic") ? jsonObject.getString("phonetic") : "");
            knowledge.setTranslation(jsonObject.has("translation") ? jsonObject.getString("translation") : "");
            knowledge.setWord(jsonObject.has("word") ? jsonObject.getString("word") : "");
            knowledge_list.add(knowledge);
        }
        return knowledge_list;
    }


    //获取作业本下的目录和知识点
    public static WorkBookQuestionResultBean getWorkBookCatalogKnowledge(ResultBean resultBean) throws JSONException {
        // question_list is required and is parsed before catalog_name and is_open. A malformed
        // question entry therefore aborts the parse before either of those is set.
        WorkBookQuestionResultBean wrkBookQuestionResultBean = new WorkBookQuestionResultBean();
        wrkBookQuestionResultBean.setResultBean(resultBean);
        String data = resultBean.getData();
        JSONObject obj = new JSONObject(data);
        JSONArray knowledge_array = obj.getJSONArray("question_list");
        List<WorkBookQuestionBean> workbookQuestionBeanlist = getWorkKnowledgeListData(knowledge_array);
        wrkBookQuestionResultBean.setCatalog_name(obj.has("catalog_name") ? obj.getString("catalog_name") : "");
        wrkBookQuestionResultBean.setIs_open(obj.has("is_open") ? obj.getString("is_open") : "");
        wrkBookQuestionResultBean.setWorkbookQuestionBeanlist(workbookQuestionBeanlist);
        return wrkBookQuestionResultBean;
    }


    /**
     * Each entry must carry a question object, an ask_list array and a knowledge_list array.
     * Missing any of the three throws JSONException for the whole list, while the five scalar
     * fields fall back to empty strings.
     */
    public static List<WorkBookQuestionBean> getWorkKnowledgeListData(JSONArray json) throws JSONException {
        List<WorkBookQuestionBean> workbookQuestionBeanlist = new ArrayList<WorkBookQuestionBean>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            WorkBookQuestionBean workBookQuestionBean = new WorkBookQuestionBean();
            workBookQuestionBean.setDisplay_type(jsonObject.has("display_type") ? jsonObject.getString("display_type") : "");
            workBookQuestionBean.setId(jsonObject.has("id") ? jsonObject.getString("id") : "");
            // The level_1_number and level_2_number keys are read into setLelel_1_number and
            // setLelel_2_number.
            workBookQuestionBean.setLelel_1_number(jsonObject.has("level_1_number") ? jsonObject.getString("level_1_number") : "");
            workBookQuestionBean.setLelel_2_number(jsonObject.has("level_2_number") ? jsonObject.getString("level_2_number") : "");
            workBookQuestionBean.setQuestion_id(jsonObject.has("question_id") ? jsonObject.getString("question_id") : "");
            // getJSONObject throws instead of returning null, so getQuestion always receives an
            // object on this path.
            JSONObject quesObject = jsonObject.getJSONObject("question");
            Question question = getQuestion(quesObject);
            workBookQuestionBean.setQuestion(question);
            JSONArray askJarry = jsonObject.getJSONArray("ask_list");
            ArrayList<Ask> ask_list = getAskList(askJarry);
            workBookQuestionBean.setAsk_list(ask_list);
            JSONArray knowledge_array = jsonObject.getJSONArray("knowledge_list");
            List<WorkBookKnowledgeBean> knowledge_list = getWorkBookKnowledgeBean(knowledge_array);
            workBookQuestionBean.setKnowledge_list(knowledge_list);
            workbookQuestionBeanlist.add(workBookQuestionBean);
        }
        return workbookQuestionBeanlist;
    }

    /**
     * Builds one WorkBookKnowledgeBean per element, in order. content, name, video_image and
     * video_url each default to an empty string.
     */
    public static List<WorkBookKnowledgeBean> getWorkBookKnowledgeBean(JSONArray json) throws JSONException {
        List<WorkBookKnowledgeBean> knowledge_list = new ArrayList<WorkBookKnowledgeBean>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            WorkBookKnowledgeBean workBookKnowledgeBean = new WorkBookKnowledgeBean();
            workBookKnowledgeBean.setContent(jsonObject.has("content") ? jsonObject.getString("content") : "");
            workBookKnowledgeBean.setName(jsonObject.has("name") ? jsonObject.getString("name") : "");
            workBookKnowledgeBean.setVideo_image(jsonObject.has("video_image") ? jsonObject.getString("video_image") : "");
            workBookKnowledgeBean.setVideo_url(jsonObject.has("video_url") ? jsonObject.getString("video_url") : "");
            knowledge_list.add(workBookKnowledgeBean);
        }
        return knowledge_list;
    }

    /**
     * 获取q或者sub
     *
     * @param obj
     * @return
     * @throws JSONException
     */
    public static Question getQuestion(JSONObject obj) throws JSONException {
        // A null object gives an empty Question with neither content nor images set. For any
        // non-null object, images is always set, either to a parsed image or to a blank ImageBean.
        Question bean = new Question();
        if (obj != null) {
            bean.setContent(obj.has("content") ? obj.getString("content") : "");
            ImageBean images = new ImageBean();
            // An image that is absent or sent as an empty string counts as no image. A non-empty
            // value that is not an object makes getJSONObject throw.
            if (obj.has("image") && !TextUtils.isEmpty(obj.getString("image"))) {
                images = getimageBeanFromJson(obj.getJSONObject("image"));
            }
            bean.setImages(images);
        }
        return bean;

    }


    /**
     * A null or zero-length array gives an empty list. Each element must be an object, and the
     * Asks keep array order.
     */
    public static ArrayList<Ask> getAskList(JSONArray array) throws JSONException {
        ArrayList<Ask> list = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Ask bean = new Ask();
                bean.setAsk_id(obj.has("ask_id") ? obj.getString("ask_id") : "");
                bean.setVideo_image(obj.has("video_image") ? obj.getString("video_image") : "");
                bean.setVideo_url(obj.has("video_url") ? obj.getString("video_url") : "");
                bean.setUser_answer(obj.has("user_answer") ? obj.getString("user_answer") : "");
                // answer is optional: when it is absent or an empty string, setAnswer is never
                // called. When it is present, its content, is_right and option keys are required,
                // because plain getString throws if they are missing; only its image is optional.
                if (obj.has("answer") && !TextUtils.isEmpty(obj.getString("answer"))) {
                    JSONObject answerObject = obj.getJSONObject("answer");
                    Answer answer = new Answer();
                    answer.setContent(answerObject.getString("content"));
                    ImageBean image = new ImageBean();
                    if (answerObject.has("image") && !TextUtils.isEmpty(answerObject.getString("image"))) {
                        image = getimageBeanFromJson(answerObject.getJSONObject("image"));
                    }
                    answer.setImage(image);
                    answer.setIs_right(answerObject.getString("is_right"));
                    answer.setOption(answerObject.getString("option"));
                    bean.setAnswer(answer);
                }
                // Every ask must carry an options array, because getJSONArray throws without one.
                // getOptions in turn requires an image object on each option.
                ArrayList<Option> options = getOptions(obj.getJSONArray("options"));
                bean.setOptions(options);
                SubjectImageBean subject = new SubjectImageBean();
                // subject follows the same absent-or-empty rule as image. The Ask therefore always
                // holds a SubjectImageBean, which is blank when no subject was sent.
                if (obj.has("subject") && !obj.getString("subject").equals("")) {
                    subject = getSubjectBeanFromJson(obj.getJSONObject("subject"));
                }
                bean.setSubject(subject);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 数组转换为Answer集合
     *
     * @param array
     * @return
     * @throws JSONException
     */
    private static ArrayList<Answer> getAnswerList(JSONArray array) throws JSONException {
        // Unlike the single answer read in getAskList, every key here is optional. Text fields
        // become empty strings, image becomes a blank ImageBean, and images becomes an empty list.
        ArrayList<Answer> list = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Answer bean = new Answer();
                bean.setContent(obj.has("content") ? obj.getString("content") : "");
                ImageBean image = new ImageBean();
                if (obj.has("image") && !TextUtils.isEmpty(obj.getString("image"))) {
                    image = getimageBeanFromJson(obj.getJSONObject("image"));
                }
                bean.setImage(image);
                ArrayList<ImageBean> images = new ArrayList<ImageBean>();
                // A non-empty images value must be an array; a string or an object there makes
                // getJSONArray throw.
                if (obj.has("images") && !TextUtils.isEmpty(obj.getString("images"))) {
                    images = getImagesBeanLis(obj.getJSONArray("images"));
                }
                bean.setImages(images);
                bean.setIs_right(obj.has("is_right") ? obj.getString("is_right") : "");
                bean.setOption(obj.has("option") ? obj.getString("option") : "");
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Converts each element, which must be an object, into an ImageBean and keeps their order. A
     * null or zero-length array gives an empty list.
     */
    private static ArrayList<ImageBean> getImagesBeanLis(JSONArray array) throws JSONException {
        ArrayList<ImageBean> list = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                ImageBean bean = getimageBeanFromJson(array.getJSONObject(i));
                if (bean != null) list.add(bean);
            }
        }
        return list;
    }

    /**
     * url and align each default to an empty string. A null object gives a blank bean, so this
     * helper always returns a non-null ImageBean.
     */
    private static ImageBean getimageBeanFromJson(JSONObject obj) throws JSONException {
        ImageBean bean = new ImageBean();
        if (obj != null) {
            bean.setUrl(obj.has("url") ? obj.getString("url") : "");
            bean.setAlign(obj.has("align") ? obj.getString("align") : "");
        }
        return bean;
    }

    /**
     * 数组转换为Option集合
     *
     * @param array
     * @return
     * @throws JSONException
     */
    private static ArrayList<Option> getOptions(JSONArray array) throws JSONException {
        // Converts each option object in order; a null or zero-length array gives an empty list.
        // The text fields content, option, is_right and opt_id default to empty strings.
        ArrayList<Option> list = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Option bean = new Option();
                bean.setContent(obj.has("content") ? obj.getString("content") : "");
                bean.setOption(obj.has("option") ? obj.getString("option") : "");
                bean.setIs_right(obj.has("is_right") ? obj.getString("is_right") : "");
                bean.setOpt_id(obj.has("opt_id") ? obj.getString("opt_id") : "");
                // image is read without a has check, so every option must include an image object
                // or the whole ask list fails with JSONException.
                ImageBean image = getimageBeanFromJson(obj.getJSONObject("image"));
                if (image != null) {
                    bean.setImage(image);
                }
                ArrayList<ImageBean> images = new ArrayList<>();
                // images is optional here. An absent or empty value leaves an empty list on the
                // option.
                if (obj.has("images") && !TextUtils.isEmpty(obj.getString("images"))) {
                    if (obj.getJSONArray("images") != null)
                        images = getImagesBeanLis(obj.getJSONArray("images"));

                }
                bean.setImages(images);
                list.add(bean);
            }
        }
        return list;
    }


    /**
     * 获取subject的应用信息
     *
     * @param obj
     * @return
     * @throws JSONException
     */
    private static SubjectImageBean getSubjectBeanFromJson(JSONObject obj) throws JSONException {
        // Returns null only when obj is null. getAskList passes the object from getJSONObject,
        // which is never null, so callers there always receive a bean.
        SubjectImageBean bean = null;
        ImageBean image = new ImageBean();
        if (obj != null) {
            bean = new SubjectImageBean();
            bean.setContent(obj.has("content") ? obj.getString("content") : "");
            // The image and images fields use the same absent-or-empty rule as in getAnswerList: a
            // blank ImageBean or an empty list when nothing usable was sent.
            if (obj.has("image") && !TextUtils.isEmpty(obj.getString("image"))) {
                image = getimageBeanFromJson(obj.getJSONObject("image"));
            }
            bean.setImage(image);
            ArrayList<ImageBean> images = new ArrayList<ImageBean>();
            if (obj.has("images") && !TextUtils.isEmpty(obj.getString("images"))) {
                images = getImagesBeanLis(obj.getJSONArray("images"));
            }
            bean.setImages(images);
        }
        return bean;
    }

    /**
     * 获取地区的种类
     *
     * @param resultBean
     * @return
     */
    public static AreaNoteBeanResult getAreaBeanResult(ResultBean resultBean) throws JSONException {
        // Here the data string is a top-level JSON array, not an object. Object text or an empty
        // string makes the JSONArray constructor throw.
        AreaNoteBeanResult areaNoteBeanResult = new AreaNoteBeanResult();
        areaNoteBeanResult.setResultBean(resultBean);
        String data = resultBean.getData();
        JSONArray json = new JSONArray(data);
        List<AreaNoteBean> date = getAreaInfoList(json);
        areaNoteBeanResult.setData(date);
        return areaNoteBeanResult;
    }

    /**
     * 获取地区的种类的列表
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static List<AreaNoteBean> getAreaInfoList(JSONArray json) throws JSONException {
        // Builds one AreaNoteBean per element in order. city_code, name and id each default to an
        // empty string.
        List<AreaNoteBean> data = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            AreaNoteBean areaNoteBean = new AreaNoteBean();
            JSONObject dataObject = json.getJSONObject(i);
            areaNoteBean.setCity_code(dataObject.has("city_code") ? dataObject.getString("city_code") : "");
            areaNoteBean.setName(dataObject.has("name") ? dataObject.getString("name") : "");
            areaNoteBean.setId(dataObject.has("id") ? dataObject.getString("id") : "");
            data.add(areaNoteBean);
        }
        return data;
    }

    /**
     * 获取系统信息
     *
     * @param resultBean
     * @return
     * @throws JSONException
     */
    public static SystemInfoResult getSysmteInfoData(ResultBean resultBean) throws JSONException {
        // The payload is an object whose own data key holds the list. When that key is absent or
        // an empty string, setData is never called, so the result keeps whatever default list the
        // bean has.
        SystemInfoResult systemInfoResult = new SystemInfoResult();
        systemInfoResult.setResultBean(resultBean);
        String data = resultBean.getData();
        JSONObject jsonObject = new JSONObject(data);
        if (jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
            JSONArray json = jsonObject.getJSONArray("data");
            List<SystemInfo> infos = getSystemInfoList(json);
            systemInfoResult.setData(infos);
        }
        return systemInfoResult;
    }

    /**
     * 获取系统信息的list
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static List<SystemInfo> getSystemInfoList(JSONArray json) throws JSONException {
        // Builds one SystemInfo per element in order. content, time and title each default to an
        // empty string.
        List<SystemInfo> data = new ArrayList<SystemInfo>();
        for (int i = 0; i < json.length(); i++) {
            SystemInfo systeminfo = new SystemInfo();
            JSONObject dataObject = json.getJSONObject(i);
            systeminfo.setContent(dataObject.has("content") ? dataObject.getString("content") : "");
            systeminfo.setTime(dataObject.has("time") ? dataObject.getString("time") : "");
            systeminfo.setTitle(dataObject.has("title") ? dataObject.getString("title") : "");
            data.add(systeminfo);
        }
        return data;
    }

    /**
     * 获取个人信息的信息
     *
     * @param resultBean
     * @return
     */
    public static SettingManageBean getSetData(ResultBean resultBean) throws JSONException {
        // Several JSON keys differ from the setter names: book_name goes to Book, workbook_name to
        // Workbook, and uplode_url to Upload_url. All nine fields fall back to empty strings.
        SettingManageBean settingManageBean = new SettingManageBean();
        String data = resultBean.getData();
        JSONObject dataJson = new JSONObject(data);
        settingManageBean.setResultBean(resultBean);
        settingManageBean.setPortrait(dataJson.has("portrait") ? dataJson.getString("portrait") : "");
        settingManageBean.setReal_name(dataJson.has("real_name") ? dataJson.getString("real_name") : "");
        settingManageBean.setUser_id(dataJson.has("user_id") ? dataJson.getString("user_id") : "");
        settingManageBean.setBook(dataJson.has("book_name") ? dataJson.getString("book_name") : "");
        settingManageBean.setWorkbook(dataJson.has("workbook_name") ? dataJson.getString("workbook_name") : "");
        settingManageBean.setUpload_url(dataJson.has("uplode_url") ? dataJson.getString("uplode_url") : "");
        settingManageBean.setGrade_id(dataJson.has("grade_id") ? dataJson.getString("grade_id") : "");
        settingManageBean.setSchool_id(dataJson.has("school_id") ? dataJson.getString("school_id") : "");
        settingManageBean.setSchool_name(dataJson.has("school_name") ? dataJson.getString("school_name") : "");
        return settingManageBean;
    }

    /**
     * 获取notify页的信息
     *
     * @param resultBean
     * @return
     */
    public static NotifyBean getNotifyData(ResultBean resultBean) {
        // An empty data string yields a default NotifyBean instead of being handed to Gson. No
        // ResultBean is attached, and malformed non-empty text raises Gson's unchecked
        // JsonSyntaxException.
        String data = resultBean.getData();
        NotifyBean notifyBean;
        if ("".equals(data)) {
            notifyBean = new NotifyBean();
        } else {
            notifyBean = new Gson().fromJson(data, NotifyBean.class);
        }
        return notifyBean;
    }


    /**
     * 获取班級列表
     *
     * @param resultBean
     * @return
     */
    public static ArrayList<NotifyClassBean> getNotifyClassData(ResultBean resultBean) {
        String data = resultBean.getData();
        ArrayList<NotifyClassBean> notifyClassBeenList = new ArrayList<>();

        // Only the JSONArray constructor can throw inside this block, because the opt methods do
        // not. Unparsable data is therefore printed and the method returns an empty list rather
        // than propagating the error.
        try {
            JSONArray jsonArray = new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);

                NotifyClassBean notifyClassBean = new NotifyClassBean();
                // optString returns an empty string for a missing key, so count, id and name are
                // never left unset.
                notifyClassBean.setCount(jsonObject.optString("count"));
                notifyClassBean.setId(jsonObject.optString("id"));
                notifyClassBean.setName(jsonObject.optString("name"));
                notifyClassBeenList.add(notifyClassBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return notifyClassBeenList;
    }


    /**
     * 获取学生列表
     *
     * @param resultBean
     * @return
     */
    public static ArrayList<User> getNotifyStudentData(ResultBean resultBean) {
        // Flattens the students of every class into one list, in class order and then student
        // order. For example, [{"students":[s1,s2]},{},{"students":[s3]}] yields s1, s2, s3. Parse
        // errors are caught here, so callers always receive a list.
        ArrayList<User> userList = new ArrayList<>();

        String data = resultBean.getData();

        try {
            JSONArray jsonArray = new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject classObject = jsonArray.optJSONObject(i);

                // A class element that is not an object ends the whole parse early. Users gathered
                // from earlier classes are returned and all later classes are dropped.
                if (classObject == null) {
                    return userList;
                }

                JSONArray studentArray = classObject.optJSONArray("students");
                // A class sent without its students array adds no one.
                if (studentArray == null) {
                    continue;
                }

                for (int j = 0; j < studentArray.length(); j++) {
                    // getJSONObject throws when a student element is not an object. The catch
                    // below then returns only the users added before it.
                    JSONObject studentObject = studentArray.getJSONObject(j);

                    User user = new User();

                    // The student's real_name is stored as the username. Any key that is absent
                    // becomes an empty string through optString.
                    user.bind_id = studentObject.optString("bind_id");
                    user.id = studentObject.optString("id");
                    user.portrait = studentObject.optString("portrait");
                    user.setUsername(studentObject.optString("real_name"));

                    userList.add(user);
                }
            }
            return userList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userList;
    }


    /**
     * 获取班级列表
     *
     * @param resultBean
     * @return
     */
    public static ClassSetResult getClassList(ResultBean resultBean) throws JSONException {
        // An empty data string leaves the array null, and getClass turns that into an empty list.
        // Non-empty text that is not an array throws JSONException.
        ClassSetResult classSetResult = new ClassSetResult();
        classSetResult.setResultBean(resultBean);
        String data = resultBean.getData();
        JSONArray jsonObject = null;
        if (!data.equals("")) {
            jsonObject = new JSONArray(data);
        }
        List<ClassSetData> classSetDatas = getClass(jsonObject);
        classSetResult.setClassSetDatas(classSetDatas);
        return classSetResult;
    }

    public static List<ClassSetData> getClass(JSONArray dataObject) throws JSONException {
        List<ClassSetData> classSetDatas = new ArrayList<ClassSetData>();
        // A null or zero-length array returns an empty list instead of throwing, which covers the
        // empty data case in getClassList.
        if (dataObject != null && dataObject.length() != 0) {
            for (int i = 0; i < dataObject.length(); i++) {
                ClassSetData classSetData = new ClassSetData();
                JSONObject jsonObject = dataObject.getJSONObject(i);
                classSetData.setCity_code(jsonObject.has("city_code") ? jsonObject.getString("city_code") : "");
                classSetData.setCity_name(jsonObject.has("city_name") ? jsonObject.getString("city_name") : "");
                // The class_name key is stored through setClass_number; every field defaults to an
                // empty string.
                classSetData.setClass_number(jsonObject.has("class_name") ? jsonObject.getString("class_name") : "");
                classSetData.setDept_id(jsonObject.has("dept_id") ? jsonObject.getString("dept_id") : "");
                classSetData.setGrade_number(jsonObject.has("grade_number") ? jsonObject.getString("grade_number") : "");
                classSetData.setSchool_id(jsonObject.has("school_id") ? jsonObject.getString("school_id") : "");
                classSetData.setGrade_number(jsonObject.has("grade_number") ? jsonObject.getString("grade_number") : "");
                classSetData.setSchool_name(jsonObject.has("school_name") ? jsonObject.getString("school_name") : "");
                classSetData.setUnit_class_name(jsonObject.has("unit_class_name") ? jsonObject.getString("unit_class_name") : "");
                classSetData.setUnit_class_id(jsonObject.has("unit_class_id") ? jsonObject.getString("unit_class_id") : "");
                classSetDatas.add(classSetData);
            }
        }
        return classSetDatas;
    }


    /**
     * 获取菜单栏信息
     *
     * @param resultBean
     * @return
     */
    public static MenuBean getMenuData(ResultBean resultBean) throws JSONException {
        // class_ids is required here, unlike in getCataLogInfo where it is optional. A menu
        // response without it throws JSONException.
        MenuBean menuBean = new MenuBean();
        menuBean.setResultBean(resultBean);
        String data = resultBean.getData();
        JSONObject dataObject = new JSONObject(data);
        JSONArray classObject = dataObject.getJSONArray("class_ids");
        List<MenuClassData> classDatas = getMenuClassData(classObject);
        menuBean.setClassData(classDatas);
        // is_gift is the only numeric field and defaults to 0. A present value that cannot be read
        // as an int throws.
        menuBean.setIs_gift(dataObject.has("is_gift") ? dataObject.getInt("is_gift") : 0);
        menuBean.setPortrait(dataObject.has("portrait") ? dataObject.getString("portrait") : "");
        menuBean.setReal_name(dataObject.has("real_name") ? dataObject.getString("real_name") : "");
        menuBean.setSchool_name(dataObject.has("school_name") ? dataObject.getString("school_name") : "");
        menuBean.setSubject_id(dataObject.has("subject_id") ? dataObject.getString("subject_id") : "");
        menuBean.setShow_analysis(dataObject.has("show_analysis") ? dataObject.getString("show_analysis") : "");
        // The has_pbook key feeds setHas_workbook, while has_book keeps its own name.
        menuBean.setHas_workbook(dataObject.has("has_pbook") ? dataObject.getString("has_pbook") : "");
        menuBean.setHas_book(dataObject.has("has_book") ? dataObject.getString("has_book") : "");
        menuBean.setBook_id(dataObject.has("book_id") ? dataObject.getString("book_id") : "");
        menuBean.setActive_id(dataObject.has("active_id") ? dataObject.getString("active_id") : "");
        return menuBean;
    }


    /**
     * 获取广告信息
     *
     * @param resultBean
     * @return
     */
    public static AdBean getAdData(ResultBean resultBean) throws JSONException {
        // Only img and url are copied, each defaulting to an empty string. Unlike most parsers
        // here, no ResultBean is attached to the AdBean.
        AdBean adBean = new AdBean();
        String data = resultBean.getData();
        JSONObject dataObject = new JSONObject(data);
        adBean.setImg(dataObject.has("img") ? dataObject.getString("img") : "");
        adBean.setUrl(dataObject.has("url") ? dataObject.getString("url") : "");
        return adBean;
    }


    /**
     * Shared by getMenuData and getCataLogInfo, whose class lists can use different key names for
     * the same fields. Each element must be an object, and order is kept.
     */
    public static List<MenuClassData> getMenuClassData(JSONArray array) throws JSONException {
        List<MenuClassData> classDatas = new ArrayList<MenuClassData>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject dataObject = array.getJSONObject(i);
            MenuClassData classData = new MenuClassData();
            classData.setStudent_count(dataObject.has("student_count") ? dataObject.getString("student_count") : "");
            classData.setTask_count(dataObject.has("task_count") ? dataObject.getString("task_count") : "");
            // When both class_id and unit_class_id are non-empty, unit_class_id wins because it is
            // set second. For example, {"class_id":"5","unit_class_id":"9"} gives "9", and
            // {"class_id":"5","unit_class_id":""} gives "5".
            if (dataObject.has("class_id") && !TextUtils.isEmpty(dataObject.getString("class_id"))) {
                classData.setUnit_class_id(dataObject.has("class_id") ? dataObject.getString("class_id") : "");
            }
            if (dataObject.has("unit_class_id") && !TextUtils.isEmpty(dataObject.getString("unit_class_id"))) {
                classData.setUnit_class_id(dataObject.has("unit_class_id") ? dataObject.getString("unit_class_id") : "");
            }
            // The same later-wins rule applies to names: a non-empty unit_name overrides
            // unit_class_name. When both are empty, the setter is never called.
            if (dataObject.has("unit_class_name") && !TextUtils.isEmpty(dataObject.getString("unit_class_name"))) {
                classData.setUnit_class_name(dataObject.has("unit_class_name") ? dataObject.getString("unit_class_name") : "");
            }
            if (dataObject.has("unit_name") && !TextUtils.isEmpty(dataObject.getString("unit_name"))) {
                classData.setUnit_class_name(dataObject.has("unit_name") ? dataObject.getString("unit_name") : "");
            }
            // is_formal is set only for a non-empty value; otherwise the bean keeps its own
            // default.
            if (dataObject.has("is_formal") && !TextUtils.isEmpty(dataObject.getString("is_formal"))) {
                classData.setIs_formal(dataObject.has("is_formal") ? dataObject.getString("is_formal") : "");
            }
            // student_count, task_count and wrong_question are always set, with empty strings when
            // absent.
            classData.setWrong_question(dataObject.has("wrong_question") ? dataObject.getString("wrong_question") : "");
            classDatas.add(classData);
        }
        return classDatas;
    }

    public static UnitClassDataResult getSituationData(ResultBean resultBean) throws JSONException {
        // The students array is required, and class_name defaults to an empty string.
        UnitClassDataResult unitClassDataResult = new UnitClassDataResult();
        unitClassDataResult.setResultBean(resultBean);
        String data = resultBean.getData();
        JSONObject dataObject = new JSONObject(data);
        JSONArray jsonArray = dataObject.getJSONArray("students");
        List<UnitClassSituation> unitClassSituations = getUnitClassData(jsonArray);
        unitClassDataResult.setUnitClassSituations(unitClassSituations);
        unitClassDataResult.setClass_name(dataObject.has("class_name") ? dataObject.getString("class_name") : "");
        return unitClassDataResult;
    }

    /**
     * Builds one UnitClassSituation per student object in order. All eight counters and labels
     * stay as text, empty when absent.
     */
    public static List<UnitClassSituation> getUnitClassData(JSONArray array) throws JSONException {
        List<UnitClassSituation> unitClassSituations = new ArrayList<UnitClassSituation>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject dataObject = array.getJSONObject(i);
            UnitClassSituation unitClassSituation = new UnitClassSituation();
            unitClassSituation.setFocused(dataObject.has("focused") ? dataObject.getString("focused") : "");
            unitClassSituation.setMaster_count(dataObject.has("master_count") ? dataObject.getString("master_count") : "");
            unitClassSituation.setN_master_count(dataObject.has("n_master_count") ? dataObject.getString("n_master_count") : "");
            unitClassSituation.setPortrait(dataObject.has("portrait") ? dataObject.getString("portrait") : "");
            unitClassSituation.setReal_name(dataObject.has("real_name") ? dataObject.getString("real_name") : "");
            unitClassSituation.setTest_count(dataObject.has("test_count") ? dataObject.getString("test_count") : "");
            unitClassSituation.setUser_id(dataObject.has("user_id") ? dataObject.getString("user_id") : "");
            unitClassSituation.setWrong_count(dataObject.has("wrong_count") ? dataObject.getString("wrong_count") : "");
            unitClassSituations.add(unitClassSituation);
        }
        return unitClassSituations;
    }

    public static StudentSituation getStudentSituation(ResultBean resultBean) throws JSONException {
        // All three arrays are required: test, master_knowledge and n_master_knowledges, the last
        // with a plural key. Missing any of them throws JSONException.
        StudentSituation studentSituation = new StudentSituation();
        studentSituation.setResultBean(resultBean);
        String data = resultBean.getData();
        JSONObject dataObject = new JSONObject(data);
        JSONArray jsonArray = dataObject.getJSONArray("test");
        List<StudentSituationTest> tests = getTestData(jsonArray);
        studentSituation.setTests(tests);
        JSONArray masterArray = dataObject.getJSONArray("master_knowledge");
        List<StudentSituationMaster> master_knowledge = getMasterData(masterArray);
        studentSituation.setMaster_knowledge(master_knowledge);
        JSONArray n_masterArray = dataObject.getJSONArray("n_master_knowledges");
        // getMasterData serves both the mastered and the unmastered lists, since the two share the
        // k_id and k_name shape.
        List<StudentSituationMaster> n_master_knowledge = getMasterData(n_masterArray);
        studentSituation.setN_master_knowledge(n_master_knowledge);
        return studentSituation;
    }

    /**
     * Builds one StudentSituationTest per element in order. wrong_count, test_id and test_name
     * default to empty strings.
     */
    public static List<StudentSituationTest> getTestData(JSONArray array) throws JSONException {
        List<StudentSituationTest> tests = new ArrayList<StudentSituationTest>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject dataObject = array.getJSONObject(i);
            StudentSituationTest studentSituationTest = new StudentSituationTest();
            studentSituationTest.setWrong_count(dataObject.has("wrong_count") ? dataObject.getString("wrong_count") : "");
            studentSituationTest.setTest_id(dataObject.has("test_id") ? dataObject.getString("test_id") : "");
            studentSituationTest.setTest_name(dataObject.has("test_name") ? dataObject.getString("test_name") : "");
            tests.add(studentSituationTest);
        }
        return tests;
    }

    /**
     * Builds one StudentSituationMaster per element in order. k_id and k_name default to empty
     * strings.
     */
    public static List<StudentSituationMaster> getMasterData(JSONArray array) throws JSONException {
        List<StudentSituationMaster> master_knowledge = new ArrayList<StudentSituationMaster>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject dataObject = array.getJSONObject(i);
            StudentSituationMaster studentSituationMaster = new StudentSituationMaster();
            studentSituationMaster.setK_id(dataObject.has("k_id") ? dataObject.getString("k_id") : "");
            studentSituationMaster.setK_name(dataObject.has("k_name") ? dataObject.getString("k_name") : "");
            master_knowledge.add(studentSituationMaster);
        }
        return master_knowledge;
    }

    //题目解析
    public static AnalysisiData getAnalysisData(ResultBean resultBean) throws JSONException {
        // stu_list is required and parsed before the four counters. The counters are kept as text
        // and default to empty strings.
        AnalysisiData analysisiData = new AnalysisiData();
        analysisiData.setResultBean(resultBean);
        String data = resultBean.getData();
        JSONObject dataObject = new JSONObject(data);
        JSONArray jsonArray = dataObject.getJSONArray("stu_list");
        List<AnalysisStu> stu_list = getStuList(jsonArray);
        analysisiData.setStu_list(stu_list);
        analysisiData.setWrong_count(dataObject.has("wrong_count") ? dataObject.getString("wrong_count") : "");
        analysisiData.setOrder(dataObject.has("order") ? dataObject.getString("order") : "");
        analysisiData.setQuestion_count(dataObject.has("question_count") ? dataObject.getString("question_count") : "");
        analysisiData.setStu_count(dataObject.has("stu_count") ? dataObject.getString("stu_count") : "");
        return analysisiData;
    }

    /**
     * Builds one AnalysisStu per element in order. rank stays as text, so any ordering by rank is
     * left to the caller.
     */
    public static List<AnalysisStu> getStuList(JSONArray array) throws JSONException {
        List<AnalysisStu> stu_list = new ArrayList<AnalysisStu>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject dataObject = array.getJSONObject(i);
            AnalysisStu analysisStu = new AnalysisStu();
            analysisStu.setWrong_count(dataObject.has("wrong_count") ? dataObject.getString("wrong_count") : "");
            analysisStu.setStu_name(dataObject.has("stu_name") ? dataObject.getString("stu_name") : "");
            analysisStu.setUser_id(dataObject.has("user_id") ? dataObject.getString("user_id") : "");
            analysisStu.setRank(dataObject.has("rank") ? dataObject.getString("rank") : "");
            stu_list.add(analysisStu);
        }
        return stu_list;
    }

    /**
     * An empty data string gives an empty list. Any other text must be a JSON array, or the
     * constructor throws.
     */
    public static QuestionAnalysisResult getQuesAnalysisData(ResultBean resultBean) throws JSONException {
        QuestionAnalysisResult questionAnalysisResult = new QuestionAnalysisResult();
        questionAnalysisResult.setResultBean(resultBean);
        List<QuestionAnalysis> questionAnalysises = new ArrayList<QuestionAnalysis>();
        String data = resultBean.getData();
        if (!data.equals("")) {
            JSONArray dataObject = new JSONArray(data);
            questionAnalysises = getQuesAnaList(dataObject);
        }
        questionAnalysisResult.setQuestionAnalysises(questionAnalysises);
        return questionAnalysisResult;
    }

    public static List<QuestionAnalysis> getQuesAnaList(JSONArray array) throws JSONException {
        List<QuestionAnalysis> questionAnalysises = new ArrayList<QuestionAnalysis>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject dataObject = array.getJSONObject(i);
            QuestionAnalysis questionAnalysis = new QuestionAnalysis();
            questionAnalysis.setDisplay(dataObject.has("display") ? dataObject.getString("display") : "");
            questionAnalysis.setNright(dataObject.has("nright") ? dataObject.getString("nright") : "");
            questionAnalysis.setNumber1(dataObject.has("number1") ? dataObject.getString("number1") : "");
            // number2 is read from the key spelled nmmber2. A response that uses any other
            // spelling leaves Number2 as an empty string.
            questionAnalysis.setNumber2(dataObject.has("nmmber2") ? dataObject.getString("nmmber2") : "");
            questionAnalysis.setNwrong(dataObject.has("nwrong") ? dataObject.getString("nwrong") : "");
            questionAnalysis.setQid(dataObject.has("qid") ? dataObject.getString("qid") : "");
            questionAnalysis.setIs_right(dataObject.has("is_right") ? dataObject.getString("is_right") : "");
            questionAnalysises.add(questionAnalysis);
        }
        return questionAnalysises;
    }

    //知识点分析
    public static KnowAnalysisResult getKnowAnalysisData(ResultBean resultBean) throws JSONException {
        // The payload is a top-level array of knowledge points, and getKnow_list turns each
        // element into a KnowAnalysis.
        KnowAnalysisResult knowAnalysisResult = new KnowAnalysisResult();
        knowAnalysisResult.setResultBean(resultBean);
        String data = resultBean.getData();
        JSONArray dataObject = new JSONArray(data);
        ArrayList<KnowAnalysis> data_List = getKnow_list(dataObject);
        knowAnalysisResult.setData(data_List);
        return knowAnalysisResult;
    }

    /**
     * Each element must hold master and n_master arrays, or the parse throws.
     */
    public static ArrayList<KnowAnalysis> getKnow_list(JSONArray array) throws JSONException {
        ArrayList<KnowAnalysis> data_List = new ArrayList<KnowAnalysis>(); //数据列表
        for (int i = 0; i < array.length(); i++) {
            JSONObject data = array.getJSONObject(i);
            KnowAnalysis knowAnalysis = new KnowAnalysis();
            knowAnalysis.setKnow_id(data.has("know_id") ? data.getString("know_id") : "");
            knowAnalysis.setKnow_name(data.has("know_name") ? data.getString("know_name") : "");
            JSONArray master_array = data.getJSONArray("master");
            List<String> master = new ArrayList<String>();
            for (int j = 0; j < master_array.length(); j++) {
                // Elements are turned into text with toString, so the list holds strings whatever
                // JSON type was sent. For example, 42 becomes "42" and "a" stays "a".
                master.add(master_array.get(j).toString());
            }
            JSONArray u_master_array = data.getJSONArray("n_master");
            List<String> n_master = new ArrayList<String>();
            for (int j = 0; j < u_master_array.length(); j++) {
                n_master.add(u_master_array.get(j).toString());
            }
            knowAnalysis.setMaster(master);
            knowAnalysis.setN_master(n_master);
            data_List.add(knowAnalysis);
        }
        return data_List;
    }


    /**
     * The payload is a top-level array; getAnalyKnow builds the list, and the ResultBean is
     * attached.
     */
    public static StuAnalyKnowResult getKnowResult(ResultBean resultBean) throws JSONException {
        StuAnalyKnowResult stuAnalyKnowResult = new StuAnalyKnowResult();
        stuAnalyKnowResult.setResultBean(resultBean);
        String data = resultBean.getData();
        JSONArray dataObject = new JSONArray(data);
        List<StuAnalyKnow> stuAnalyKnows = getAnalyKnow(dataObject);
        stuAnalyKnowResult.setStuAnalyKnows(stuAnalyKnows);
        return stuAnalyKnowResult;
    }


    /**
     * Unlike getKnow_list, master here is one string per knowledge point, not a list, and it
     * defaults to an empty string.
     */
    public static List<StuAnalyKnow> getAnalyKnow(JSONArray array) throws JSONException {
        List<StuAnalyKnow> stuAnalyKnows = new ArrayList<StuAnalyKnow>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject data = array.getJSONObject(i);
            StuAnalyKnow stuAnalyKnow = new StuAnalyKnow();
            stuAnalyKnow.setKnow_name(data.has("know_name") ? data.getString("know_name") : "");
            stuAnalyKnow.setKnow_id(data.has("know_id") ? data.getString("know_id") : "");
            stuAnalyKnow.setMaster(data.has("master") ? data.getString("master") : "");
            stuAnalyKnows.add(stuAnalyKnow);
        }
        return stuAnalyKnows;
    }

    public static QuesAnalyAddResult getStuQuesAccount(ResultBean resultBean) throws JSONException {
        // Both right_members and wrong_members are required arrays. Their items are turned into
        // text with toString, so numeric ids arrive as strings.
        QuesAnalyAddResult quesAnalyAddResult = new QuesAnalyAddResult();
        quesAnalyAddResult.setResultBean(resultBean);
        String data = resultBean.getData();
        JSONObject dataObject = new JSONObject(data);
        List<String> right_members = new ArrayList<String>();
        List<String> wrong_members = new ArrayList<String>();
        JSONArray right_array = dataObject.getJSONArray("right_members");
        for (int j = 0; j < right_array.length(); j++) {
            right_members.add(right_array.get(j).toString());
        }
        JSONArray wrong_array = dataObject.getJSONArray("wrong_members");
        for (int j = 0; j < wrong_array.length(); j++) {
            wrong_members.add(wrong_array.get(j).toString());
        }
        quesAnalyAddResult.setRight_members(right_members);
        quesAnalyAddResult.setWrong_members(wrong_members);
        return quesAnalyAddResult;
    }

    //获取question问卷
    public static StuQuesAnalyResult getQuesMoreData(ResultBean resultBean) throws JSONException {
        // The question object and the asks array are both required. A zero-length asks array gives
        // an empty ask list, and display defaults to an empty string.
        StuQuesAnalyResult stuQuesAnalyResult = new StuQuesAnalyResult();
        stuQuesAnalyResult.setResultBean(resultBean);
        String data = resultBean.getData();
        JSONObject dataObject = new JSONObject(data);
        stuQuesAnalyResult.setDisplay(dataObject.has("display") ? dataObject.getString("display") : "");
        JSONObject qObject = dataObject.getJSONObject("question");
        Question question = getQuestion(qObject);
        stuQuesAnalyResult.setQuestion(question);
        JSONArray jsonArray = dataObject.getJSONArray("asks");
        List<Ask> ask_list = getAskList(jsonArray);
        stuQuesAnalyResult.setAsk_list(ask_list);
        return stuQuesAnalyResult;
    }

    //获取知识点数据
    public static StuKnowAnalyResult getKnowAnalyData(ResultBean resultBean) throws JSONException {
        // A flat object with five text fields, each empty when absent. The data must still be JSON
        // object text, or the constructor throws.
        StuKnowAnalyResult stuKnowAnalyResult = new StuKnowAnalyResult();
        String data = resultBean.getData();
        JSONObject dataObject = new JSONObject(data);
        stuKnowAnalyResult.setResultBean(resultBean);
        stuKnowAnalyResult.setVideo_url(dataObject.has("video_url") ? dataObject.getString("video_url") : "");
        stuKnowAnalyResult.setVideo_image(dataObject.has("video_image") ? dataObject.getString("video_image") : "");
        stuKnowAnalyResult.setContent(dataObject.has("content") ? dataObject.getString("content") : "");
        stuKnowAnalyResult.setKnow_id(dataObject.has("know_id") ? dataObject.getString("know_id") : "");
        stuKnowAnalyResult.setKnow_name(dataObject.has("know_name") ? dataObject.getString("know_name") : "");
        return stuKnowAnalyResult;
    }
}
