/*
 * Splash screen built on the SDK splash activity with a white background. When the splash ends, it
 * opens MainActivity, loaded by class name, finishes itself and ignores any failure.
 */
package com.game.jijiadazuozhan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.solbedor.sdk.union.XiziSdkSplashActivity;

public class SplashActivity extends XiziSdkSplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;  //设置背景颜色
    }

    @Override
    public void onSplashStop() {  //完成以后的方法
        try {
            Intent intent = new Intent(SplashActivity.this, Class.forName("com.game.jijiadazuozhan.MainActivity"));
            startActivity(intent);
            // finish removes the splash from the back stack, so Back does not return to it.
            finish();
        } catch (Exception e) {
        }
    }
}
