/*
 * Base type for per-version schema steps; each subclass runs its SQL in update.
 */
package com.elvetec.newcare.sql;

import android.database.sqlite.SQLiteDatabase;

public abstract class Upgrade {
    /**
     * 根据版本号的标记，更新对应的SQL语句
     * @param db 数据库
     */
    public abstract void update(SQLiteDatabase db);
}
