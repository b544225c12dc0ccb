/*
 * Holds one catalog row: name, id, is_node, keshi_number, level, node_number and parent_id as
 * Strings, plus a public int type_id with no accessor. type_id is read and written directly and
 * starts at 0, while the String fields start null. MultChapterDataBean wraps these rows into tree
 * nodes.
 */
package com.sybelia.teacher_eng.prim_math.javabean.catalog;

public class ChapterLevelBean {
    private String name;
    private String id;
    private String is_node;
    private String keshi_number;
    private String level;
    private String node_number;
    private String parent_id;
    public int type_id;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getIs_node() { return is_node; }
    public void setIs_node(String is_node) { this.is_node = is_node; }
    public void setKeshi_number(String keshi_number) { this.keshi_number = keshi_number; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public void setNode_number(String node_number) { this.node_number = node_number; }
    public String getParent_id() { return parent_id; }
    public void setParent_id(String parent_id) { this.parent_id = parent_id; }
}
