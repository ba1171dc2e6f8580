// Stand-in for an app store's channel SDK (its billing, login and role events), which cannot be
// had here. The SDK finds it by this name (com.talsaro.initsdk.sdk.ThirdPartySDKImpl). Its billing
// answers unpaid; only a test's own call (approveNextPayment) lets the next payment go through.
package com.talsaro.appmarket;

import android.app.Activity;
import android.app.Application;

import com.talsaro.sdkpubliclib.cps.RoleParameter;
import com.talsaro.sdkpubliclib.isdk.AbstractSDKFunction;
import com.talsaro.sdkpubliclib.isdk.ICallback;
import com.talsaro.sdkpubliclib.isdk.ISDKFunction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartySDKImpl extends AbstractSDKFunction {

    private static final ThirdPartySDKImpl instance = new ThirdPartySDKImpl();

    /** The role events the store was told of, as "event:uid:roleId". */
    public static final List<String> events = new ArrayList<>();
    /** The last order the store was asked to bill. */
    public static String lastOrder;
    private static boolean approveNext;

    public static ISDKFunction getInstance() {
        return instance;
    }

    /** Test-only: the next payment is approved by the player. */
    public static void approveNextPayment() {
        approveNext = true;
    }

    @Override
    public void pay(Activity activity, String message, ICallback callback) {
        lastOrder = message;
        JSONObject result = new JSONObject();
        try {
            result.put("order", new JSONObject(message));
            result.put("msg", approveNext ? "支付成功" : "未支付");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean paid = approveNext;
        approveNext = false;
        callback.onFinished(paid ? 32 : 33, result);
    }

    @Override
    public void init(Application application) {
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    public String getAPPID() {
        return "store";
    }

    @Override
    public void login(Activity activity, ICallback callback) {
    }

    @Override
    public void login(Activity activity, Boolean ischecked, ICallback callback) {
    }

    @Override
    public boolean exit(Activity activity, ICallback callback) {
        return false;
    }

    @Override
    public boolean floatWidget(Activity activity, ICallback callback) {
        return false;
    }

    @Override
    public void onCreateRolePage(String uid, RoleParameter role) {
        events.add("createRolePage:" + uid + ":" + role.getRoleId());
    }

    @Override
    public void roleCreateEvent(String uid, RoleParameter role) {
        events.add("roleCreate:" + uid + ":" + role.getRoleId());
    }

    @Override
    public void roleUpgradeEvent(int level, String uid, RoleParameter role) {
        events.add("roleUpgrade" + level + ":" + uid + ":" + role.getRoleId());
    }

    @Override
    public void beginGame(String uid, RoleParameter role) {
        events.add("beginGame:" + uid + ":" + role.getRoleId());
    }

    @Override
    public void onSelectServerPage(String uid, RoleParameter role) {
        events.add("selectServer:" + uid + ":" + role.getServerId());
    }
}
