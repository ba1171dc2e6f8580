/*
 * Copies a role's values out of a string map into private fields that only create can set, since
 * the class has no setters. Each value is kept exactly as the map holds it. A missing key leaves
 * that field null, and numeric values such as level or money stay strings.
 */
package com.talsaro.sdkpubliclib.cps;

import java.util.HashMap;

/**
 * 角色信息，键同 updateRoleInfo：server_id、server_name、role_id、role_name、level、vip_level、money
 */
public class RoleParameter {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String level;
    private String vipLevel;
    private String money;

    public static RoleParameter create(HashMap<String, String> map) {
        // map must not be null; a map lacking some keys still gives a role, with those fields
        // null.
        RoleParameter role = new RoleParameter();
        role.serverId = map.get("server_id");
        role.serverName = map.get("server_name");
        role.roleId = map.get("role_id");
        role.roleName = map.get("role_name");
        // level is kept as text, while ISDKFunction.roleUpgradeEvent takes the new level as a
        // separate int.
        role.level = map.get("level");
        role.vipLevel = map.get("vip_level");
        role.money = map.get("money");
        return role;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getLevel() {
        return level;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getMoney() {
        return money;
    }
}
