package com.solbedor.sdk.union.iapi;

import android.app.Activity;

/**
 * Statistics sink; init must run with the app key and channel before any event is reported.
 */
public interface IStatistics {

    void init(Activity activity, String appKey, String channelId);

    /**
     * 玩家进入游戏
     *
     * @param userId      第三方账号，一般为设备ID
     * @param serverName  区服名
     * @param roleLevel   角色等级
     * @param channelName 渠道名
     */
    void updateRoleInfo(String userId, String serverName,
                        int roleLevel, String channelName);

    /**
     * 请允许统计按一个角色一条记录的方式保存, 当角色信息更新时, 直接更新原纪录即可
     *
     * @param userId         第三方账号，一般为设备ID
     * @param userName       用户名
     * @param userLevel      用户等级
     * @param partyName      玩家帮派
     * @param serverName     区服名
     * @param vipLevel       玩家vip等级
     * @param currencyAmount 游戏中现存的真实货币数量
     */
    void initRoleInfo(String userId, String userName, String serverName, int userLevel,
                      String partyName, int vipLevel, int currencyAmount);

    /**
     * Same as the overload above but without a server name.
     */
    void initRoleInfo(String userId, String userName, int userLevel,
                      String partyName, int vipLevel, int currencyAmount);

    /**
     * 任务开始时发送事件
     *
     * @param missionID 任务标识
     */
    void missionBegin(String missionID);

    /**
     * 任务失败时发送事件
     *
     * @param missionID 任务标识
     */
    void missionFail(String missionID);

    /**
     * 任务成功时发送事件
     *
     * @param missionID 任务标识
     */
    void missionSucceeded(String missionID);

    /**
     * 购买道具时发送事件
     *
     * @param propertyName   道具名称
     * @param propertyCount  数量
     * @param virtualCoinAmt 购买道具所需的虚拟币数量
     */
    void onBuyItem(String propertyName, int propertyCount, double virtualCoinAmt);

    /**
     * Several overloads record a charge request or success; they take an order id plus whichever
     * product and currency fields the caller has.
     */
    void onChargeRequest(String orderId, String productName, int currencyAmount, int count, String type);

    void onChargeRequest(String orderId, String productId, int currencyAmount, String currencyType);

    void onChargeRequest(String orderId, String productId, String productName, int currencyAmount, int count, String type);

    /**
     * Here currencyType is an int, unlike the String currencyType in the onChargeRequest overload.
     */
    void onChargeSuccess(String orderId, String productId, int currencyAmount, int currencyType, String type);

    /**
     * Marks a charge as successful by order id alone, matching an earlier onChargeRequest with the
     * same id.
     */
    void onChargeSuccess(String orderId);

    void onResume(Activity act);

    void onPause(Activity act);
}
