package com.game.jijiadazuozhan;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.solbedor.sdk.union.UnionSDK;

/**
 * Stand-in for the game's own activity: the game itself is not part of this project. It does
 * only the game's part towards the SDK: the agreement dialog at start, then the SDK's init,
 * its logout callback and login, quit on the back key, and its lifecycle.
 */
public class MainActivity extends Activity {

    private ShowAgreementDialog agreementDialog;
    private TextView game;
    private String player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        game = new TextView(this);
        game.setText("机甲大作战");
        game.setTextSize(32);
        game.setTextColor(Color.WHITE);
        game.setBackgroundColor(Color.rgb(30, 40, 60));
        game.setGravity(Gravity.CENTER);
        setContentView(game);

        GameData.init(this);
        agreementDialog = new ShowAgreementDialog(this);
        // The SDK is initialised only after the player agrees; declining closes the activity
        // without touching the SDK.
        agreementDialog.setOnBtnClickListener(index -> {
            if (index == ShowAgreementDialog.ARGEE_BTN_CLICK) {
                agreementDialog.dismiss();
                initSdk();
            } else if (index == ShowAgreementDialog.NOT_ARGEE_BTN_CLICK) {
                agreementDialog.dismiss();
                finish();
            }
        });
        agreementDialog.show();
    }

    private void initSdk() {
        UnionSDK.getInstance().init(this, (code, data) -> {
            // Only code 64 means init finished, so the logout callback and tap-to-login exist only
            // after it; an earlier tap does nothing.
            if (code == 64) {
                UnionSDK.getInstance().setLogoutAccountCallback((logoutCode, logoutData) -> {
                    // Every logout clears the player, but only code 1 opens login here. A 0 comes
                    // from switchingAccount, which already opens the SDK's own login page.
                    player = null;
                    game.setText("机甲大作战");
                    if (logoutCode == 1) {
                        login();
                    }
                });
                game.setOnClickListener(v -> {
                    if (player == null) {
                        login();
                    }
                });
                login();
            }
        });
    }

    /** The game's login; while nobody is logged in a tap on the game's screen opens it again. */
    private void login() {
        UnionSDK.getInstance().login(this, (loginCode, loginData) -> {
            if (loginCode == 0) {
                // optString gives "" when userName is missing, so player is not null after any
                // success and taps stop reopening login.
                player = loginData.optString("userName");
                game.setText("机甲大作战\n" + player);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The activity closes only on 27, the confirmed quit; any other code keeps the game
        // running.
        UnionSDK.getInstance().quit(this, (code, data) -> {
            if (code == 27) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnionSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnionSDK.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnionSDK.getInstance().onDestroy(this);
    }
}
