/*
 * Holds the logged-in user's fields and turns them into JSON. makeLoginResponse builds a login
 * result from separate values, while toJSON exports a subset of the stored fields. Getters for the
 * names and the avatar return an empty string instead of null.
 */
package com.solbedor.sdk.union.account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前登录的用户
 */
public class UserInfo {
    private String uid;
    private String userName;
    private String nickName;
    private String avatar;
    private String token;
    private String accessToken;
    private String password;
    private int status;
    private Boolean bindWechat = false;

    /**
     * 登录成功时交给游戏的数据
     */
    public static JSONObject makeLoginResponse(String userId, String userName, String authorizeCode, String is_bind_ID_card,
                                               String is_adult, String auth_realname, String auth_idcard, String auth_pi) {
        // In org.json, put with a null value removes the key, so any null argument is simply left
        // out of the result.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("userName", userName);
            json.put("authorizeCode", authorizeCode);
            json.put("is_bind_ID_card", is_bind_ID_card);
            json.put("is_adult", is_adult);
            json.put("auth_realname", auth_realname);
            json.put("auth_idcard", auth_idcard);
            json.put("auth_pi", auth_pi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("userName", userName);
            json.put("nickName", nickName);
            json.put("avatar", avatar);
            json.put("token", token);
            // Written as a plain boolean through getBindWechat; accessToken, password and status
            // are not exported.
            json.put("bindWechat", getBindWechat());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 账号名，用于修改密码
     */
    public String getRealUserName() {
        // Returns exactly what getUserName returns, which is empty when unset.
        return getUserName();
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        // Unlike the name getters, token and password come back as stored, possibly null.
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getStatus() {
        return status;
    }

    public Boolean getBindWechat() {
        // A null field reads as false, so this getter never returns null.
        return bindWechat != null && bindWechat;
    }

    public void setBindWechat(Boolean bindWechat) {
        this.bindWechat = bindWechat;
    }
}
