/*
 * Collects a real name and ID card number and checks them with a server, or shows stored values
 * read-only. onCreateView reads a status extra: "dialog" shows the message panel instead of the
 * form. "table" with a stored ID card fills both fields, disables them and turns the pass button
 * into a back button. Submit posts the two values as JSON with the login token as a bearer header.
 * The reply's authStatus decides whether the pair is stored as verified, stored as pending, or
 * rejected.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.util.AntiAddiction;
import com.solbedor.sdk.union.util.LocalRealnameAuth;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRealnameAuthFragment extends BaseFragment {

  /**
   * Static and shared by all instances; each onAttach overwrites it with the newest host activity.
   */
  private static Activity mActivity;

  public TextView yd_realname_auth_msgString;

  private Button yd_realname_auth_exit;
  private Button yd_realname_auth_pass; // 返回
  private Button yd_realname_auth_submit;
  private LinearLayout yd_realname_auth_authMsg;

  private EditText yd_bind_readname_edit;
  private EditText yd_bind_card_edit;

  private LinearLayout yd_bind_homeLayout;

  /**
   * Reset to false each time the view is created.
   */
  public boolean isClose = false;

  private int height;
  private int width;
  // 退出游戏
  private NoDoubleClickListener gameExitAuth = new NoDoubleClickListener() {
    @Override
    public void onNoDoubleClick(View v) {
      // Finishes the host activity, then the init context, then kills the current process; it
      // serves both the pass and exit buttons unless the table status rebinds pass.
      mActivity.finish();
	  UnionSDK.getInstance().getInitContext().finish();
      int pid = android.os.Process.myPid();
      if (pid != 0) {
        android.os.Process.killProcess(pid);
      }
    }
  };

  // 验证
  private NoDoubleClickListener submitAuth = new NoDoubleClickListener() {
    @Override
    public void onNoDoubleClick(View v) {
      // Both values are read once at click time and kept as finals for the asynchronous response
      // handler.
      final String readname = yd_bind_readname_edit.getText().toString();
      final String idcard = yd_bind_card_edit.getText().toString();
      // Each failed check writes its text to the message view; when both checks fail, the ID card
      // text is the one left showing.
      if (!LocalRealnameAuth.getInstance().isLegalName(readname)) {
        yd_bind_card_message.setText("真实名字有误");
      }
      if (!LocalRealnameAuth.getInstance().isLegalId(idcard)) {
        yd_bind_card_message.setText("身份证有误");
      }
      Log.i("TALSARO", "submit realname auth");
      String token = UnionSDK.getInstance().getLoginToken();
      // An empty login token ends the submit here, before any request is built.
      if (token.equals("")) {
        com.solbedor.sdk.union.common.Log.d("TALSARO", "身份证");
        return;
      }
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("realName", readname);
        jsonObject.put("idCard", idcard);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // The body is a JSON object with realName and idCard. Network errors are only printed and
      // leave the form as it is.
      OkHttpUtils.postString()
              .url(COMMON_URL.API_ANTI_CERTIFICATION)
              .mediaType(MediaType.parse("application/json; charset=utf-8"))
              .addHeader("Authorization", "Bearer " + token)
              .content(jsonObject.toString())
              .build()
              .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                  e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                  try {
                    JSONObject j = new JSONObject(response);
                    // Only ret 1 goes on to read content.authStatus, and any other ret shows the
                    // failure text; optInt gives 0 when authStatus is absent, which falls to the
                    // failure branch.
                    if (j.getInt("ret") == 1) {
                      JSONObject resp = j.getJSONObject("content");
                      int authStatus = resp.optInt("authStatus");
                      if (authStatus == 1) {
                        //认证成功
                        LocalRealnameAuth.getInstance().setAuth(mActivity, readname, idcard, true);
                        yd_bind_card_message.setTextColor(Color.WHITE);
                        yd_bind_card_message.setText("实名成功");
                        Toast.makeText(UnionSDK.getInstance().getInitContext(), "实名成功", Toast.LENGTH_LONG).show();

                        // optBoolean gives false when adult is absent, so a missing flag counts as
                        // a minor and can start the polling below.
                        Boolean isAdult = resp.optBoolean("adult");
                        if (UnionSDK.getInstance().getRealNameCallback() != null) {
                          JSONObject realNameInfo = new JSONObject();
                          try {
                            // The realname callback gets code 40 with is_adult as the string "1"
                            // or "0", plus the submitted name and ID.
                            realNameInfo.put("is_adult", isAdult ? "1" : "0");
                            realNameInfo.put("auth_realname", readname);
                            realNameInfo.put("auth_idcard", idcard);
                          } catch (JSONException e) {
                          }
                          UnionSDK.getInstance().getRealNameCallback().onFinished(40, realNameInfo);
                        }

                          // Closes this screen and its activity; anti-addiction polling then
                          // starts on the init context only for a minor, and only when
                          // isSuppAntiAddiction is false.
                          activity.onBackPressed();
                          activity.finish();
                          if(!isAdult && !UnionSDK.getInstance().isSuppAntiAddiction){
                              AntiAddiction.getInstance().polling(UnionSDK.getInstance().getLoginToken(), UnionSDK.getInstance().getInitContext());
                          }
                      } else if (authStatus == 3) {
                        // Status 3 stores the pair as not yet verified and shows a try-later
                        // message; any other status stores nothing and shows the failure text.
                        LocalRealnameAuth.getInstance().setAuth(mActivity, readname, idcard, false);
                        yd_bind_card_message.setText("认证中，请稍后再试");
                        Toast.makeText(UnionSDK.getInstance().getInitContext(), "认证中，请稍后再试", Toast.LENGTH_LONG).show();
                      } else {
                        yd_bind_card_message.setText("认证失败，请检查身份证信息是否有误");
                        Toast.makeText(UnionSDK.getInstance().getInitContext(), "认证失败，请检查身份证信息是否有误", Toast.LENGTH_LONG).show();
                      }
                    } else {
                      yd_bind_card_message.setText("认证失败，请检查身份证信息是否有误");
                      Toast.makeText(UnionSDK.getInstance().getInitContext(), "认证失败，请检查身份证信息是否有误", Toast.LENGTH_LONG).show();

                    }
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }
              });
    }
  };

  public TextView yd_bind_card_message;
  private TextWatcher textChange = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Any edit to either field clears the previous error or result text.
      yd_bind_card_message.setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {
      Log.d("TALSARO", "afterTextChanged");
    }
  };

  // 返回页面
  private NoDoubleClickListener backCallback = new NoDoubleClickListener() {
    @Override
    public void onNoDoubleClick(View v) {
      // The table status uses this so that the pass button goes back instead of exiting the game.
      mActivity.onBackPressed();
    }
  };

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.mActivity = activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater
        .inflate(getResources().getIdentifier("iyd_fragment_realname_auth", "layout", activity.getPackageName()), container, false);

    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = height;
    view.setLayoutParams(layoutParams);

    // getExtra comes from BaseFragment; a missing status reads as "default", which changes no
    // visibility.
    String status = getExtra().getString("status","default");

    this.yd_realname_auth_authMsg = (LinearLayout) view.findViewById(UIManager.getID(mActivity,"yd_realname_auth_authMsg"));
    this.yd_bind_homeLayout = (LinearLayout) view.findViewById(UIManager.getID(mActivity,"yd_bind_homeLayout"));

    this.isClose = false;
    this.yd_bind_readname_edit = (EditText) view.findViewById(UIManager.getID(mActivity,"yd_bind_readname_edit"));
    this.yd_bind_readname_edit.addTextChangedListener(textChange);

    this.yd_bind_card_edit = (EditText) view.findViewById(UIManager.getID(mActivity,"yd_bind_card_edit"));
    this.yd_bind_card_edit.addTextChangedListener(textChange);
    this.yd_bind_card_message = (TextView) view.findViewById(UIManager.getID(mActivity,"yd_bind_card_message"));

    this.yd_realname_auth_submit = (Button) view.findViewById(UIManager.getID(mActivity,"yd_realname_auth_submit"));
    this.yd_realname_auth_submit.setOnClickListener(submitAuth);

    this.yd_realname_auth_pass = (Button) view.findViewById(UIManager.getID(mActivity,"yd_realname_auth_pass"));
    this.yd_realname_auth_pass.setOnClickListener(gameExitAuth);
    this.yd_realname_auth_exit = (Button) view.findViewById(UIManager.getID(mActivity,"yd_realname_auth_exit"));
    this.yd_realname_auth_exit.setOnClickListener(gameExitAuth);

    if(status.equals("dialog")){
      yd_realname_auth_authMsg.setVisibility(View.VISIBLE);
      yd_bind_homeLayout.setVisibility(View.GONE);
      yd_realname_auth_exit.setFocusable(true);
      yd_realname_auth_exit.findFocus();
    }else if(status.equals("table")){
      // A null or empty stored ID leaves the form editable, the same as the default status.
      String idcard =  LocalRealnameAuth.getInstance().getIdcard(true);
      if(idcard != null && !idcard.equals("")){
        yd_realname_auth_submit.setVisibility(View.GONE);
        yd_realname_auth_pass.setText("返回");
        yd_realname_auth_pass.setOnClickListener(backCallback);
        yd_bind_readname_edit.setText(LocalRealnameAuth.getInstance().getReadName(true));
        yd_bind_card_edit.setText(idcard);
        yd_bind_readname_edit.setEnabled(false);
        yd_bind_card_edit.setEnabled(false);
      }

    }

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Copies the login callback from ActivityContainer into the inherited callback field.
    this.callback = ActivityContainer.getLoginCallback();
  }

  /**
   * Takes height first, then width; both stay 0 unless this is called before onCreateView applies
   * them.
   */
  public void setHAndW(int h, int w) {
    this.height = h;
    this.width = w;
  }

  @Override
  public void onDestroy() {
    Log.i("TALSARO", "onDestroy()");
    super.onDestroy();
  }
}
