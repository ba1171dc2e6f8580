/*
 * Fetches the current game bulletin and shows it. showBulletin sends a GET to the bulletin
 * endpoint. When ret is 1 and the content has non-empty text, it stores the title and text in
 * static fields and opens the BULLETIN action through ActivityContainer. onCreateView then fills
 * the layout from those statics, so the fragment shows only what the last successful fetch stored,
 * or nothing before any fetch.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 游戏公告（ActionType.BULLETIN，FragmentID.BULLETIN_FRAGMENT）
 */
public class BulletinFragment extends BaseFragment {

    /**
     * These are shared by all instances, overwritten by each successful fetch and read when a view
     * is built.
     */
    private static String title;
    private static String text;

    /**
     * 向服务器查询当前公告，有公告时打开公告页
     */
    public static void showBulletin(final Activity activity) {
        OkHttpUtils.get()
                .url(COMMON_URL.API_BULLETIN)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error is only logged, and no bulletin opens.
                        Log.e("bulletin: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject content = obj.optJSONObject("content");
                            // A missing content object or empty text means there is no bulletin,
                            // so an empty page never opens.
                            if (obj.getInt("ret") == 1 && content != null && !content.optString("text").isEmpty()) {
                                title = content.optString("title");
                                text = content.optString("text");
                                ActivityContainer.invokeAction(activity, ActionType.BULLETIN, null, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and ids are found by name through UIManager, so a missing name gives id 0.
        View view = inflater.inflate(UIManager.getLayout(activity, "iyd_fragment_bulletin"), container, false);
        ((TextView) view.findViewById(UIManager.getID(activity, "yd_bulletin_title"))).setText(title);
        ((TextView) view.findViewById(UIManager.getID(activity, "yd_bulletin_text"))).setText(text);
        // Closing finishes the whole host activity, not just this fragment.
        view.findViewById(UIManager.getID(activity, "yd_bulletin_close")).setOnClickListener(v -> activity.finish());
        return view;
    }
}
