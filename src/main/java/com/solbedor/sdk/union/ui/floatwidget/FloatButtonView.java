/*
 * Builds a grid panel of icon buttons for the floating widget. The constructor stores the context
 * in a static field, sets padding, a four-column grid and cell spacing, and loads the adapter with
 * one button of type 0 carrying COMMON_URL.getUserCenter(). It then calls
 * FloatWindowSmallView.hideFloatButton(true). When a cell is tapped, its button type picks an
 * activity or web container to open. For types 2, 4 and 5 the tap also writes a per-user click
 * flag through ClickState, and the red dot is recomputed from that flag. The context, location
 * array and callback are static, so the most recently constructed view's values are the ones used.
 */
package com.solbedor.sdk.union.ui.floatwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.account.UserInfo;
import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.ui.ActionType;
import com.solbedor.sdk.union.ui.ActivityContainer;
import com.solbedor.sdk.union.ui.WebActivityContainer;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.util.DLOG;
import com.solbedor.sdk.union.util.GsonUtil;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.isdk.ICallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FloatButtonView extends RecyclerView {

    /**
     * Panel height in dp, converted to pixels by dpHeight below.
     */
    public static final float defaultHeightDp = 156.0F;
    /**
     * Computed in pixels from the display metrics at construction. getViewHeight returns it until
     * the first measure pass.
     */
    public final int dpHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultHeightDp, getResources().getDisplayMetrics());
    /**
     * Fallback width in pixels, returned by getViewWidth until the view has been measured.
     */
    public final int dpWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 246.24216F, getResources().getDisplayMetrics());
    /**
     * Allocated by the constructor. A FloatButtonView must therefore exist before getViewX runs,
     * or the posted task writes into a null array.
     */
    private static int[] location;
    /**
     * Overwritten by every constructor. updateUI and the account-center toast use it instead of
     * the holder's own context.
     */
    private static Context mContext;
    private static int float_widget_width;
    private static boolean isFloatWidgetEnable;
    private Adapter adapter;
    private static ICallback authenTicationCallback;

    /**
     * mContext is assigned before initData because initData builds the GridLayoutManager with it.
     */
    public FloatButtonView(Context context) {
        super(context);
        mContext = context;
        location = new int[2];
        initData();
        show();
    }

    public static void setFloat_widget_width(int float_widget_width) {
        FloatButtonView.float_widget_width = float_widget_width;
    }

    public static boolean getIsFloatWidgetEnable() {
        return isFloatWidgetEnable;
    }

    /**
     * Returns nothing. new Handler() binds to the calling thread's Looper, so the caller must be
     * on a Looper thread such as the UI thread. The task copies popX and popY into the shared
     * location array but forwards only x and orientation to FloatWindowSmallView; popY is only
     * logged.
     */
    public static void getViewX(int orientation, int popX, int popY) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                location[0] = popX;
                location[1] = popY;
                DLOG.d("位置测试", "测量的功能栏位置 location : x:" + location[0] + " y:" + location[1] + " orientation:" + orientation);
                FloatWindowSmallView.getInstance().updateParams(location[0], orientation);
            }
        });
    }

    public static void setAuthenCallback(ICallback authenCallback) {
        authenTicationCallback = authenCallback;
    }

    /**
     * 获取View宽度，未测量时返回默认宽度
     */
    public int getViewWidth() {
        // getMeasuredWidth is 0 before layout, so a caller positioning the panel early gets
        // dpWidth instead.
        int width = getMeasuredWidth();
        return width == 0 ? dpWidth : width;
    }

    /**
     * 获取View高度，未测量时返回默认高度
     */
    public int getViewHeight() {
        int height = getMeasuredHeight();
        return height == 0 ? dpHeight : height;
    }

    /**
     * Only style 1 selects bg01; any other value, including 0 or negatives, selects bg02. The
     * drawable is resolved by name against the static context.
     */
    public void updateUI(int style) {
        if (style == 1) {
            setBackgroundDrawable(mContext.getResources().getDrawable(UIManager.getDrawable(mContext, "yd_floatwindow_bg01")));
        } else {
            setBackgroundDrawable(mContext.getResources().getDrawable(UIManager.getDrawable(mContext, "yd_floatwindow_bg02")));
        }
    }

    /**
     * Called at the end of the constructor, so every new panel triggers this call on
     * FloatWindowSmallView.
     */
    public void show() {
        FloatWindowSmallView.hideFloatButton(true);
    }

    private void initData() {
        // Padding is left 16, top 20, right about 15.33 and bottom 18 dp, each truncated to whole
        // pixels by the int cast.
        setPadding(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.333333f, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics()));

        // The column count of 4 here must match the columns value used by the decoration below, or
        // the spacing rules shift.
        setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Worked example: position 5 gives 5 % 4 = 1, so it gets a 6dp left gap, and 5 >=
                // 4 gives a 12.67dp top gap. Position 4 gets only the top gap; position 0 gets
                // neither. A view whose position is NO_POSITION (-1) gets only the left gap.
                int position = parent.getChildAdapterPosition(view);
                int columns = 4;
                if (position % columns != 0) {
                    outRect.left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
                }
                if (position >= columns) {
                    outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.666667f, getResources().getDisplayMetrics());
                }
            }
        });

        adapter = new Adapter();
        setAdapter(adapter);

        // The list holds a single type 0 button, so the grid shows one cell. The adapter copies
        // the fixed-size list into its own ArrayList.
        List<BtnData> items = Arrays.asList(
                new BtnData(0, COMMON_URL.getUserCenter())
        );

        adapter.updateDatas(items);
    }


    /**
     * Narrows the return type to this class's Adapter, so callers can reach updateDatas without a
     * cast.
     */
    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Returns false whatever context is passed.
     */
    public static boolean isHasRedIcon(Context mContext) {

        return false;
    }

    /**
     * A non-static inner class, so it can reach the outer view's static context for the toast in
     * showWebView.
     */
    private class FloatViewHolder extends RecyclerView.ViewHolder {

        private final RedImageView image;

        FloatViewHolder(View view) {
            super(view);
            // The inflated layout must contain a RedImageView whose id resolves by the name
            // "floatImageView", or the cast throws.
            image = (RedImageView) view.findViewById(UIManager.getID(view.getContext(), "floatImageView"));
            // The dot starts hidden; setData then sets it according to the button type.
            image.setHideRedPoint(true);
        }

        /**
         * The click listener is replaced on every bind, so a recycled holder always acts on the
         * data it currently shows. A null or empty URL only logs the button as JSON and opens
         * nothing.
         */
        public void setData(final BtnData btnData) {
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = btnData.getUrl();
                    if (url != null && !url.isEmpty()) {
                        showWebView(btnData.type, url);

                    } else {
                        Log.e("浮窗", "setData: url为空！：" + GsonUtil.gson().toJson(btnData));
                    }
                }
            });

            setRedPointHide(btnData.type);
        }

        /**
         * The dot shows only while the stored flag is false. Example: for a user who has never
         * tapped type 4, isVIPClick returns false, so setHideRedPoint(false) shows the dot. Types
         * 0, 1, 3 and unknown types never show it.
         */
        private void setRedPointHide(int type) {
            Context context = itemView.getContext();
            switch (type) {
                case 2://活动
                    image.setHideRedPoint(ClickState.isActionClick(context));
                    break;
                case 5://加微
                    image.setHideRedPoint(ClickState.isWeChatClick(context));
                    break;
                case 4://VIP
                    image.setHideRedPoint(ClickState.isVIPClick(context));
                    break;
                case 0://账户中心
                case 1://客服
                case 3://新游
                default:
                    image.setHideRedPoint(true);
                    break;
            }
        }

        /**
         * Maps types 0 to 5 to icons by resource name; any other type returns 0.
         */
        private int getDrawable(int type) {
            switch (type) {
                case 0://账户中心
                    return UIManager.getDrawable(itemView.getContext(), "yd_float_personal");
                case 1://客服
                    return UIManager.getDrawable(itemView.getContext(), "yd_float_customer");
                case 2://活动
                    return UIManager.getDrawable(itemView.getContext(), "yd_float_action");
                case 3://新游
                    return UIManager.getDrawable(itemView.getContext(), "yd_float_newgame");
                case 4://VIP
                    return UIManager.getDrawable(itemView.getContext(), "yd_float_vip");
                case 5://加微
                    return UIManager.getDrawable(itemView.getContext(), "yd_float_wecatno");
                default:
                    return 0;
            }

        }

        /**
         * Type 0 ignores the URL and opens the account center with the SDK's init context, but
         * only when user info exists; otherwise it shows a toast and returns before the dot
         * refresh. Types 2, 4 and 5 store their click flag before launching. Types 4, 5 and
         * unknown types all go through payVipServer.
         */
        private void showWebView(int type, String url) {
            Context context = itemView.getContext();
            switch (type) {
                case 0://账户中心
                    if (UserManager.getInstance().getUserInfo() == null) {
                        Toast.makeText(mContext, "无法获取用户信息，请重新登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ActivityContainer.invokeAction(UnionSDK.getInstance().getInitContext(), ActionType.USER_CENTER, null, null);
                    break;
                case 1://客服
                    WebActivityContainer.invokeAction(context, ActionType.CUSTOMER_CENTER, url);
                    break;
                case 2://活动
                    ClickState.setIsActionClick(context, true);
                    WebActivityContainer.invokeAction(context, ActionType.GIFT, url);
                    break;
                case 3://新游
                    WebActivityContainer.invokeAction(context, ActionType.NEWGAME_CENTER, url);
                    break;
                case 4://VIP
                    ClickState.setIsVIPClick(context, true);
                    WebActivityContainer.payVipServer(context, url);
                    break;
                case 5://加微
                    ClickState.setIsWeChatClick(context, true);
                    WebActivityContainer.payVipServer(context, url);
                    break;
                default:
                    WebActivityContainer.payVipServer(context, url);
                    break;
            }
            // Runs after the flag write, so types 2, 4 and 5 lose their dot at once, without a
            // rebind.
            setRedPointHide(type);
        }
    }

    /**
     * Keeps its own copy of the button list; callers change it only through updateDatas.
     */
    public class Adapter extends RecyclerView.Adapter<FloatViewHolder> {

        private final List<BtnData> datas = new ArrayList<>();
        private AdapterView.OnItemClickListener onItemClickListener;
        private int lastIndex = 0;
        private BtnData listItemTemp = null;

        @Override
        public FloatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return new FloatViewHolder(LayoutInflater.from(parent.getContext()).inflate(UIManager.getLayout(parent.getContext(), "yd_float_window_child_btn"), parent, false));
        }

        @Override
        public void onBindViewHolder(FloatViewHolder holder, int position) {
            Log.i("FloatButtonView", "onBindViewHolder: " + position);
            holder.setData(datas.get(position));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Clears first, so passing null leaves an empty grid. notifyDataSetChanged then rebinds
         * every cell.
         */
        public void updateDatas(List<BtnData> items) {
            datas.clear();
            if (items != null) {
                datas.addAll(items);
            }
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }
    }

    /**
     * Stores the click flags in a SharedPreferences file whose name is SP_NAME followed by the
     * current uid, so each user keeps separate red-dot state.
     */
    public static class ClickState {
        static final String SP_NAME = "FLOAT_BUTTON_SP_NAME";

        private static String SPKey_Customer_Service_isVIP = "SPKey_Customer_Service_isVIP";//设置是否为VIP
        private static String SPKey_Customer_Service_isVIP_Click = "SPKey_Customer_Service_isVIP_Click";//设置VIP按钮是否点击
        private static String SPKey_Action_Click = "SPKey_action_Click";//设置活动按钮是否点击
        private static String SPKey_WeChat_Click = "SPKey_WeChat_Click";//设置微信按钮是否点击

        /**
         * When no user is logged in, or when getUserInfo throws (the exception is printed and
         * swallowed), uid stays empty and the file is named SP_NAME alone.
         */
        private static SharedPreferences getSP(Context context) {
            String uid = "";
            try {
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    uid = userInfo.getUid();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return context.getSharedPreferences(SP_NAME + uid, Context.MODE_PRIVATE);
        }

        /**
         * apply() writes to disk in the background, but reads through the same SharedPreferences
         * in this process see the new value immediately.
         */
        public static void setIsVIP(Context context, boolean isVip) {
            SharedPreferences.Editor editor = getSP(context).edit();
            editor.putBoolean(SPKey_Customer_Service_isVIP, isVip);
            editor.apply();
        }

        public static boolean isVIP(Context context) {
            SharedPreferences preferences = getSP(context);
            return preferences.getBoolean(SPKey_Customer_Service_isVIP, false);
        }


        public static void setIsVIPClick(Context context, boolean isVipClick) {
            SharedPreferences.Editor editor = getSP(context).edit();
            editor.putBoolean(SPKey_Customer_Service_isVIP_Click, isVipClick);
            editor.apply();
        }

        /**
         * Defaults to false, so a user who has never tapped the button still sees the dot.
         */
        public static boolean isVIPClick(Context context) {
            SharedPreferences preferences = getSP(context);
            return preferences.getBoolean(SPKey_Customer_Service_isVIP_Click, false);
        }

        public static void setIsActionClick(Context context, boolean isActionClick) {
            SharedPreferences.Editor editor = getSP(context).edit();
            editor.putBoolean(SPKey_Action_Click, isActionClick);
            editor.apply();
        }

        public static boolean isActionClick(Context context) {
            SharedPreferences preferences = getSP(context);
            return preferences.getBoolean(SPKey_Action_Click, false);
        }

        public static void setIsWeChatClick(Context context, boolean isWeChatClick) {
            SharedPreferences.Editor editor = getSP(context).edit();
            editor.putBoolean(SPKey_WeChat_Click, isWeChatClick);
            editor.apply();
        }

        public static boolean isWeChatClick(Context context) {
            SharedPreferences preferences = getSP(context);
            return preferences.getBoolean(SPKey_WeChat_Click, false);
        }
    }

    /**
     * 按钮数据实例
     */
    public static class BtnData {

        private String name;
        /**
         * Chooses the icon, the red-dot flag and the launch action in FloatViewHolder. Values 0 to
         * 5 have cases; others fall to the default branches.
         */
        private int type;
        private String icon_url;
        private String url;
        private boolean select;

        public BtnData() {
        }

        public BtnData(String icon_url) {
            this.icon_url = icon_url;
        }

        /**
         * The int argument is stored as the type.
         */
        public BtnData(int imageId) {
            this.type = imageId;
        }

        public BtnData(int type, String url) {
            this.url = url;
            this.type = type;

        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int imageId) {
            this.type = imageId;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * The primitive field is autoboxed, so this never returns null.
         */
        public Boolean getSelect() {
            return select;
        }
    }
}
