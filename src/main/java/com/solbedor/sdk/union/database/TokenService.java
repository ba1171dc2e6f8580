/*
 * Keeps token values in the usertoken table of yd_game_user_info.db, separate from the user
 * accounts. save inserts a row, the update methods rewrite token fields and type on every row, and
 * find returns the first row as a map or null when the table is empty.
 */
package com.solbedor.sdk.union.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地token表，跟用户没关系
 */

public class TokenService {

	private DBOpenHelper dbOpenHelper;
	protected String tableName = "usertoken";

	public TokenService(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
	}

	/**
	 * 本地存储本地token
	 * 
	 * @param token
	 * @param token0
	 * @param token1
	 */
	public void save(String token, String token0, String token1, String type) {
		// Null or empty tokens are stored as empty strings and an empty type as "0"; time is the
		// current time in milliseconds, written as text.
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

		if (TextUtils.isEmpty(token0))
			token0 = "";

		if (TextUtils.isEmpty(token1))
			token1 = "";

		if (TextUtils.isEmpty(token))
			token = "";

		if (TextUtils.isEmpty(type))
			type = "0";

		long time = System.currentTimeMillis();

		db.execSQL("insert into " + tableName
				+ "( token, token0 , token1, type, time) values(?,?,?,?,?)",
				new Object[] { token, token0, token1, type, String.valueOf(time) });
	}

	/**
	 * Removes every row, so a following find returns null.
	 */
	public void delete() {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL("delete from " + tableName);
	}

	/**
	 * 更新token0
	 * 
	 * @param token
	 * @param token0
	 */
	public void updateToken0(String token, String token0) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// No WHERE clause, so every row gets the new token and token0 and its type becomes '0';
		// with no rows nothing changes.
		String sql = "update " + tableName + " set " + "token" + "=?"
				+ ",token0" + "=?"
				+ ",type='0'";
		db.execSQL(sql, new Object[] { token, token0 });

	}

	/**
	 * 更新token1
	 * 
	 * @param token
	 * @param token1
	 */
	public void updateToken1(String token, String token1) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// Same as updateToken0 but for token1, setting type to '1' on every row.
		String sql = "update " + tableName + " set " + "token" + "=?"
				+ ",token1" + "=?"
				+ ",type='1'";
		db.execSQL(sql, new Object[] { token, token1 });

	}

	/**
	 * Returns from inside the loop after the first row, closing the cursor first; which row comes
	 * first is not fixed when several exist. time is read with getLong, turning the stored text
	 * back into a number.
	 */
	public Map<String, Object> find() {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from " + tableName + " ", null);
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			String token = cursor.getString(cursor.getColumnIndex("token"));
			String token0 = cursor.getString(cursor.getColumnIndex("token0"));
			String token1 = cursor.getString(cursor.getColumnIndex("token1"));
			String type = cursor.getString(cursor.getColumnIndex("type"));
			long time = cursor.getLong(cursor.getColumnIndex("time"));

			map.put("token", token);
			map.put("token0", token0);
			map.put("token1", token1);
			map.put("type", type);
			map.put("time", time);

			cursor.close();
			return map;
		}

		cursor.close();
		return null;
	}

}
