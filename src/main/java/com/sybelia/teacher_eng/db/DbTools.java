/*
 * Declares an empty public class with no fields or methods.
 */
package com.sybelia.teacher_eng.db;

public class DbTools {

}
