/*
 * One subject entry with its id and name, plus the book tied to it: book id, book name and the
 * book's grade id. Only id and bookname can be read back; the other fields are set-only.
 */
package com.sybelia.teacher_eng.set.Javabean.Book;

public class SubjectBean {
    private String id;
    private String name;
    private String book_id;
    private String bookname;
    private String book_grade_id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setBook_id(String book_id) { this.book_id = book_id; }
    public String getBookname() { return bookname; }
    public void setBookname(String bookname) { this.bookname = bookname; }
    public void setBook_grade_id(String book_grade_id) { this.book_grade_id = book_grade_id; }
}
