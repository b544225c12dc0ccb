/*
 * Pins down how the DomainObject, BookObject and SetClassObject parsers turn server JSON into
 * beans. It covers which keys are required and throw JSONException, and which fall back to "", -1,
 * null or an empty list. It also checks how numbers become strings and how a bad array element
 * cuts a list short. Each test feeds a literal through reply() into one parser and checks the
 * bean's getters or its Gson serialization; the last test opens and closes the app database under
 * Robolectric.
 */
package com.sybelia.teacher_eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sybelia.teacher_eng.db.DbSources;
import com.sybelia.teacher_eng.javabean.KnowledgeData;
import com.sybelia.teacher_eng.javabean.KnowledgeSentenceBean;
import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.javabean.User;
import com.sybelia.teacher_eng.javabean.menu.MenuBean;
import com.sybelia.teacher_eng.javabean.menu.StudentSituation;
import com.sybelia.teacher_eng.javabean.menu.UnitClassDataResult;
import com.sybelia.teacher_eng.object.BookObject;
import com.sybelia.teacher_eng.object.DomainObject;
import com.sybelia.teacher_eng.object.SetClassObject;
import com.sybelia.teacher_eng.prim_math.javabean.catalog.CatalogKnowledgeBean;
import com.sybelia.teacher_eng.prim_math.javabean.catalog.CatalogResult;
import com.sybelia.teacher_eng.set.Javabean.Book.BookResult;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parsers' rules the screens rest on, and the app's database. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Wraps a JSON literal in a ResultBean as the parsers expect; single quotes become double
     * quotes so the literals need no escaping, e.g. {'id':1} becomes {"id":1}, which also means an
     * apostrophe inside a value would turn into a quote.
     */
    private static ResultBean reply(String data) {
        ResultBean bean = new ResultBean();
        bean.setData(data.replace('\'', '"'));
        return bean;
    }

    @Test
    public void catalogReadsBookNamesDefaultsAndClasses() throws JSONException {
        // When both names are present the bean's book name comes from workbook_name, not
        // book_name, as the first assertion shows.
        CatalogResult catalog = DomainObject.getCataLogInfo(reply("{'book_name':'上册','workbook_name':'练习册',"
                + "'chapters':[{'id':1,'name':'Unit 1','level':1,'parent_id':0,'type_id':4},{'id':2}],"
                + "'class_ids':[{'class_id':'7','unit_class_id':'11','unit_class_name':'一班','unit_name':'1班'}]}"));
        assertEquals("练习册", catalog.getBook_name());
        // Numeric JSON values come back from string getters, so level 1 reads as "1", while
        // type_id stays an int field.
        assertEquals("1", catalog.getData().get(0).getLevel());
        assertEquals(4, catalog.getData().get(0).type_id);
        // The second chapter carries only an id: it reads as is_node "1", type_id -1 and an empty
        // name instead of failing.
        assertEquals("1", catalog.getData().get(1).getIs_node());
        assertEquals(-1, catalog.getData().get(1).type_id);
        assertEquals("", catalog.getData().get(1).getName());
        // The class entries are checked through the Gson form of the whole result.
        String classes = new Gson().toJson(DomainObject.getCataLogInfo(reply(
                "{'chapters':[],'class_ids':[{'class_id':'7','unit_class_id':'11','unit_class_name':'一班','unit_name':'1班'}]}")));
        // The class name is taken from unit_name ('1班'), not from unit_class_name ('一班').
        assertTrue(classes, classes.contains("\"unit_class_id\":\"11\",\"unit_class_name\":\"1班\""));
        // An empty chapters array yields an empty list, not null.
        assertEquals(0, DomainObject.getCataLogInfo(reply("{'chapters':[],'class_ids':[]}")).getData().size());
        // Without a chapters key the parser throws JSONException rather than returning a partial
        // bean.
        try {
            DomainObject.getCataLogInfo(reply("{'book_name':'上册'}"));
            fail("chapters are required");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void wordsAndSentences() throws JSONException {
        CatalogKnowledgeBean words = DomainObject.getKnowLedgeData(reply(
                "{'chapter_name':'Lesson 1','words':[{'word':'hello','audio':'http://h/w.wav','phonetic':'[həˈləʊ]'},{'word':'hi'}]}"));
        assertEquals("Lesson 1", words.getChapter_name());
        // The second word has only its text; phonetic and lesson fall back to "" and is_now to the
        // string "false".
        KnowledgeData hi = words.getKnowledge_list().get(1);
        assertEquals("hi", hi.getWord());
        assertEquals("", hi.getPhonetic());
        assertEquals("", hi.getLesson());
        assertEquals("false", hi.getIs_now());
        // The lesson is a nested object, and every sentence field, duration included, is read as a
        // string.
        KnowledgeSentenceBean sentences = DomainObject.getKnowLedgeSentenceData(reply("{'chapter_name':'Lesson 2',"
                + "'lesson':{'title':'Let us talk'},'sentences':[{'text':'Hi.','name_en':'Mike','role_audio':'http://h/s.wav','duration':'2'}]}"));
        assertEquals("Let us talk", sentences.getLesson().getTitle());
        assertEquals("Mike", sentences.getSentences().get(0).getName_en());
        assertEquals("http://h/s.wav", sentences.getSentences().get(0).getRole_audio());
        assertEquals("2", sentences.getSentences().get(0).getDuration());
    }

    @Test
    public void noticesClassesAndStudents() {
        // An empty data string yields a bean with a null list rather than an exception; these
        // notice parsers declare no JSONException.
        assertNull(DomainObject.getNotifyData(reply("")).getMeslist());
        assertEquals(1, DomainObject.getNotifyData(reply("{'mes_flag':1,'meslist':[{'title':'2026年12月',"
                + "'class_list':[{'unit_class_name':'一班'}]}]}")).getMes_flag());
        // An object where an array is expected gives an empty class list.
        assertEquals(0, DomainObject.getNotifyClassData(reply("{'id':1}")).size());
        assertEquals("3", DomainObject.getNotifyClassData(reply("[{'id':11,'name':'一班','count':3}]")).get(0).getCount());
        // A bad element ends the students list; those read before it are kept.
        List<User> users = DomainObject.getNotifyStudentData(reply(
                "[{'students':[{'id':1001,'real_name':'张小明','bind_id':'c1'}]},5,{'students':[{'id':1002}]}]"));
        // Of the three elements, the number 5 stops reading, so only 1001 is returned and the
        // student 1002 is never reached; the numeric id becomes "1001" and real_name is exposed as
        // the username.
        assertEquals(1, users.size());
        assertEquals("1001", users.get(0).id);
        assertEquals("张小明", users.get(0).getUsername());
        // The same cut applies inside one class's students array: the 7 ends it after one student.
        assertEquals(1, DomainObject.getNotifyStudentData(reply("[{'students':[{'id':1},7]}]")).size());
        // An element with no students key is skipped rather than ending the list, so the later
        // class still yields its one student.
        assertEquals(1, DomainObject.getNotifyStudentData(reply("[{'class_id':13},{'students':[{'id':1}]}]")).size());
    }

    @Test
    public void menuAndSituations() throws JSONException {
        MenuBean menu = DomainObject.getMenuData(reply("{'real_name':'王老师','school_name':'第一小学',"
                + "'class_ids':[{'unit_class_id':11,'unit_class_name':'一班','student_count':3}]}"));
        assertEquals("王老师", menu.getReal_name());
        // unit_class_id and student_count arrive as numbers and are returned as strings.
        assertEquals("11", menu.getClassData().get(0).getUnit_class_id());
        assertEquals("3", menu.getClassData().get(0).getStudent_count());
        // class_ids is required: a menu reply without it throws.
        try {
            DomainObject.getMenuData(reply("{'real_name':'王老师'}"));
            fail("class_ids are required");
        } catch (JSONException expected) {
        }
        UnitClassDataResult situation = DomainObject.getSituationData(reply(
                "{'class_name':'一班','students':[{'user_id':1001,'real_name':'张小明','test_count':2}]}"));
        assertEquals("1001", situation.getUnitClassSituations().get(0).getUser_id());
        // A missing wrong_count defaults to an empty string.
        assertEquals("", situation.getUnitClassSituations().get(0).getWrong_count());
        StudentSituation student = DomainObject.getStudentSituation(reply("{'test':[{'test_name':'听写','wrong_count':2}],"
                + "'master_knowledge':[{'k_name':'字母'}],'n_master_knowledges':[{'k_name':'句型'},{'k_name':'语音'}]}"));
        assertEquals("2", student.getTests().get(0).getWrong_count());
        assertEquals("字母", student.getMaster_knowledge().get(0).getK_name());
        // The JSON key is n_master_knowledges while the getter is getN_master_knowledge; both
        // entries are read.
        assertEquals(2, student.getN_master_knowledge().size());
    }

    @Test
    public void booksGradesAndRegionLists() throws JSONException {
        BookResult books = BookObject.bookSetData(reply("{'grade_list':[{'id':3,'name':'三年级'}],"
                + "'subject_list':[{'id':'91','book_name':'上册','workbook_name':'练习册'},{'id':'92','book_name':''}]}"));
        // grade_id is absent from the reply and defaults to "".
        assertEquals("", books.getGrade_id());
        assertEquals("3", books.getGrade_list().get(0).getId());
        // As with the catalog, the subject's name is taken from workbook_name when that key is
        // present.
        assertEquals("练习册", books.getSubject_list().get(0).getBookname());
        // An empty book_name with no workbook_name leaves the name null, not "".
        assertNull(books.getSubject_list().get(1).getBookname());
        assertEquals("下册", BookObject.setWorkBookData(reply("{'book_list':[{'id':301},{'id':302,'name':'下册'}]}"))
                .getWorkbook_list().get(1).getName());
        // A reply without book_list gives an empty list rather than throwing.
        assertEquals(0, BookObject.setWorkBookData(reply("{}")).getWorkbook_list().size());
        Gson gson = new Gson();
        JsonObject regist = gson.toJsonTree(DomainObject.getRegistData(reply("{'dept_id':9,'grade_number':3,'school_id':5,"
                + "'class_number':2,'city':41,'city_name':'郑州','county':4101,'county_name':'中原区','province':'河南'}"))).getAsJsonObject();
        // The bean also holds the ResultBean it was parsed from; dropping that leaves only the
        // parsed fields to compare.
        regist.remove("resultBean");
        // dept_id does not appear in the result, every number has become a string, and the keys
        // follow the order in which Gson writes the bean's fields.
        assertEquals("{\"grade_number\":\"3\",\"school_id\":\"5\",\"class_number\":\"2\",\"city\":\"41\",\"city_name\":\"郑州\","
                + "\"county\":\"4101\",\"county_name\":\"中原区\",\"province\":\"河南\"}", regist.toString());
        // In the city, school and county lists, missing fields become empty strings and numeric
        // ids and codes become strings.
        assertEquals("[{\"city_code\":\"41\",\"id\":\"1\",\"name\":\"郑州\"}]", gson.toJsonTree(
                SetClassObject.getCityResult(reply("[{'id':1,'name':'郑州','city_code':41}]"))).getAsJsonObject().get("cityNodeBeanList").toString());
        assertEquals("[{\"name\":\"一小\",\"id\":\"\",\"ecid\":\"\"}]", gson.toJsonTree(
                SetClassObject.getSchoolData(reply("[{'name':'一小'}]"))).getAsJsonObject().get("schoolBeanList").toString());
        assertEquals("[{\"city_code\":\"\",\"id\":\"5\",\"name\":\"\"}]", gson.toJsonTree(
                SetClassObject.getCountyResult(reply("[{'id':5}]"))).getAsJsonObject().get("areaNodeBeanList").toString());
    }

    @Test
    public void databaseOpensAndCloses() {
        Context context = RuntimeEnvironment.getApplication();
        // open() creates the database file under the app's database path; a second instance opened
        // after the first is closed shows the database can be reopened.
        DbSources sources = new DbSources(context).open();
        assertTrue(context.getDatabasePath(DbSources.DATABASE_NAME).exists());
        sources.close();
        new DbSources(context).open().close();
    }
}
