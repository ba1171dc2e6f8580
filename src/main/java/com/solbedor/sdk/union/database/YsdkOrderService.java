/*
 * Records payment orders in order.db and lists pending ones. save adds a row with status 0, delete
 * removes rows by order number, clear empties the table, and get returns pending orders from the
 * last seven days with the largest money first. Each public method opens the database and closes
 * it before returning.
 */
package com.solbedor.sdk.union.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YsdkOrderService {

    private OrderDbHelper helper;

    public YsdkOrderService(Context context){
        helper = new OrderDbHelper(context);
    }

    public void save(String order_sn, String amt, String money){
        ContentValues cv = new ContentValues();
        cv.put("order_sn", order_sn);
        // amt and money arrive as strings; the integer columns store numeric text as numbers,
        // which get relies on to sort by money.
        cv.put("amt", amt);
        cv.put("money", money);
        cv.put("status", 0);
        cv.put("timestamp", System.currentTimeMillis());

        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert("order_db", null, cv);
        db.close();
    }

    public void delete(String order_sn){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("order_db", "order_sn=?", new String[] { order_sn });
        db.close();
    }

    public void clear(){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("DELETE FROM order_db");
        db.close();
    }

    // 未完成且不超过7天的订单
    public ArrayList<Map<String,String>> get(){
        SQLiteDatabase db = helper.getReadableDatabase();
        // Seven days is 604,800,000 ms, which still fits in an int, so the product does not
        // overflow before being subtracted.
        long time = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7;
        // timestamp is a text column, so this compares digit strings; that matches numeric order
        // while both have the same number of digits.
        Cursor cursor = db.query("order_db", new String[]{"order_sn", "amt", "money"}, "status=? and timestamp>?", new String[]{"0", String.valueOf(time)}, null, null, "money desc");
        ArrayList<Map<String,String>> list = cursor2list(cursor);
        db.close();
        return list;
    }

    private ArrayList<Map<String,String>> cursor2list(Cursor cursor) {
        ArrayList<Map<String,String>> ret = new ArrayList<>();
        while (cursor.moveToNext()) {
            Map<String, String> map = new HashMap<>();
            // Columns are read by position, so this relies on the order_sn, amt, money order of
            // the projection in get.
            map.put("order_sn", cursor.getString(0));
            map.put("amt", cursor.getString(1));
            map.put("money", cursor.getString(2));
            ret.add(map);
        }
        cursor.close();
        return ret;
    }
}
