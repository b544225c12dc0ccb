/*
 * Opens the app's SQLite file through SQLiteOpenHelper without defining a schema.
 */
package com.sybelia.teacher_eng.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** 应用数据库 tbkt_tea.db 的 helper，由 DbSources 打开 */
public class DataBase extends SQLiteOpenHelper {
    public DataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Both hooks are empty, so creating the file adds no tables and a version increase changes
     * nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
