/*
 * Stores and reads local account rows in the user table of yd_game_user_info.db. save writes one
 * row per call with the login type kept in the normalPass column; checkUserInfo reads rows back as
 * maps, and allUserInfoToJSON turns those maps into a JSON array where normalPass appears as
 * loginType. Each method gets the writable database from the helper and leaves it open.
 */
package com.solbedor.sdk.union.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.solbedor.sdk.union.util.Time;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonService {

	private DBOpenHelper dbOpenHelper;

	public PersonService(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
	}

	/**
	 * Null or empty pass and token are stored as empty strings and an empty loginType as "-1";
	 * status and time are stored as text. The table has no unique column, so saving the same id
	 * twice leaves two rows.
	 */
	public void save(String id, String name, String pass, int status, long time, String loginType, String token) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		
		if (TextUtils.isEmpty(pass)) {
			pass="";
		}
		
		if (TextUtils.isEmpty(token)) {
			token="";
		}
		db.execSQL("insert into user(id, name, pass, status , time , normalPass, token) values(?,?,?,?,?,?,?)",
				new Object[] { id, name, pass, String.valueOf(status), String.valueOf(time),
						(TextUtils.isEmpty(loginType) ? "-1" : loginType), token });
	}

	public void delete(String name) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL("delete from user where name = ?", new Object[] { name });
	}

	public void deleteForUid(String id) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL("delete from user where id = ?", new Object[] { id });
	}

	/**
	 * 批量修改userAccount
	 */
	public void update(String fileName, String fileValue, String columName, String columValue) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// Only the values are bound; fileName and columName are pasted into the SQL, so they must
		// be real column names of user. Every matching row is changed.
		String sql = "update user set " + fileName + "=?" + " where " + columName + "=?";
		db.execSQL(sql, new Object[] { fileValue, columValue });

	}
	/**
	 * 添加字段
	 * @param fileName
	 * @param fileValue
	 */
	public void add(String fileName,String fileValue) {
		 SQLiteDatabase db=dbOpenHelper.getWritableDatabase();
		// Adds a column to user with fileValue as its default; SQLite rejects the statement if the
		// column already exists.
		db.execSQL("ALTER TABLE user ADD " + fileName + " default " + fileValue);
	      
	}
	/**
	 * 用户信息表
	 * @param nameTable  
	 * @param fileName
	 * @param fileValue
	 * @return
	 */
	public List<Map<String, Object>> checkUserInfo(String nameTable, String fileName, String fileValue) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		List<Map<String, Object>> mListUserInfo = new ArrayList<Map<String, Object>>();
		// Without a filter, rows come newest first by rowid; the filtered query has no ORDER BY,
		// so its order is not fixed.
		Cursor cursor = db.rawQuery("select * from " + nameTable + " ORDER by rowid desc", null); // 倒序查询
		if (!TextUtils.isEmpty(fileName)) {
			// The unfiltered cursor is closed before being replaced so it is not left open.
			cursor.close();
			cursor = db.rawQuery("select * from " + nameTable + " WHERE " + fileName + " = ?",
					new String[] { String.valueOf(fileValue) });
		}
		
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			String id = cursor.getString(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String pass = cursor.getString(cursor.getColumnIndex("pass"));
			String normalPass = cursor.getString(cursor.getColumnIndex("normalPass"));
			String status = cursor.getString(cursor.getColumnIndex("status"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			String token = cursor.getString(cursor.getColumnIndex("token"));
			map.put("id", id);
			map.put("name", name);
			map.put("pass", pass);
			map.put("status", status);
			map.put("time", time);
			map.put("normalPass", normalPass);
			// Long.valueOf needs time to hold a number; save always writes one, but a null or
			// non-numeric value throws here and aborts the whole read.
			map.put("time_2", Time.formatTime(Long.valueOf(time)));
			map.put("token", token);
			mListUserInfo.add(map);
		}
		cursor.close();
		return mListUserInfo;
	}
	
	public JSONArray allUserInfoToJSON(List<Map<String, Object>> mListUserInfo) {
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject;

		try {
			// Any exception, such as a map with no time entry, ends the loop silently and returns
			// the entries built so far.
			for (int i = 0; i < mListUserInfo.size(); i++) {
				Map<String, Object> map = mListUserInfo.get(i);
	
				jsonObject = new JSONObject();
				jsonObject.put("status",map.get("status"));
				jsonObject.put("time",map.get("time").toString());
				jsonObject.put("token",map.get("token"));
				jsonObject.put("id",map.get("id"));
				jsonObject.put("name",map.get("name"));
				jsonObject.put("loginType",map.get("normalPass"));
				jsonArray.put(jsonObject);
			}
		} catch (Exception e) {
		}
		return jsonArray;

	}

}
