/*
 * Opens and closes the app's SQLite database "tbkt_tea.db" at version 1 through a DataBase helper.
 * open builds a new helper and gets a writable database from it. Both calls hold one static lock,
 * so they are serialized across every DbSources instance.
 */
package com.sybelia.teacher_eng.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 *
 * 数据源
 */
public class DbSources {

    public static final String DATABASE_NAME = "tbkt_tea.db";
    public static final int DATABASE_VERSION = 1;

    private SQLiteDatabase sqlDb_;
    private DataBase db_;
    private Context mContext;
    /**
     * Static, so every instance shares it and no two instances can run open or close at the same
     * time.
     */
    static final Object  lock = new Object();

    public DbSources(Context context) {
        mContext = context;
    }

    /**
     * Returns this so a call can be chained. Each call creates a fresh DataBase helper and
     * replaces the previous one.
     */
    public DbSources open() throws SQLException {
        synchronized (lock) {
            db_ = new DataBase(mContext, DATABASE_NAME, null,
                    DATABASE_VERSION);
            sqlDb_ = db_.getWritableDatabase();
            return this;
        }
    }

    /**
     * close must follow open, because db_ is only assigned in open.
     */
    public void close() {
        synchronized (lock) {
            db_.close();
        }
    }
}
