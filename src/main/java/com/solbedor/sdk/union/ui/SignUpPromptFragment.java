/*
 * Shows the account name and password given to signUpInfo, then closes the hosting activity and
 * opens the bulletin, either when the button is tapped or when a five-second countdown runs out.
 * signUpInfo must be called before the view is created, because onCreateView reads the static
 * values only once. The button and the countdown both check and set isFinish, so whichever fires
 * first is the only one to finish and show the bulletin.
 */
package com.solbedor.sdk.union.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solbedor.sdk.union.ui.res.UIManager;

public class SignUpPromptFragment extends BaseFragment {
    
    /**
     * Static, so the values are shared by every instance and stay until signUpInfo is called
     * again; if it was never called, the labels show the text null.
     */
    private static String my_name;
    
    private static String my_pass;
    
    private Button btn_ok;
    
    private TextView tv_name;
    
    private TextView tv_pass;
    
    private boolean isFinish = false;
    
    public static void signUpInfo(String name,String pass){
        my_name = name;
        my_pass = pass;
        
    }
    
    /**
     * Seconds left on the button label: it counts 5, 4, … 0, and the activity closes when it
     * reaches 0, about five seconds after the view is created.
     */
    private int number = 5;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                getResources().getIdentifier("yd_fragment_sign_up_prompt", "layout", activity.getPackageName()),
                container, false);
        getExtra();
        
        btn_ok = (Button) view.findViewById(getResources().getIdentifier("yd_jh_sign_up_btn_ok", "id", activity.getPackageName()));
        btn_ok.setOnClickListener(noDoubleClickListener);
        
        tv_name = (TextView) view.findViewById(UIManager.getID(activity, "yd_sign_up_tv_name"));
        tv_pass = (TextView) view.findViewById(UIManager.getID(activity, "yd_sign_up_tv_pass"));
        tv_name.setText("账号："+my_name);
        tv_pass.setText("密码："+my_pass);
        
        btn_ok.setText("进入游戏 ("+number+")");
        update();
        return view;
    }

    /**
     * Each call posts one tick a second later, and that tick calls update again unless the
     * countdown ended or the button already closed the screen, so at most one tick is pending at a
     * time.
     */
    private void update(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // already closed by the button, stop counting down
                if (isFinish) {
                    return;
                }
                --number;
                btn_ok.setText("进入游戏"+"("+number+")");
                if(number<=0 && !isFinish){
                    isFinish = true;
                    activity.finish();
                    BulletinFragment.showBulletin(activity);
                }else{
                    update();
                }
            }
        },1000);
       
    }
    
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v.getId() == btn_ok.getId() && !isFinish) {
                isFinish = true;
                activity.finish();
                BulletinFragment.showBulletin(activity);
            }
        }
    };

}
