/*
 * Drives a two-step password reset screen. The user first enters an account, and the server is
 * asked for the phone bound to it; if a phone comes back, the first panel is hidden and the second
 * panel shows that phone read-only. In the second panel, requesting a code posts an MD5-signed
 * payload, and on success reveals the code and password rows and starts a 60-second countdown
 * during which codeNumber blocks repeat requests. Confirming checks the code and the two
 * passwords, then posts them signed with a bearer token and finishes the host activity two seconds
 * after success. setHAndW must run before onCreateView, which copies its values into the root
 * layout params.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.utils.Cryptography;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFindpwdFragment extends BaseFragment{
	
	/**
	 * Static, so the most recently attached activity is shared by every instance; it is used for
	 * toasts, resource IDs and finish().
	 */
	private static Activity mActivity;
	/**
	 * Set only through setHAndW and applied in onCreateView; both stay 0 if setHAndW is not called
	 * first.
	 */
	private int width;
	private int height;
	
	/**
	 * layout1 holds the account step and layout2 the phone, code and password step; nextCallback
	 * and back2Callback switch between them.
	 */
	public LinearLayout yd_login_findpwd_layout1;
	public LinearLayout yd_login_findpwd_layout2;
	/**
	 * Shown only after a code has been sent successfully in codeCallback.
	 */
	public RelativeLayout yd_login_findpwd_layout3;
	public RelativeLayout yd_login_findpwd_layout4;
	private EditText yd_login_findpwd_phone;
	private EditText yd_login_findpwd_account;
	private EditText yd_login_finbpwd_code_edit;
	private EditText yd_login_findpwd_password1;
	private EditText yd_login_findpwd_password2;
	private TextView yd_login_finbpwd_codeview;
	private Button yd_login_findpwd_btn1;
	private Button yd_login_findpwd_btn2;
	private ImageView yd_login_findpwd_backico1;
	private ImageView yd_login_findpwd_backico2;
	private TextView yd_login_findpwd_msg1;
	private TextView yd_login_findpwd_msg2;
	/**
	 * 0 means a code may be requested; it becomes 1 after a successful send and returns to 0 when
	 * the 60-second timer finishes.
	 */
	private Integer codeNumber=0;
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		mActivity = activity;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		
		// The layout is looked up by name at runtime, so it must exist in the host package's
		// resources.
		View view = inflater.inflate(this.getResources().getIdentifier("iyd_fragment_findpwd", "layout", activity.getPackageName()), container, false);
		// The cast means the container must be a FrameLayout, because the inflated root gets its
		// params from the container.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		params.width = width;
		params.height = height;
		view.setLayoutParams(params); 
		
		String pkname = activity.getPackageName();
		// Some IDs come through UIManager.getID and others through getIdentifier; both resolve
		// views by resource name.
		yd_login_findpwd_layout1 = (LinearLayout) view.findViewById(UIManager.getID(mActivity, "yd_login_findpwd_layout1"));
		yd_login_findpwd_layout2 = (LinearLayout) view.findViewById(UIManager.getID(mActivity, "yd_login_findpwd_layout2"));
		yd_login_findpwd_layout3 = (RelativeLayout) view.findViewById(UIManager.getID(mActivity, "yd_login_findpwd_layout3"));
		yd_login_findpwd_layout4 = (RelativeLayout) view.findViewById(UIManager.getID(mActivity, "yd_login_findpwd_layout4"));
		yd_login_findpwd_account = (EditText) view.findViewById(this.getResources().getIdentifier("yd_login_findpwd_account", "id", pkname));
		yd_login_findpwd_phone = (EditText) view.findViewById(this.getResources().getIdentifier("yd_login_findpwd_phone", "id", pkname));
		yd_login_finbpwd_code_edit = (EditText) view.findViewById(this.getResources().getIdentifier("yd_login_finbpwd_code_edit", "id", pkname));
		yd_login_findpwd_password1 = (EditText) view.findViewById(this.getResources().getIdentifier("yd_login_findpwd_password1", "id", pkname));
		yd_login_findpwd_password2 = (EditText) view.findViewById(this.getResources().getIdentifier("yd_login_findpwd_password2", "id", pkname));
		yd_login_finbpwd_codeview = (TextView) view.findViewById(this.getResources().getIdentifier("yd_login_finbpwd_codeview", "id", pkname));
		yd_login_findpwd_msg1 = (TextView) view.findViewById(this.getResources().getIdentifier("yd_login_findpwd_msg1", "id", pkname));
		yd_login_findpwd_msg2 = (TextView) view.findViewById(this.getResources().getIdentifier("yd_login_findpwd_msg2", "id", pkname));
		
		yd_login_findpwd_backico1 = (ImageView) view.findViewById(this.getResources().getIdentifier("yd_login_findpwd_backico1", "id", pkname));
		yd_login_findpwd_backico2 = (ImageView) view.findViewById(this.getResources().getIdentifier("yd_login_findpwd_backico2", "id", pkname));
		yd_login_findpwd_btn1 = (Button) view.findViewById(this.getResources().getIdentifier("yd_login_findpwd_btn1", "id", pkname));
		yd_login_findpwd_btn2 = (Button) view.findViewById(this.getResources().getIdentifier("yd_login_findpwd_btn2", "id", pkname));
		
		// The listeners are field initializers, so they already exist when they are attached here.
		yd_login_findpwd_btn1.setOnClickListener(nextCallback);
		yd_login_finbpwd_codeview.setOnClickListener(codeCallback);
		yd_login_findpwd_btn2.setOnClickListener(changepwdCallback);
		yd_login_findpwd_backico1.setOnClickListener(back1Callback);
		yd_login_findpwd_backico2.setOnClickListener(back2Callback);
		
		return view; 
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		// Stores the login callback from ActivityContainer in the inherited callback field.
		callback = ActivityContainer.getLoginCallback();
    }
	
	/**
	 * Height comes first and width second, the reverse of the field order.
	 */
	public void setHAndW(int h,int w){
		height = h;
		width = w;
	}
	
	/**
	 * 下一步 回调事件
	 * */
	NoDoubleClickListener nextCallback = new NoDoubleClickListener(){
        @Override
        public void onNoDoubleClick(View v) {
        	String account = yd_login_findpwd_account.getText().toString();
        	// An empty account stops here, before any request is built.
        	if(account==null || account.equals("")){
				Toast.makeText(mActivity,"请输入账号",Toast.LENGTH_LONG).show();
				return;
			}
			
            JSONObject postData = new JSONObject();
			try {
				postData.put("account", account);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			try {
			// The JSON body is sent as a raw string with a JSON media type.
			PostStringBuilder post = OkHttpUtils.postString()
					.url(COMMON_URL.API_RESETPWD_BYACCOUNT)
					.mediaType(MediaType.parse("application/json; charset=utf-8;"))
					.content(postData.toString());
			
			post.build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						Toast.makeText(mActivity,"网络错误",Toast.LENGTH_LONG).show();
					}
					@Override
					public void onResponse(String response, int id) {
						try {
							// Gson turns the string into a quoted, escaped copy that is used only
							// for the log; parsing uses the raw response.
							String str = new Gson().toJson(response);
							Log.d("API_FINDPWD", str);
							JSONObject json = new JSONObject(response);
							// The server message is the default text shown when ret is not 1 or no
							// phone is returned.
							String ret = json.getString("message");//返回文字
							if(json.getInt("ret") == 1){
								JSONObject jsonContent = json.getJSONObject("content");
								String phone = jsonContent.optString("phone");
								// The literal text "null" is treated as no phone, as well as an
								// empty value.
								if(phone!=null && !phone.equals("") && !phone.equals("null")){
									yd_login_findpwd_layout1.setVisibility(View.GONE);
									yd_login_findpwd_layout2.setVisibility(View.VISIBLE);
									yd_login_findpwd_phone.setText(phone);
									yd_login_findpwd_phone.setEnabled(false);
									return;
								}else{
									// A success without a phone is reported to the user as an
									// unbound account.
									ret = "该账号未绑定手机";
								}
							}
							Toast.makeText(mActivity,ret,Toast.LENGTH_LONG).show();
							yd_login_findpwd_msg1.setText(ret);
							// Clears the inline message after 5000 ms; the toast is shown as well.
							new Handler().postDelayed(new Runnable(){
								@Override
								public void run() {
									yd_login_findpwd_msg1.setText("");
								}
							},5000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	};
	
	/**
	 * 返回按钮１　回调事件
	 * */
	NoDoubleClickListener back1Callback = new NoDoubleClickListener(){
        @Override
        public void onNoDoubleClick(View v) {
        	// The first back icon leaves the screen by finishing the host activity.
        	mActivity.finish();
        }
	};
	
	/**
	 * 返回按钮２　回调事件
	 * */
	NoDoubleClickListener back2Callback = new NoDoubleClickListener(){
        @Override
        public void onNoDoubleClick(View v) {
        	// Returns to the account step without clearing any fields, so the account is still
        	// there when the user comes back.
        	yd_login_findpwd_layout1.setVisibility(View.VISIBLE);
			yd_login_findpwd_layout2.setVisibility(View.GONE);
        }
	};
	
	/**
	 * 获取验证码　回调事件
	 * */
	NoDoubleClickListener codeCallback = new NoDoubleClickListener(){
        @Override
        public void onNoDoubleClick(View v) {
        	// While the countdown runs, codeNumber is 1 and the else branch only shows a toast.
        	if(codeNumber == 0){
        		try {
					JSONObject postData = new JSONObject();
					// The timestamp in milliseconds is part of both the body and the signature.
					Long time = System.currentTimeMillis();
					String account = yd_login_findpwd_account.getText().toString();
					// The signature is MD5 of account, time and a fixed key joined as text; for
					// example, account "u1" and time 5000 hash "u15000" followed by the key.
					String sign = Cryptography.md5(account+time+"YOUR_SIGN_KEY");
					postData.put("account", account);
					postData.put("time", time);
					postData.put("sign", sign);
					PostStringBuilder post = OkHttpUtils.postString()
							.url(COMMON_URL.API_RESETPWD_SENDSMS)
							.mediaType(MediaType.parse("application/json; charset=utf-8"))
							.content(postData.toString());

					post.build().execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							e.printStackTrace();
							Toast.makeText(mActivity,"网络错误",Toast.LENGTH_LONG).show();
						}
						@Override
						public void onResponse(String response, int id) {
							try {
								String str = new Gson().toJson(response);
								Log.d("API_FINDPWD", str);
								JSONObject json = new JSONObject(response);
								// On failure the message is shown and codeNumber stays 0, so the
								// user can try again at once.
								if(json.getInt("ret") != 1){
									Toast.makeText(mActivity,json.getString("message"),Toast.LENGTH_LONG).show();
									return;
								};
								codeNumber = 1;
								// Runs 60000 ms with 1000 ms ticks; the label shows whole seconds,
								// so 45300 ms remaining displays 45.
								new CountDownTimer(60000, 1000) {
									public void onTick(long millisUntilFinished) {
										yd_login_finbpwd_codeview.setText((millisUntilFinished / 1000) + "秒");
									}

									public void onFinish() {
										// Re-enables requests and changes the label to a retry
										// prompt.
										codeNumber = 0;
										yd_login_finbpwd_codeview.setText("重获验证码");
									}
								}.start();
								
								// The code and password rows are revealed only after a successful
								// send.
								yd_login_findpwd_layout3.setVisibility(View.VISIBLE);
								yd_login_findpwd_layout4.setVisibility(View.VISIBLE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
        	}else
        		Toast.makeText(mActivity,"请勿频繁获取验证码",Toast.LENGTH_LONG).show();
        }
	};
	
	/**
	 * 重设密码　回调事件
	 * */
	NoDoubleClickListener changepwdCallback = new NoDoubleClickListener(){
        @Override
        public void onNoDoubleClick(View v) {
        	
        	// The account is read again from the first step's field, which keeps its text while
        	// hidden.
        	String account = yd_login_findpwd_account.getText().toString();
        	if(account==null || account.equals("")){
				Toast.makeText(mActivity,"账号获取异常",Toast.LENGTH_LONG).show();
				return;
			}
			
        	String smsCode = yd_login_finbpwd_code_edit.getText().toString();
        	if(smsCode==null || smsCode.equals("")){
        		Toast.makeText(mActivity,"请输入手机验证码",Toast.LENGTH_SHORT).show();
        		yd_login_finbpwd_code_edit.requestFocus();
				return;
			}
			
			String password1 = yd_login_findpwd_password1.getText().toString();
			if(password1==null || password1.equals("")){
				Toast.makeText(mActivity,"请输入新密码",Toast.LENGTH_SHORT).show();
				yd_login_findpwd_password1.requestFocus();
				return;
			}
			
			String password2 = yd_login_findpwd_password2.getText().toString();
			// An empty or mismatched repeat fails, and focus goes back to the first password
			// field.
			if(password2==null || password2.equals("") || !password2.equals(password1)){
				Toast.makeText(mActivity,"重复验证密码错误",Toast.LENGTH_SHORT).show();
				yd_login_findpwd_password1.requestFocus();
				return;
			}
			
			/** 获取登录AuthToken **/
			String authToken = UnionSDK.getInstance().getLoginToken();
			
			JSONObject postData = new JSONObject();
			try {
				postData.put("account", account);
				postData.put("smsCode", smsCode);
				postData.put("newPassword", password1);
				// The signature joins account, code, new password and key in this order, so any
				// change to the order yields a different hash.
				String sign = Cryptography.md5(account+smsCode+password1+"YOUR_SIGN_KEY");
				postData.put("sign", sign);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			try {
			PostStringBuilder post = OkHttpUtils.postString()
					.url(COMMON_URL.API_RESETPWD_CONFIRM)
					.mediaType(MediaType.parse("application/json; charset=utf-8;"))
					.content(postData.toString());
			
		
			/** 添加请求头 **/
			post.addHeader("Authorization", "Bearer " + authToken);


			post.build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						Toast.makeText(mActivity,"网络错误",Toast.LENGTH_LONG).show();
					}
					@Override
					public void onResponse(String response, int id) {
						try {
							String str = new Gson().toJson(response);
							Log.d("API_FINDPWD", str);
							JSONObject json = new JSONObject(response);
							// A failure shows the server message in msg2; a success turns the text
							// white and shows a re-login notice.
							if(json.getInt("ret") != 1){
								yd_login_findpwd_msg2.setText(json.getString("message"));
							}else{
								yd_login_findpwd_msg2.setTextColor(Color.WHITE);
								yd_login_findpwd_msg2.setText("重置成功，请重新登录");
								// The 2000 ms delay keeps the success text visible before the host
								// activity closes.
								new Handler().postDelayed(new Runnable(){
									@Override
									public void run() {
										mActivity.finish();
									}
								},2000);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			
        }
	};
}
