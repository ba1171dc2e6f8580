/*
 * Exercises the SDK's pay and role-report calls after an init and login done through SdkTest's
 * helpers. Web pay opens a page container whose side the test plays: pageMakesTheOrder reads the
 * order data native code queued, creates the order on the in-process server and hands it back, and
 * pageReports reports success or failure from the server's own record. Channel pay is switched on
 * through the static channel tag and answered by the app-market class, whose static events list
 * and last order the tests read. Callback codes accumulate in a Results, so assertions compare the
 * whole sequence so far.
 */
package com.solbedor.sdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solbedor.sdk.union.ui.WebActivityContainer;
import com.solbedor.sdk.union.ui.webview.WebViewBase;
import com.talsaro.initsdk.sdk.ThirdPartySDKImpl;
import com.talsaro.sdkpubliclib.api.COMMON_URL;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import standin.SdkServer;

public class PayTest extends SdkTest {

    /**
     * Built fresh for each test and passed to initGame, so later pay and login calls have a game
     * activity to start their screens from.
     */
    private Activity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        initGame(game);
        // The events list is static and survives between tests; clearing it after initGame means
        // the role test sees only events from its own calls.
        com.talsaro.appmarket.ThirdPartySDKImpl.events.clear();
    }

    @After
    public void noChannel() {
        // The channel tag is static; resetting it after each test keeps the channel set by one
        // test from changing how pay behaves in the next.
        ThirdPartySDKImpl.setThirdSdkTag("");
    }

    /**
     * Both parameters are Object so tests can pass a string product id or a decimal-string fee;
     * the order number uses System.nanoTime so repeated orders in one test get distinct numbers.
     */
    private static HashMap<String, Object> order(Object productId, Object fee) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("fee", fee);
        params.put("orderNo", "CP" + System.nanoTime());
        params.put("productName", "能量块");
        params.put("roleId", "r1");
        return params;
    }

    /**
     * Edits the server's user record in place rather than sending a request; the adult flag picks
     * which of two ID numbers is stored and sets the adult field the server reports.
     */
    private void certify(String account, boolean adult) {
        SdkServer.User user = server.byAccount(account);
        user.realName = "李雷";
        user.idCard = adult ? "110101199003071233" : "110101201506011232";
        user.adult = adult;
    }

    /** The pay page: it makes the order with the server from what native code gave it. */
    private String pageMakesTheOrder(WebViewBase page) throws Exception {
        // The data queued under registFunReportFunction carries the order fields under orders, the
        // user's token under auth and the user id under user_id.
        JSONObject report = new JSONObject(dataSentToPage(page, "registFunReportFunction"));
        // Posting with the user's token is what the page itself would send; the reply's content
        // holds the created order, including yd_order_sn.
        JSONObject order = post("/api/pay/order", report.getJSONObject("orders"), report.getString("auth")).getJSONObject("content");
        pageCalls(page, "getOrdersInfo", new JSONObject().put("uid", report.getString("user_id"))
                .put("orderInfo", order).toString());
        return order.getString("yd_order_sn");
    }

    /** The page asks the server whether the order is paid and reports what it learns. */
    private void pageReports(WebViewBase page, String orderNo) throws Exception {
        // Reads the paid flag straight from the server's order table instead of asking over HTTP;
        // the success report repeats the fee 600, role and product name that order() builds.
        boolean paid = server.orders.get(orderNo).paid;
        if (paid) {
            pageCalls(page, "registFunSuccessReportFunction", new JSONObject().put("fee", 600).put("roleId", "r1")
                    .put("productName", "能量块").put("uid", server.orders.get(orderNo).userId).put("payWay", "wechat")
                    .put("yd_order_sn", orderNo).toString());
        } else {
            pageCalls(page, "registFunFailFunction", "");
        }
    }

    @Test
    public void webPayChecksItsParametersThenEndsAsThePageSays() throws Exception {
        Results pay = new Results();
        // Before any login the pay fails at once with code 33 and a message that the user token is
        // empty, without opening a page.
        UnionSDK.getInstance().pay(game, order(7, 600), pay);
        assertEquals("[33]", pay.codes.toString());
        assertEquals("用户Token为空，请重新登陆", pay.last().getString("msg"));

        autoLogin(game, "buyer01");
        UnionSDK.getInstance().pay(game, order("gem", 600), pay);
        // A non-numeric product id is rejected with code 1000 and a decimal-string fee with 1001;
        // clearing the codes afterwards makes the later assertions count only the page-driven
        // pays.
        assertEquals(1000, pay.last().getInt("code"));
        UnionSDK.getInstance().pay(game, order(7, "6.5"), pay);
        assertEquals(1001, pay.last().getInt("code"));
        pay.codes.clear();

        // An unpaid order can only fail, once.
        UnionSDK.getInstance().pay(game, order(7, 600), pay);
        // A valid order opens the web pay container, whose web view loads the pay URL.
        WebActivityContainer container = startNext(WebActivityContainer.class);
        WebViewBase page = page(container, "yd_login_webview");
        assertEquals(COMMON_URL.URL_PAY, shadowOf(page).getLastLoadedUrl());
        String orderNo = pageMakesTheOrder(page);
        pageReports(page, orderNo);
        // Reporting the failure a second time adds nothing: the codes stay at a single 33.
        pageReports(page, orderNo);
        assertEquals("[33]", pay.codes.toString());
        destroy(container);

        // Paid only when the billing stand-in is told so by the test.
        UnionSDK.getInstance().pay(game, order(7, 600), pay);
        container = startNext(WebActivityContainer.class);
        page = page(container, "yd_login_webview");
        orderNo = pageMakesTheOrder(page);
        // The server marks the order paid only on this request, made with the token that login
        // stored in preferences.
        post("/standin/order/pay", new JSONObject().put("orderNo", orderNo), prefs().getString("last_token", ""));
        pageReports(page, orderNo);
        assertEquals("[33, 32]", pay.codes.toString());
        // Returning to the game finishes the container and sends no further code, so the list
        // still ends at 32.
        pageCalls(page, "registReturnGameFunction", "");
        assertTrue(container.isFinishing());
        assertEquals("[33, 32]", pay.codes.toString());
        destroy(container);

        // The player leaves the page.
        UnionSDK.getInstance().pay(game, order(7, 600), pay);
        container = startNext(WebActivityContainer.class);
        // Leaving by back, before any order is made, reports code 34.
        container.onBackPressed();
        assertEquals("[33, 32, 34]", pay.codes.toString());
    }

    @Test
    public void channelPayLimitedByAntiAddictionOpensTheNotice() throws Exception {
        autoLogin(game, "buyer02");
        ThirdPartySDKImpl.setThirdSdkTag("DANGBEI");
        Results pay = new Results();
        // With the channel tag set and the player not yet certified, pay answers asynchronously
        // with code 33 and ret 1032 and opens the anti-addiction payment notice with quit_type 6.
        UnionSDK.getInstance().pay(game, order(7, 600), pay);
        waitUntil("pay result", () -> !pay.codes.isEmpty());
        assertEquals("[33]", pay.codes.toString());
        assertEquals(1032, pay.last().getInt("ret"));
        WebActivityContainer notice = startNext(WebActivityContainer.class);
        assertTrue(shadowOf(page(notice, "yd_login_webview")).getLastLoadedUrl().startsWith(COMMON_URL.ANTIAD_PAYMENT + "?quit_type=6"));

        certify("buyer02", false);
        // Once certified as a minor, a fee of 6000 gets ret 1033 and the notice with quit_type 7
        // instead.
        UnionSDK.getInstance().pay(game, order(7, 6000), pay);
        waitUntil("pay result", () -> pay.codes.size() == 2);
        assertEquals(1033, pay.last().getInt("ret"));
        assertTrue(shadowOf(page(startNext(WebActivityContainer.class), "yd_login_webview")).getLastLoadedUrl()
                .startsWith(COMMON_URL.ANTIAD_PAYMENT + "?quit_type=7"));
    }

    @Test
    public void channelPayGoesToTheStoreWhichAnswersUnpaidUnlessApproved() throws Exception {
        autoLogin(game, "buyer03");
        certify("buyer03", true);
        ThirdPartySDKImpl.setThirdSdkTag("DANGBEI");
        Results pay = new Results();
        UnionSDK.getInstance().pay(game, order(7, 600), pay);
        waitUntil("pay result", () -> !pay.codes.isEmpty());
        assertEquals("[33]", pay.codes.toString());
        // The store answers unpaid unless approveNextPayment was called, so pay reports 33 and the
        // order it received, read back from lastOrder, stays unpaid on the server.
        String orderNo = new JSONObject(com.talsaro.appmarket.ThirdPartySDKImpl.lastOrder).getString("yd_order_sn");
        assertFalse(server.orders.get(orderNo).paid);

        // The approval covers the next payment, which then reports 32.
        com.talsaro.appmarket.ThirdPartySDKImpl.approveNextPayment();
        UnionSDK.getInstance().pay(game, order(7, 600), pay);
        waitUntil("pay result", () -> pay.codes.size() == 2);
        assertEquals("[33, 32]", pay.codes.toString());

        // With the server stopped, creating the order fails: code 33 again and a toast saying the
        // pay server's order creation failed.
        server.stop();
        UnionSDK.getInstance().pay(game, order(7, 600), pay);
        waitUntil("pay result", () -> pay.codes.size() == 3);
        assertEquals("[33, 32, 33]", pay.codes.toString());
        assertEquals("支付服务器下单失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleReportsReachTheServerAndTheStore() throws Exception {
        HashMap<String, String> role = new HashMap<>();
        role.put("server_id", "s9");
        role.put("server_name", "九区");
        role.put("role_id", "r9");
        role.put("role_name", "钢铁侠");
        role.put("level", "12");
        // Before login a role update reaches neither the store nor the server, so the events list
        // stays empty.
        UnionSDK.getInstance().updateRoleInfo(353, role);
        assertTrue(com.talsaro.appmarket.ThirdPartySDKImpl.events.isEmpty());

        autoLogin(game, "roleplayer");
        String uid = server.byAccount("roleplayer").userId;
        UnionSDK.getInstance().updateRoleInfo(873, role);
        UnionSDK.getInstance().updateRoleInfo(141, role);
        UnionSDK.getInstance().updateRoleInfo(353, role);
        waitUntil("role update", () -> server.byAccount("roleplayer").role != null);
        // The server holds the role under roleId, roleName and roleLevel, renamed from the map's
        // role_id, role_name and level.
        JSONObject reported = server.byAccount("roleplayer").role;
        assertEquals("r9", reported.getString("roleId"));
        assertEquals("钢铁侠", reported.getString("roleName"));
        assertEquals("12", reported.getString("roleLevel"));
        // The same map with level 13 is sent twice more; the wait is on the server's roleLevel
        // because updates arrive asynchronously.
        role.put("level", "13");
        UnionSDK.getInstance().updateRoleInfo(383, role);
        UnionSDK.getInstance().updateRoleInfo(634, role);
        waitUntil("level up", () -> "13".equals(server.byAccount("roleplayer").role.optString("roleLevel")));
        // Five events are expected, matching the five calls after login in number and order, each
        // tagged with the user id and either the server id or the role id.
        assertEquals("[selectServer:" + uid + ":s9, createRolePage:" + uid + ":r9, roleCreate:" + uid + ":r9, roleUpgrade13:"
                + uid + ":r9, beginGame:" + uid + ":r9]", com.talsaro.appmarket.ThirdPartySDKImpl.events.toString());
    }
}
