/*
 * Creates the local SQLite file yd_game_user_info.db, holding a user table of stored accounts and
 * a usertoken table, all with text-like columns that accept null. PersonService and TokenService
 * each open it through their own instance of this helper.
 */
package com.solbedor.sdk.union.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solbedor.sdk.union.account.UserManager;

public class DBOpenHelper extends SQLiteOpenHelper {
	
	/**
	 * Passed to SQLiteOpenHelper as the schema version; onUpgrade runs only when an existing file
	 * has a lower version than this.
	 */
	public static final int SQL_VSERSION = 1;

	public DBOpenHelper(Context context) {
		super(context, "yd_game_user_info.db", null, SQL_VSERSION);
	}

	/**
	 * Runs only when the file does not exist yet; the usertoken time column receives the
	 * millisecond value TokenService writes as text.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//用户表
		db.execSQL("CREATE TABLE user( "
				+ "id varchar(100) NULL , "
				+ "name varchar(100) NULL, "
				+ "pass varchar(100) NULL, "
				+ "status VARCHAR(100) NULL, "
				+ "time VARCHAR(100) NULL, "
				+ "normalPass VARCHAR(100) NULL, "
				+ "token VARCHAR(100) NULL, " 
				+ "reserved1 VARCHAR(100) NULL, " 
				+ "reserved2 VARCHAR(100) NULL" + ")");
		
		//token表
		db.execSQL("CREATE TABLE usertoken( "
				+ " token varchar(100) NULL, "
				+ "token0 VARCHAR(100) NULL, " 
				+ "token1 VARCHAR(100) NULL, " 
				+ " type VARCHAR(100) NULL, "
				+ "time int(13) NULL"
				+ ")");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		if (oldVersion == SQL_VSERSION) {
			//新增一个列loginType
			db.execSQL("ALTER TABLE user ADD " + "loginType default "
					+ UserManager.getInstance().getCurloginType());
		}
	}

	
	
}
