/*
 * Shows a dialog that cannot be cancelled. Its agreement text turns two bracketed titles from a
 * string resource into blue clickable links. The links open GameData.serviceUrl and
 * GameData.priUrl in whatever app handles ACTION_VIEW for those URIs. The two buttons report the
 * user's choice to the registered OnBtnClickListener as ARGEE_BTN_CLICK or NOT_ARGEE_BTN_CLICK.
 * onCreate sets the layout and then calls initView, which finds the title offsets, attaches the
 * spans and wires the buttons. setOnBtnClickListener must be called before a button is tapped,
 * because the button handlers call the listener without a null check.
 */
package com.game.jijiadazuozhan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ximi.jjdzz.tap.R;

public class ShowAgreementDialog extends AlertDialog {
    private TextView agreeTv;
    /**
     * Character offsets of the two titles within the resource text. They are static, so every
     * instance shares them, and each initView call overwrites them.
     */
    private static int START_AG;
    private static int END_AG;
    private static int START_SECRET;
    private static int END_SECRET;
    /**
     * Codes passed to OnBtnClickListener. initView only ever sends 3 and 4, because the text links
     * open their URLs directly instead of reporting to the listener.
     */
    public static final int ARGEE_TEXT_CLICK = 1;
    public static final int SECRET_TEXT_CLICK = 2;
    public static final int ARGEE_BTN_CLICK = 3;
    public static final int NOT_ARGEE_BTN_CLICK = 4;
    private OnBtnClickListener listener;
    private Context context;
    public ShowAgreementDialog(Context context) {
        super(context);
        this.context=context;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since its findViewById calls look up views
        // inside it.
        setContentView(R.layout.alert_dialog);
        initView();
    }

    private void initView() {
        agreeTv=findViewById(R.id.userArgTv);
        String str=context.getResources().getString(R.string.user_arg_content);
        // The end is start plus 6, the length of the searched title including its two bracket
        // characters; for a start of 10 the span covers 10 to 16. If a title is absent, indexOf
        // gives -1 and setSpan rejects the negative range, so the resource text must contain both
        // titles exactly as written.
        START_AG=str.indexOf("《服务协议》");
        END_AG=START_AG+6;
        START_SECRET=str.indexOf("《隐私政策》");
        END_SECRET=START_SECRET+6;
        Log.d("测试起",""+START_AG);
        Log.d("测试后",""+END_AG);
        SpannableString spanStr=new SpannableString(str);
        ForegroundColorSpan yanseSpan1=new ForegroundColorSpan(Color.BLUE);
        ForegroundColorSpan yanseSpan2=new ForegroundColorSpan(Color.BLUE);
        UnderlineSpan xiahuaLineSpan=new UnderlineSpan();
        UnderlineSpan xiahuaLineSpan2=new UnderlineSpan();
        ClickableSpan agspan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    Uri uri = Uri.parse(GameData.serviceUrl);
                    Intent ai = new Intent(Intent.ACTION_VIEW, uri);
                    // Any exception, such as no app being able to view the URI, is printed and
                    // swallowed, so the tap simply does nothing.
                    context.startActivity(ai);
                } catch (Exception err) {
                   err.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces ClickableSpan's default link styling with blue text, no underline and
                // no shadow.
                ds.setUnderlineText(false);
                ds.setColor(Color.BLUE);
                ds.clearShadowLayer();
            }
        };
        ClickableSpan secretspan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    Uri uri = Uri.parse(GameData.priUrl);
                    Intent ai = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(ai);
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Same styling as the service link, so both titles look alike.
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        // Neither button handler dismisses the dialog itself; closing it is left to whoever
        // receives the code.
        findViewById(R.id.agreeBtn).setOnClickListener(v -> {
            listener.onClick(ARGEE_BTN_CLICK);
        });
        findViewById(R.id.notAgreeBtn).setOnClickListener(v -> {
            listener.onClick(NOT_ARGEE_BTN_CLICK);
        });
        spanStr.setSpan(yanseSpan1,START_AG,END_AG,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The underline runs from start+1 to end-1, so only the text between the brackets is
        // underlined, while the color and the click area include the brackets.
        spanStr.setSpan(xiahuaLineSpan,START_AG+1,END_AG-1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStr.setSpan(agspan,START_AG,END_AG,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spanStr.setSpan(yanseSpan2,START_SECRET,END_SECRET,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStr.setSpan(xiahuaLineSpan2,START_SECRET+1,END_SECRET-1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStr.setSpan(secretspan,START_SECRET,END_SECRET,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
        // highlight hides the background normally drawn on a pressed link.
        agreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreeTv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        agreeTv.setText(spanStr);
        // Back and outside touches are both disabled, so the dialog stays open until code
        // dismisses it, and the user's choice has to come through the buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Receives one of the click codes declared above.
     */
    public interface OnBtnClickListener{
        void onClick(int index);
    }
}
