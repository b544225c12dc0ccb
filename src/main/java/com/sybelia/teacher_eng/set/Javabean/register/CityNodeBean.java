/*
 * One city entry with the same three String fields as AreaNoteBean: city code, id and name, all
 * set-only.
 */
package com.sybelia.teacher_eng.set.Javabean.register;

public class CityNodeBean {
    private String city_code;
    private String id;
    private String name;

    public void setCity_code(String city_code) { this.city_code = city_code; }
    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
}
