/*
 * Provides one shared instance that reads the last stored token string from the app's private
 * "TalsaroConfig" preferences file. It returns an empty string when the key is absent or reading
 * fails.
 */
package com.solbedor.sdk.union.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class TokenManager{
	
	private static final TokenManager instance = new TokenManager();
	private static TokenInfo tokenInfo;

	private TokenManager() {
	}

	public static TokenManager getInstance() {
		return instance;
	}

	
	public String getLastToken(Activity activity) {
		String lastToken = "";
		try {
			SharedPreferences preferences = activity.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
			lastToken = preferences.getString("last_token", "");
		} catch (Exception ignored) {

		}

		return lastToken;
	}

	/**
	 * Reads the same "last_token" key as getLastToken. Any exception while opening or reading the
	 * preferences returns an empty string instead of propagating.
	 */
	public String getLoginToken(Activity activity) {
	    try {
			SharedPreferences lastLoginTokenShare = activity.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
			return lastLoginTokenShare.getString("last_token", "");
		}catch (Exception e){
	    	return "";
		}
	}

	
}
