/*
 * Opens order.db, a SQLite file with one order_db table of payment orders used by
 * YsdkOrderService. The one-argument constructor fixes the name and version 1; the others pass
 * name, factory, version and error handler straight to SQLiteOpenHelper.
 */
package com.solbedor.sdk.union.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OrderDbHelper extends SQLiteOpenHelper {

    public OrderDbHelper(Context context) {
        super(context, "order.db", null, 1);
    }

    public OrderDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public OrderDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
         // Rows get an autoincrement id; YsdkOrderService writes 0 into status for new orders and
         // milliseconds into the text timestamp column.
         db.execSQL("CREATE TABLE `order_db` ( " +
                 " id integer primary key autoincrement, " +
                 " order_sn varchar(50), " +
                 " amt integer, " +
                 " money integer, " +
                 " status integer, " +
                 " timestamp varchar(50)" +
                 ")");
    }

    /**
     * Does nothing, so raising the version leaves an existing table and its rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
