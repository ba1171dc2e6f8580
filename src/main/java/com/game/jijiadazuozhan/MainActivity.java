package com.game.jijiadazuozhan;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the game's own activity: the game itself is not part of this project. It does
 * only the game's part towards the SDK: the agreement dialog at start, then the SDK's jobs.
 */
public class MainActivity extends Activity {

    private ShowAgreementDialog agreementDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("机甲大作战");
        game.setTextSize(32);
        game.setTextColor(Color.WHITE);
        game.setBackgroundColor(Color.rgb(30, 40, 60));
        game.setGravity(Gravity.CENTER);
        setContentView(game);

        GameData.init(this);
        agreementDialog = new ShowAgreementDialog(this);
        agreementDialog.setOnBtnClickListener(index -> {
            if (index == ShowAgreementDialog.ARGEE_BTN_CLICK) {
                agreementDialog.dismiss();
            } else if (index == ShowAgreementDialog.NOT_ARGEE_BTN_CLICK) {
                agreementDialog.dismiss();
                finish();
            }
        });
        agreementDialog.show();
    }
}
