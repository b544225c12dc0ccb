/*
 * Carries a chapter's knowledge listing: a ResultBean, the KnowledgeData list, knowledge_number,
 * chapter_name and is_open, stored as given. Because it implements Serializable, it can go into an
 * intent or bundle. Writing it succeeds only if resultBean, the list object and each element are
 * themselves serializable or null.
 */
package com.sybelia.teacher_eng.prim_math.javabean.catalog;

import com.sybelia.teacher_eng.javabean.KnowledgeData;
import com.sybelia.teacher_eng.javabean.ResultBean;

import java.io.Serializable;
import java.util.List;

public class CatalogKnowledgeBean implements Serializable {
    private ResultBean resultBean;
    private List<KnowledgeData> knowledge_list;
    private String knowledge_number;
    private String chapter_name;
    private String is_open;

    public void setResultBean(ResultBean resultBean) { this.resultBean = resultBean; }
    public List<KnowledgeData> getKnowledge_list() { return knowledge_list; }
    public void setKnowledge_list(List<KnowledgeData> knowledge_list) { this.knowledge_list = knowledge_list; }
    public void setKnowledge_number(String knowledge_number) { this.knowledge_number = knowledge_number; }
    public String getChapter_name() { return chapter_name; }
    public void setChapter_name(String chapter_name) { this.chapter_name = chapter_name; }
    public void setIs_open(String is_open) { this.is_open = is_open; }
}
