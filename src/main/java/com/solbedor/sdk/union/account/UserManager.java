/*
 * Keeps the current user and login type in static fields and persists account records through
 * PersonService. storeUserInfo removes any stored row for the same user name before saving, so it
 * keeps at most one row per name. getStoredUSerInfo builds a Bundle from the first row that
 * checkUserInfo returns. deleteUserInfo removes a row by name. Role data lives apart in a public
 * static JSONObject that is set and read without touching storage.
 */
package com.solbedor.sdk.union.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.solbedor.sdk.union.database.PersonService;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserManager {

    /**
     * Static and shared by all callers. storeUserInfo sets it and clearUserInfo nulls it. The
     * stored database rows are left untouched by clearUserInfo.
     */
    private static UserInfo userInfo;
    private static String curloginType;
    private static UserAction userAction = UserAction.getInstance();
    private static final UserManager instance = new UserManager();
    private static final String USER_INFO_FILE = "jh_user_info";

    public static JSONObject roleInfo = null;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return instance;
    }

    public String getCurloginType() {
        return curloginType;
    }


    /**
     * 存储用户信息
     *
     * @param context
     * @param info
     * @param loginType
     */

    public void storeUserInfo(Context context, UserInfo info, String loginType) {

        // The in-memory fields are updated before the database write, so getUserInfo returns the
        // new info even if saving later throws.
        userInfo = info;
        curloginType = loginType;

        PersonService personService = new PersonService(context);

        // Delete followed by save makes a second login with the same name replace the earlier row
        // rather than add another.
        List<Map<String, Object>> userInfoList = personService.checkUserInfo("user", "name", info.getUserName());
        if (userInfoList.size() > 0) {
            personService.delete(info.getUserName());
        }
        // A null or empty loginType is stored as "-1" only in the database. curloginType keeps the
        // value as passed.
        if (TextUtils.isEmpty(loginType)) {
            loginType = "-1";
        }

        personService.save(info.getUid(), info.getUserName(), info.getPassword(),
                info.getStatus(), System.currentTimeMillis(), loginType, info.getToken());
    }

    public Bundle getStoredUSerInfo(Context context) {

        PersonService personService = new PersonService(context);
        // Null filters query every row of the "user" table. Which row comes first depends on the
        // order checkUserInfo returns.
        List<Map<String, Object>> userInfoList = personService.checkUserInfo("user", null, null);

        if (userInfoList.size() <= 0) {
            Log.i("YDSDK", "第一次登录，没有用户信息");
            return null;
        }else {

            // Each value is read with toString, so a row missing "id", "name", "token" or "time"
            // throws NullPointerException here.
            String uid = userInfoList.get(0).get("id").toString();
            String userName = userInfoList.get(0).get("name").toString();
            String userToken = userInfoList.get(0).get("token").toString();

            Log.i("YDSDK", "获取数据库最近登录账号：" + uid + "  user_name：" + userName);
            String time = userInfoList.get(0).get("time").toString();

            // Callers read the keys "userId", "user_name" and "token". The returned value is null
            // when no row exists.
            Bundle bundle = new Bundle();
            bundle.putString("userId", uid);
            bundle.putString("user_name", userName);
            bundle.putString("token", userToken);
            return bundle;

        }
    }

    /**
     * 删除本地用户信息
     *
     * @param context
     * @param userName
     */
    public void deleteUserInfo(Activity context, String userName) {
        PersonService personService = new PersonService(context);
        personService.delete(userName);
    }


    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void clearUserInfo() {
        userInfo = null;
    }

    /**
     * 角色信息
     *
     * @param roleInfoJson
     */
    public void setRoleJson(JSONObject roleInfoJson) {
        // roleInfo is also public, so code can replace it directly without this setter.
        roleInfo = roleInfoJson;
    }

    public JSONObject getRoleInfo() {
        return roleInfo;
    }
}
