/*
 * Shows a draggable floating ball as an app window over the host activity, with a popup of
 * function buttons, a hide prompt at the bottom of the screen and a greeting bubble.
 * showFloatWindow builds a single instance and keeps it in static fields, together with its window
 * manager, layout params, popups and flags, so the static lifecycle calls onPause, onResume and
 * onDestroy act on that one ball. Touch events move the window, and a press that never becomes a
 * drag counts as a tap that opens the user center. After a release, a countdown in 500 ms ticks
 * slides the ball step by step to the nearer screen edge and tucks it partly out of view. Dropping
 * the ball on the hide prompt hides it, and shaking the device toggles its visibility through an
 * accelerometer listener.
 */
package com.solbedor.sdk.union.ui.floatwidget;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.ui.ActionType;
import com.solbedor.sdk.union.ui.WebActivityContainer;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.util.DLOG;
import com.solbedor.sdk.union.util.RomUtils;
import com.solbedor.sdk.union.util.SPUtil;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Most state is static, and the static calls and the shake handler reach the ball only through
 * smallView. The flags therefore describe that one ball: is_start_time lets the countdown keep
 * ticking, and ishide is true while the button popup is closed. isMobileFloat marks the current
 * gesture as a drag, isPrompt is true while the finger is outside the hide prompt, and isScroll
 * records that the last move pushed the ball past an edge.
 */
public class FloatWindowSmallView extends LinearLayout {

    //控制计时是否开始
    private static Boolean is_start_time = true;
    //判断是在悬浮球上点击还是在功能按钮上点击  true：在功能按钮上点击，否则在悬浮按钮上点击
    private static boolean isClick = false;

    //按钮隐藏或显示的状态 true-按钮未隐藏
    private static boolean ishide = true;

    //悬浮按钮状态：是否是移动状态
    private static boolean isMobileFloat = false;

    //悬浮按钮状态：onPause状态
    private static boolean isPause = false;

    //从左右边拖拽提示关闭
    private static boolean isPrompt = true;
    //记录布局是否拖出边界了
    private static boolean isScroll = false;

    /**
     * The accelerometer listener that ShakeCallBack registers. Each call to ShakeCallBack replaces
     * this reference, and onPause, onResume and onDestroy unregister whatever it holds at that
     * moment.
     */
    private static ShakeListener shake;

    public String TAG = FloatWindowSmallView.class.getSimpleName();
    public static final String LogTag = "位置测试";
    /**
     * Bubble containers and their animated images. The Right pair is shown when the ball sits on
     * the left side, and the Left pair when it sits on the right (see showBubble).
     */
    private FrameLayout ywFloatFlSayHiIcoRight;
    private FrameLayout ywFloatFlSayHiIcoLeft;
    private ImageView ywFloatSayHiImgRight;
    private ImageView ywFloatSayHiImgLeft;

    public interface OnClickListener {
        void click();
    }

    /**
     * Runs on a tap; showFloatWindow sets it to open the user center.
     */
    private OnClickListener listener;
    //悬浮球LayoutParams
    private static WindowManager.LayoutParams smallWindowParams;

    /**
     * The ball image. Its translationX tucks it toward an edge, and its layout params give the
     * ball size.
     */
    private RedImageView float_widget;
    /**
     * The layout params of float_widget. floatInit reads them once for the ball size, and
     * initFloatSetting writes the width back on every touch.
     */
    private FrameLayout.LayoutParams linearParams;

    /**
     * The content of the hide prompt; onTouchEvent reads its position and size to test whether the
     * finger is over it.
     */
    private static FloatWindowHidePrompt hidePrompt;
    /**
     * Taken from the activity that built the ball, and used for every add, update and remove of
     * the ball window.
     */
    private static WindowManager windowManager;

    //计时器
    private int time = 0;

    /**
     * mActivity and mContext are overwritten by each constructor call. The static permission check
     * reads mContext, so it depends on a constructor having run.
     */
    private static Activity mActivity;
    private static Context mContext;
    /**
     * The single live ball. It is set by showFloatWindow and cleared by onDestroy or by a failed
     * add.
     */
    private static FloatWindowSmallView smallView;
    /**
     * The function-button popup. It is null after closePopupWindow, after onClosePopupWindow on a
     * showing popup, and after onDestroy; isHideWindow creates it again when needed.
     */
    private static PopupWindow popupWindow;

    /**
     * The popup holding the hide prompt. It is non-null only from the first drag move that shows
     * it until the release that dismisses it.
     */
    private static PopupWindow hideWindow;

    //是否在可以移动状态
    private boolean is_float_mobile = true;
    /**
     * The root of the inflated layout. updateViewPosition scrolls its content sideways while the
     * ball is past a screen edge.
     */
    private static View view;
    //是否正在进行动画
    private boolean animStart = false;
    //获取设备硬件传感器
    private SensorManager mSensorManager = null;
    private Sensor mSensor = null;

    //手机状态栏高度
    private int statusBarHeight;
    //手指点击位置坐标
    private float xInScreen;
    /**
     * The last finger position in screen coordinates, with y measured from below the status bar.
     * stopFloat also reads yInScreen to keep the window's y.
     */
    private float yInScreen;
    //手指按下的位置坐标
    private float xDownInScreen;
    /**
     * Where the current gesture began. It is compared with the last position to tell a tap from a
     * drag.
     */
    private float yDownInScreen;
    //手指在view内的位置
    private float xInView;
    /**
     * The touch offset inside the ball. It is subtracted so the same spot of the ball stays under
     * the finger while dragging.
     */
    private float yInView;

    //悬浮球展示宽高
    private int float_widget_width;
    /**
     * The ball size in pixels, from its layout params. The width drives the edge scroll, the popup
     * placement and the prompt hit test.
     */
    private int float_widget_height;

    //悬浮球是否在屏幕左边
    private boolean floatViewIsLeft = true;

    /**
     * A reused buffer for getLocationOnScreen in isHideWindow.
     */
    private int[] location;

    /**
     * The function-button panel shown in popupWindow; its adapter holds the button list.
     */
    private final FloatButtonView floatWindowBtn;


    /**
     * The last list given to updateFunctions, kept so a ball built later starts with the same
     * buttons.
     */
    private static List<FloatButtonView.BtnData> floatWindowBtnDatas;

    //震动
    private Vibrator vibrator;

    /**
     * floatInit must run before setIsHideRedPoint, because it inflates float_widget and fills
     * smallWindowParams and the ball size that the rest of the class reads. The ball is not added
     * to any window here; showFloatWindow does that with the params that floatInit builds.
     */
    public FloatWindowSmallView(Context context, Activity activity) throws Exception {
        super(context);
        mActivity = activity;
        mContext = context;

        //判断有无权限显示悬浮窗
        checkFloatWindowPermission();

        // 获取WindowManager
        windowManager = mActivity.getWindowManager();
        floatWindowBtn = new FloatButtonView(context);
        if (floatWindowBtnDatas != null) {
            // A list given to updateFunctions before this ball existed is applied now.
            floatWindowBtn.getAdapter().updateDatas(floatWindowBtnDatas);
        }
        location = new int[2];
        setClipChildren(false);
        floatInit();

        setIsHideRedPoint();

    }

    //返回悬浮球实例
    public static FloatWindowSmallView getInstance() {
        return smallView;
    }

    /**
     * 检查权限
     *
     * @return
     */
    public static boolean checkFloatWindowPermission() {
        // Android 6.0 and above query the overlay setting directly, and 4.4 to 5.1 go through the
        // app-op check. Older versions always report the permission as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(mContext);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //4.4及以上通过AppOpsManager判断
            return checkOps();
        } else {
            return true;
        }
    }


    /**
     * 根据AppOpsManager判断权限
     *
     * @return
     */
    private static boolean checkOps() {
        // Calls checkOp through reflection with the op code, uid and package below. It returns
        // true when the mode is MODE_ALLOWED, and also for any mode when
        // RomUtils.isDomesticSpecialRom() is false. A missing service or any reflection failure
        // gives false.
        try {
            Object object = mContext.getSystemService("appops");
            if (object == null) {
                return false;
            }
            Class appOpsClass = object.getClass();
            Class[] parameterTypes = new Class[3];
            parameterTypes[0] = Integer.TYPE;
            parameterTypes[1] = Integer.TYPE;
            parameterTypes[2] = String.class;
            Method method = appOpsClass.getMethod("checkOp", parameterTypes);
            if (method == null) {
                return false;
            }
            Object[] arguments = new Object[3];
            arguments[0] = 24;
            // Outside an incoming binder call, getCallingUid returns this process's own uid.
            arguments[1] = Binder.getCallingUid();
            arguments[2] = mContext.getPackageName();
            int mode = ((Integer) method.invoke(object, arguments)).intValue();
            return mode == AppOpsManager.MODE_ALLOWED || !RomUtils.isDomesticSpecialRom();
        } catch (Exception ex) {

        }
        return false;
    }


    /**
     * 关闭选择弹框
     */
    public static void onClosePopupWindow() {
        try {
            // Acts only when the popup is showing. Unlike closePopupWindow it sets the countdown
            // flag but posts no tick, so the countdown resumes only on a later startTime call.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
                is_start_time = true;
                ishide = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停（隐藏悬浮球）
     */
    public static void onPause() {
        // With no ball built, smallView is null and the resulting exception is swallowed, so the
        // call only sets isPause.
        try {
            isPause = true;
            smallView.setVisibility(GONE);
            // onResume registers a new listener; this one goes, or each shake would toggle twice.
            smallView.mSensorManager.unregisterListener(shake);
            shake = null;
        } catch (Exception e) {

        }

    }

    /**
     * 恢复（显示悬浮球）
     */
    public static void onResume() {
        try {
            isPause = false;
            is_start_time = true;
            smallView.setVisibility(VISIBLE);
            // This restarts the timer with the current time value, and registers a new shake
            // listener in place of the current one (the ball made while paused has one already).
            smallView.startTime();
            smallView.mSensorManager.unregisterListener(shake);
            // 注册传感器监听
            smallView.ShakeCallBack();
        } catch (Exception e) {

        }


    }

    /**
     * 销毁悬浮球
     */
    public static void onDestroy() {
        // Clearing is_start_time ends any pending countdown at its next tick. The shake listener
        // is unregistered before the window is removed. smallView is cleared last, so
        // showFloatWindow can build a fresh ball; any exception here is swallowed.
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
                ishide = true;
            }
            if (smallView != null) {
                is_start_time = false;
                smallView.mSensorManager.unregisterListener(shake);
                windowManager.removeView(smallView);
                smallView = null;
            }
        } catch (Exception e) {
        }

    }


    /**
     * 创建并显示悬浮球
     *
     * @param activity
     * @throws Exception
     */
    public static void showFloatWindow(Activity activity) throws Exception {
        Log.i("FloatWindowSmallView", "显示悬浮窗接口1");
        // Only one ball is created. Later calls do nothing until onDestroy, or a failed add,
        // clears smallView. Any failure, including a denied add to the window, is reported by a
        // toast and not rethrown.
        if (smallView == null) {
            try {
                Log.i("FloatWindowSmallView", "显示悬浮窗接口2");
                // The activity serves both as the context and as the source of the window manager.
                smallView = new FloatWindowSmallView(activity, activity);

                smallView.setOnBubbleClickListener(new OnClickListener() {
                    @Override
                    public void click() {
                        WebActivityContainer.invokeAction(
                                UnionSDK.getInstance().getInitContext(),
                                ActionType.USER_CENTER, (Bundle) null, null);

                    }
                });

                windowManager.addView(smallView, smallWindowParams);
            } catch (Exception e) {
                Toast.makeText(activity, "悬浮窗打开失败，请在设置或手机管家中打开游戏的悬浮窗权限", Toast.LENGTH_LONG).show();
                Log.e("悬浮窗打开失败: ", String.valueOf(e.getMessage()));
                // The ball was not added, so a later call may try again.
                smallView = null;
            }
        }
    }


    /*隐藏或显示悬浮按钮*/
    public static void hideFloatButton(Boolean msg) {
        // Only stores the flag. onTouchEvent clears it after a tap, and isHideWindow sets it 300
        // ms after each call.
        isClick = msg;

    }

    //更新浮窗按钮功能列表
    public static void updateFunctions(final List<FloatButtonView.BtnData> datas) {
        // The list is stored first, so a ball created later picks it up in its constructor. For a
        // live ball, the adapter update is posted to the main looper, so the adapter is touched on
        // the main thread.
        floatWindowBtnDatas = datas;
        FloatWindowSmallView smallView = getInstance();
        if (smallView != null) {
            final FloatButtonView.Adapter adapter = smallView.floatWindowBtn.getAdapter();
            if (adapter != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.updateDatas(datas);
                    }
                });
            }

        }
    }

    /**
     * Does nothing without a ball. With one, it shows the bubble on the side away from the edge,
     * which also closes the button popup.
     */
    public static void showBubble() {
        FloatWindowSmallView smallView = getInstance();
        if (null != smallView) {
            smallView.showBubble(true);
        }
    }

    /**
     * 设置是否显示红点
     */
    private void setIsHideRedPoint() {
        // The red point is hidden while the button popup is open (ishide false), or when
        // FloatButtonView reports no red icon.
        float_widget.setHideRedPoint(!ishide || !FloatButtonView.isHasRedIcon(mContext));
    }

    //初始化悬浮球
    private void floatInit() {
        //注册摇一摇控制悬浮按钮
        ShakeCallBack();

        // Vibrator：通过系统服务获取
        vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);

        // Inflates into this layout, so every id looked up below must exist in the yd_float_window
        // resource. Otherwise findViewById returns null and the listener setup throws.
        LayoutInflater.from(mContext).inflate(UIManager.getLayout(mActivity, "yd_float_window"), this);
        view = findViewById(UIManager.getID(mActivity, "small_window_layout"));
        float_widget = (RedImageView) findViewById(UIManager.getID(mActivity, "float_widget"));

        //冒泡图标
        ywFloatFlSayHiIcoRight = findViewById(UIManager.getID(mActivity, "ywFloatFlSayHiIco"));
        ywFloatSayHiImgRight = findViewById(UIManager.getID(mActivity, "ywFloatSayHiImg"));
        ywFloatFlSayHiIcoLeft = findViewById(UIManager.getID(mActivity, "ywFloatFlSayHiIcoLeft"));
        ywFloatSayHiImgLeft = findViewById(UIManager.getID(mActivity, "ywFloatSayHiImgLeft"));

        //可点击事件的监听与处理
        ywFloatFlSayHiIcoRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bubbleClick(v);
            }
        });
        ywFloatFlSayHiIcoLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bubbleClick(v);
            }
        });
        //获取悬浮球长宽
        linearParams = (FrameLayout.LayoutParams) float_widget.getLayoutParams();
        // The ball size is read straight from the layout params, so it must be a fixed pixel size.
        // A wrap_content or match_parent value would give a negative number here.
        float_widget_width = linearParams.width;
        float_widget_height = linearParams.height;
        FloatButtonView.setFloat_widget_width(float_widget_width);

        //默认在左上角
        smallWindowParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION makes this an ordinary app window rather than a system overlay.
        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL leave key input with the activity and let
        // touches outside the ball reach the windows behind it.
        smallWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        smallWindowParams.format = PixelFormat.RGBA_8888;
        smallWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        smallWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
        smallWindowParams.width = view.getLayoutParams().width;
        smallWindowParams.height = view.getLayoutParams().height;
        Log.i("smallWindowParams>>>", smallWindowParams.width + " * " + smallWindowParams.height);
        // The start x is the status bar height plus 20 px, and the start y is a third of the
        // screen height. With a 60 px bar and a 2400 px screen, the ball starts at (80, 800).
        // onTouchEvent later overwrites statusBarHeight without the extra 20.
        statusBarHeight = ScreenUtils.getStatusBarHeight(mContext) + 20;
        Log.i("状态栏高度>>>", "：" + statusBarHeight);
        smallWindowParams.x = statusBarHeight;
        smallWindowParams.y = ScreenUtils.getScreenHeight(mContext) / 3;
        Log.i("屏幕高度Y总值>>>", "：" + ScreenUtils.getScreenHeight(mContext));
        //开启计时
        is_start_time = true;
        // yInScreen is primed with the start y because stopFloat derives y from yInScreen and
        // yInView, and yInView is still 0 before any touch.
        yInScreen = smallWindowParams.y;
        // The countdown starts from time 0, so an untouched ball begins docking about 2 s after it
        // is built.
        startTime();
        // Hiding first resets both bubbles. The bubble comes back only if a saved bubble event has
        // not been clicked yet.
        showBubble(false);
        SPUtil.BubbleEvent bubbleEvent = SPUtil.selectBubbleEvent(getContext());
        if (null != bubbleEvent && !bubbleEvent.isClick())
            showBubble(true);
        // A new ball has not been dragged: its first release may be a tap.
        isMobileFloat = false;

    }

    /**
     * 点击气泡展示频道
     *
     * @param view
     */
    private void bubbleClick(View view) {
        // 跳转到频道界面
        Context context = getContext();
        // A saved event with a non-empty URL opens that page and is stored as clicked, which keeps
        // floatInit from showing the bubble for later balls. The bubble is hidden whether or not a
        // URL was found.
        SPUtil.BubbleEvent bubbleEvent = SPUtil.selectBubbleEvent(context);
        if (null != bubbleEvent) {
            String url = bubbleEvent.getUrl();
            if (null != url && !bubbleEvent.getUrl().isEmpty()) {
                WebActivityContainer.payVipServer(context, url);
                bubbleEvent.setClick(true);
                SPUtil.saveBubbleEvent(context, bubbleEvent);
            } else {
                Log.e("气泡", "bubbleEvent: 气泡链接为空");
            }
        }
        showBubble(false);
        // The bubble's click was no drag: the next release on the ball may be a tap.
        isMobileFloat = false;
    }

    //触控事件处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // statusBarHeight is re-read on every event, so y values are measured from below the
        // status bar. A negative height leaves the raw y as it is.
        statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        switch (event.getAction()) {
            //按下事件
            case MotionEvent.ACTION_DOWN:
                //悬浮球相关配置
                initFloatSetting();
                //获取手指按下/滑动的位置
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                if (statusBarHeight < 0) {
                    yDownInScreen = event.getRawY();
                } else {
                    yDownInScreen = event.getRawY() - statusBarHeight;
                }
                // A new gesture starts outside the hide prompt.
                isPrompt = true;
                break;
            //手指拖动
            case MotionEvent.ACTION_MOVE:
                initFloatSetting();
                xInScreen = event.getRawX();
                if (statusBarHeight < 0) {
                    yInScreen = event.getRawY();
                } else {
                    yInScreen = event.getRawY() - statusBarHeight;
                }

                //记录悬浮球位置
                if (!isMobileFloat) {
                    // A move becomes a drag only once the finger has gone at least 20 px from the
                    // down point on either axis. For example, a 12 px by 25 px move passes on y,
                    // while smaller jitter keeps the gesture a possible tap.
                    float x = Math.max(xDownInScreen, xInScreen) - Math.min(xDownInScreen, xInScreen);
                    float y = Math.max(yDownInScreen, yInScreen) - Math.min(yDownInScreen, yInScreen);
                    if (x >= 20 || y >= 20) {
                        isMobileFloat = true;
                        updateViewPosition();
                    }
                } else {
                    updateViewPosition();
                    // From this point the hide prompt is shown and the finger is tested against
                    // its box. The finger must be within the prompt's width, widened by half the
                    // ball width on each side, and below the prompt's y minus its height and half
                    // the ball width.
                    showPromptWindow();
                    if (hidePrompt != null && hidePrompt.isShown()) {
                        float promptX = hidePrompt.getViewX();
                        float promptY = hidePrompt.getViewY();
                        int promptW = hidePrompt.getViewWidth();
                        int promptH = hidePrompt.getViewHeight();
                        if ((xInScreen > (promptX - (float_widget_width / 2))
                                && xInScreen < (promptX + promptW + (float_widget_width / 2)))
                                && yInScreen > (promptY - promptH - (float_widget_width / 2))) {
                            // The device vibrates once on entering the box and once on leaving it.
                            // isPrompt false means a release now hides the ball.
                            hidePrompt.updateView(true);
                            if (isPrompt) {
                                //开启震动 参数： 震动时间
                                vibrator.vibrate(60);
                                isPrompt = false;
                            }

                        } else {
                            hidePrompt.updateView(false);
                            if (!isPrompt) {
                                //开启震动 参数： 震动时间
                                vibrator.vibrate(60);
                                isPrompt = true;
                            }
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Dismissing the prompt also hides the ball and plays the hide animation when the
                // finger was released over the prompt.
                hidePromptWindow();

                float x = Math.max(xDownInScreen, xInScreen) - Math.min(xDownInScreen, xInScreen);
                float y = Math.max(yDownInScreen, yInScreen) - Math.min(yDownInScreen, yInScreen);
                // The release is a tap only when the gesture never entered drag mode. The listener
                // also needs is_float_mobile, so a tap during docking does nothing.
                if (((x <= 20 && x >= 0)
                        || y <= 20) && !isMobileFloat) {
                    if (listener != null && is_float_mobile) {
                        listener.click();
                        if (isClick) {
                            isClick = false;
                        }
                        // Here only the flag is set; no tick is posted.
                        if (!FloatButtonView.getIsFloatWidgetEnable()) {
                            //开启计时
                            is_start_time = true;
                        }
                    }
                } else {
                    //开启计时
                    is_start_time = true;
                    // Released within 250 px of either edge, the countdown starts at 1300 and
                    // docks after two ticks, about 1 s. Released past an edge, it starts at 2000
                    // and docks on this very startTime call. Anywhere else it runs from 0, set by
                    // initFloatSetting, which takes about 2 s.
                    if (smallWindowParams.x < 250 || smallWindowParams.x > ScreenUtils.getScreenWidth(mContext) - 250) {
                        time = 1300;
                    }
                    //退出时是被拖出屏幕，就重新加载贴边样式
                    if (isScroll) {
                        view.setScrollX(0);
                        time = 2000;
                    }
                    startTime();
                }
                isMobileFloat = false;

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 手指移动，更新view的位置
     */
    private void updateViewPosition() {
        // Does nothing while is_float_mobile is false, which covers the docking slide and the 800
        // ms after the dock animation. The popup is dismissed here, but popupWindow and ishide
        // keep their values until the next closePopupWindow.
        if (is_float_mobile) {
            //平移显示隐藏内容
            floatWidgetTranslation(0);
            // 更新浮动窗口位置参数
            smallWindowParams.x = (int) (xInScreen - xInView);
            smallWindowParams.y = (int) (yInScreen - yInView);

            windowManager.updateViewLayout(this, smallWindowParams);  //刷新显示
            try {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //滑出边界样式
            if (smallWindowParams.x <= 0) {
                isScroll = true;
                int shouldScan = float_widget_width - (float_widget_width - smallWindowParams.x);
                view.setScrollX(0 - shouldScan);//移除菜单栏多余部分
            } else {
                if (smallWindowParams.x >= (ScreenUtils.getScreenWidth(mContext) - float_widget_width)) {
                    isScroll = true;
                    int shouldScan = (float_widget_width - ((ScreenUtils.getScreenWidth(mContext) - float_widget_width) - smallWindowParams.x));
                    view.setScrollX(shouldScan);
                } else {
                    isScroll = false;
                    view.setScrollX(0);
                }
            }
        }
    }

    /**
     * 将悬浮窗固定在边界
     */
    private void stopFloat() {
        // Moves the window 30 px toward the nearer edge, judged from its left x against half the
        // screen width, then calls itself again 10 ms later. Once the edge is passed, x is clamped
        // to 0 or the screen width and the dock animation starts. For example, x = 100 on the left
        // goes to 70, 40, 10 and then -20, which is clamped to 0, in four steps.
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        smallWindowParams.y = (int) (yInScreen - yInView);
        // 边界宽度处理
        if (smallWindowParams.x <= screenWidth / 2) {
            // 左边界
            smallWindowParams.x -= 30;
            floatViewIsLeft = true;
            // 超出边界隐藏功能按钮
            if (smallWindowParams.x < 1) {
                smallWindowParams.x = 0;
                animStart = true;
                startAnimation();
                floatWidgetTranslation(-20);
            }

            try {
                Log.d("浮窗", "stopFloat: 移动位置：" + smallWindowParams.x);
                windowManager.updateViewLayout(this, smallWindowParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (smallWindowParams.x > screenWidth / 2) {
            // 右边界
            smallWindowParams.x += 30;
            floatViewIsLeft = false;
            //超出边界隐藏功能按钮
            if (smallWindowParams.x > screenWidth - 1) {
                smallWindowParams.x = screenWidth;
                animStart = true;
                startAnimation();
                floatWidgetTranslation(20);
            }
            try {
                windowManager.updateViewLayout(this, smallWindowParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!animStart) {
            // Each step also calls closePopupWindow, which posts a countdown tick. A countdown
            // that reaches 2000 while is_float_mobile is false does nothing, so it cannot start a
            // second dock.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopFloat();
                    closePopupWindow();
                }
            }, 10);
        }
    }

    /**
     * 悬浮球相关配置
     */
    public void initFloatSetting() {
        // Runs on every touch down and move. Clearing is_start_time ends any pending countdown at
        // its next tick, and zeroing time makes the next countdown a full one. The ball image,
        // width and opacity return to the default look.
        is_start_time = false;
        time = 0;
        //默认状态悬浮按钮
        Drawable drawable = mContext.getResources().getDrawable(UIManager.getDrawable(mActivity, "yd_title_floatwindow"));
        float_widget.setImageDrawable(drawable);
        linearParams.width = float_widget_width;
        float_widget.setLayoutParams(linearParams);
        float_widget.setAlpha(1f);

    }

    /**
     * 设置计时
     */
    public void startTime() {
        // time counts in 500 ms ticks: while is_start_time holds, each call below 2000 adds 500
        // and posts the next call on the main looper. At 2000 or more, and only while
        // is_float_mobile is true, it disables dragging and starts docking. Starting from 0, the
        // calls see 0, 500, 1000, 1500 and 2000, so docking starts 2 s later. Clearing
        // is_start_time stops the chain without resetting time.
        if (time >= 2000) {
            if (is_start_time && is_float_mobile) {
                is_float_mobile = false;
                stopFloat();
                closePopupWindow();
            }
        } else {
            if (is_start_time) {
                time += 500;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startTime();
                    }
                }, 500);
            }

        }
    }

    public void startAnimation() {
        // Runs only after stopFloat has set animStart. At either clamped edge, the ball slides by
        // its own width outward over 300 ms. Dragging is enabled again and animStart cleared 800
        // ms after the start (300 + 500).
        if (animStart) {
            TranslateAnimation animation = null;
            if (smallWindowParams.x == ScreenUtils.getScreenWidth(mContext)) {
                animation = new TranslateAnimation(float_widget.getX(), float_widget.getX() + float_widget_width, float_widget.getY(), float_widget.getY());
            } else if (smallWindowParams.x == 0) {
                animation = new TranslateAnimation(float_widget.getX(), float_widget.getX() - float_widget_width, float_widget.getY(), float_widget.getY());
            }
            if (animation != null) {
                animation.setDuration(300);//动画持续时间
                float_widget.startAnimation(animation);
            }

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.getResources();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            is_float_mobile = true;
                            animStart = false;
                        }
                    }, 500);
                }
            }, 300);
        }
    }

    /**
     * 点击悬浮球弹出选择框
     */
    public void isHideWindow() {

        /**
         * 初始化popupWindow
         */
        if (popupWindow == null) {
            // Created once, then reused until a close sets it to null.
            popupWindow = new PopupWindow(floatWindowBtn, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Log.d(TAG, "isHideWindow 显示功能按钮区");
        ColorDrawable dw = new ColorDrawable(0 - 0);   //透明
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.update();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        //显示功能按钮区
        int btnWidth = floatWindowBtn.getViewWidth();
        int btnHeight = floatWindowBtn.getViewHeight();
        int viewWidth = float_widget.getMeasuredWidth();
        int viewHeight = float_widget.getMeasuredHeight();
        // Before the first layout pass the measured height is 0, so 50 dp is used instead; at
        // density 3 that is 150 px.
        if (viewHeight == 0) {
            viewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        }
        int xOff = viewWidth / 2;
        int yOff = viewHeight / 2;
        int maxHeight = getResources().getDisplayMetrics().heightPixels;
        int maxWidth = getResources().getDisplayMetrics().widthPixels;

        // The panel opens to the right of the ball when the space from the window's x to the right
        // screen edge fits the panel width, and to the left otherwise. A call while the panel is
        // showing, or while ishide is false, closes it instead.
        if (maxWidth - smallWindowParams.x >= btnWidth) {
            //布局显示在左侧
            if (popupWindow != null && !popupWindow.isShowing() && ishide) {
                //点击的时候就初始化成默认图样
                ishide = false;
                floatWindowBtn.updateUI(1);

                getLocationOnScreen(location);
                DLOG.d(LogTag, "测量的浮窗位置 location : x:" + location[0] + " y:" + location[1]);

                ScaleAnimation sa = new ScaleAnimation(float_widget.getX() + floatWindowBtn.getViewWidth(), float_widget.getX(), 0, 0);

                floatWindowBtn.startAnimation(sa);


                int x = location[0];
                int y = location[1];

                // foot is the space from the window's top to the screen bottom. If it cannot hold
                // half a ball plus the panel, the panel goes above at y - btnHeight + yOff. With y
                // = 2000, yOff = 75 and btnHeight = 300, the panel top moves from 2075 to 1775.
                int foot = (maxHeight - smallWindowParams.y);
                int offX = x + xOff;
                // A negative screen x is clamped, so the panel starts at least half a ball width
                // from the left.
                if (offX < xOff) {
                    offX = xOff;
                }
                if (foot < yOff + btnHeight) {
                    //防止底部坐标不够
                    popupWindow.showAtLocation(floatWindowBtn, Gravity.NO_GRAVITY, offX, y - btnHeight + yOff);
                } else {
                    popupWindow.showAtLocation(floatWindowBtn, Gravity.NO_GRAVITY, offX, yOff + y);
                }

                DLOG.d(LogTag, "popupWindow位置 location : x:" + x + " y:" + y);
                FloatButtonView.getViewX(1, x, y);
                //平移显示隐藏内容
                floatWidgetTranslation(0);
                popupWindow.setFocusable(true);
            } else {
                closePopupWindow();
            }
        } else {
            //布局显示在右侧
            if (popupWindow != null && !popupWindow.isShowing() && ishide) {
                //点击的时候就初始化成默认图样
                ishide = false;
                floatWindowBtn.updateUI(2);
                getLocationOnScreen(location);

                DLOG.d(LogTag, "测量的浮窗位置 location : x:" + location[0] + " y:" + location[1]);
                // x is chosen so the panel's right edge lines up with the ball's right edge. offX
                // then moves half a ball to the left and is capped, so the panel ends at least
                // half a ball width inside the right screen edge.
                int x = location[0] - btnWidth + float_widget_width;
                int y = location[1];


                int foot = (maxHeight - smallWindowParams.y);

                int offX = x - xOff;
                int offMaxX = (maxWidth - xOff - btnWidth);
                if (offX > offMaxX) {
                    offX = offMaxX;
                }
                if (foot < yOff + btnHeight) {
                    //防止底部坐标不够
                    popupWindow.showAtLocation(floatWindowBtn, Gravity.NO_GRAVITY, offX, y - btnHeight + yOff);
                } else {
                    popupWindow.showAtLocation(floatWindowBtn, Gravity.NO_GRAVITY, offX, yOff + y);
                }

                DLOG.d(LogTag, "popupWindow位置 location : x:" + x + " y:" + y);
                FloatButtonView.getViewX(2, x, y);
                //平移显示隐藏内容
                floatWidgetTranslation(0);
                popupWindow.setFocusable(true);
            } else {
                closePopupWindow();
            }


        }
        setIsHideRedPoint();

        // isClick becomes true 300 ms after each call; onTouchEvent clears it on the next tap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isClick = true;
            }
        }, 300);


    }


    /**
     * 关闭选择弹框
     */
    private void closePopupWindow() {
        // Unlike the static onClosePopupWindow, this clears the reference even when the popup is
        // not showing and posts a countdown tick, so the ball docks again once the remaining time
        // runs out.
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            popupWindow = null;
            is_start_time = true;
            ishide = true;
            startTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 左右边缩进提示
     */
    public void showPromptWindow() {
        /*
         * 初始化popupWindow
         */
        if (hideWindow == null) {
            // Built only on the first move of a drag, because hidePromptWindow clears hideWindow
            // on release. It is shown at the bottom center, over the first child of the activity's
            // content view.
            hidePrompt = new FloatWindowHidePrompt(mContext);
            hideWindow = new PopupWindow(hidePrompt, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ColorDrawable dw = new ColorDrawable(0 - 0);   //透明
            hideWindow.setBackgroundDrawable(dw);
            hideWindow.update();
            hideWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            hideWindow.setTouchable(true);
            //获取当前顶端view，设置PopupWindow显示在底部居中
            View view = ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
            hideWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        }
    }

    public void hidePromptWindow() {
        try {
            if (hideWindow != null && hideWindow.isShowing()) {
                hideWindow.dismiss();
                hideWindow = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isPrompt false means the finger was last over the prompt, so the ball is hidden and the
        // hide animation dialog is shown.
        if (!isPrompt) {
            //隐藏悬浮球
            hideFloatWindow(true);
            //执行动画
            new FloatWindowHideGif(mActivity).showDialog();
        }
    }


    /**
     * 给悬浮球注册点击监听事件
     *
     * @param onClickListener
     */
    public void setOnBubbleClickListener(OnClickListener onClickListener) {
        listener = onClickListener;
    }

    /**
     * 摇一摇控制悬浮球的显示与隐藏
     */
    public void ShakeCallBack() {
        // Each call makes a new listener and registers it. The previous listener stays registered
        // unless the caller unregisters it first, as onResume does.
        shake = ShakeListener.newInstance(mContext);
        //获取传感器管理器
        mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        //加速度传感器
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //注册传感器：最后参数为传感器刷新频率
        mSensorManager.registerListener(shake, mSensor, SensorManager.SENSOR_DELAY_GAME);

        shake.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                // Shakes are ignored while the hide animation runs. Hiding closes the popup and
                // stops the countdown. Showing resets the ball's look and starts a countdown, cut
                // to about 1 s within 250 px of an edge. Either way the device then vibrates for
                // 100 ms.
                if (smallView != null && shake != null && !FloatWindowHideGif.isStart) {
                    if (smallView.getVisibility() == VISIBLE) {
                        smallView.setVisibility(GONE);
                        onClosePopupWindow();
                        is_start_time = false;
                    } else {
                        smallView.setVisibility(VISIBLE);
                        initFloatSetting();
                        is_start_time = true;
                        if (smallWindowParams.x < 250 || smallWindowParams.x > ScreenUtils.getScreenWidth(mContext) - 250) {
                            time = 1300;
                        }
                        startTime();
                    }
                    //开启震动 参数： 震动时间
                    vibrator.vibrate(100);
                }

            }
        });
    }

    /**
     * 隐藏（和显示）悬浮球
     *
     * @param whetherHide
     */
    public void hideFloatWindow(boolean whetherHide) {
        // Acts on smallView rather than this, and the countdown flag is cleared only 200 ms after
        // hiding. Showing mirrors the shake handler: starting at 1300 within 250 px of an edge
        // cuts the wait to about 1 s.
        if (whetherHide) {
            smallView.setVisibility(GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    is_start_time = false;
                }
            }, 200);

        } else {
            smallView.setVisibility(VISIBLE);
            //开启计时
            is_start_time = true;
            if (smallWindowParams.x < 250 || smallWindowParams.x > ScreenUtils.getScreenWidth(mContext) - 250) {
                time = 1300;
            }
            startTime();
        }
    }

    /**
     * align 1 uses x directly. Any other value puts the ball's right edge at x plus the panel
     * width: x = 100, a 400 px panel and a 150 px ball give 350.
     */
    public void updateParams(int x, int align) {
        if (align == 1) {
            smallWindowParams.x = x;
        } else {
            smallWindowParams.x = x + floatWindowBtn.getViewWidth() - float_widget_width;
        }
        DLOG.d(LogTag, "更新浮窗的位置 location : smallWindowParams.x:" + smallWindowParams.x + "  orientation:" + align);
        windowManager.updateViewLayout(smallView, smallWindowParams);
    }

    /**
     * 设置气泡
     */
    private void showBubble(boolean isShow) {
        // Showing the bubble clears isMobileFloat, and hiding it sets the flag.
        isMobileFloat = !isShow;
        // The bubble opens on the side away from the ball's edge. When floatViewIsLeft is true,
        // the Right container shows and runs its animation while the other one stops. Showing also
        // closes the popup, which posts a countdown tick.
        if (isShow) {
            closePopupWindow();
            ywFloatFlSayHiIcoRight.setVisibility(floatViewIsLeft ? VISIBLE : GONE);
            ywFloatFlSayHiIcoLeft.setVisibility(!floatViewIsLeft ? VISIBLE : GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) ywFloatSayHiImgRight.getDrawable();
            if (animationDrawable != null) {
                if (floatViewIsLeft) {
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                } else {
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                }
            }
            animationDrawable = (AnimationDrawable) ywFloatSayHiImgLeft.getDrawable();
            if (animationDrawable != null) {
                if (!floatViewIsLeft) {
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                } else {
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                }
            }
            // Within 2 px of an edge, the ball is tucked 40 dp while the bubble shows and 20 dp
            // when it is hidden. The right-edge test uses this view's measured width, which is 0
            // before layout.
            if (null != smallWindowParams) {
                if (smallWindowParams.x <= 2) {
                    floatWidgetTranslation(-40);
                } else if (smallWindowParams.x >= (view.getResources().getDisplayMetrics().widthPixels - getMeasuredWidth() - 2)) {
                    floatWidgetTranslation(40);
                }
            }
        } else {
            ywFloatFlSayHiIcoRight.setVisibility(GONE);
            ywFloatFlSayHiIcoLeft.setVisibility(GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) ywFloatSayHiImgRight.getDrawable();
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable = (AnimationDrawable) ywFloatSayHiImgLeft.getDrawable();
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            if (null != smallWindowParams) {

                if (smallWindowParams.x <= 2) {
                    floatWidgetTranslation(-20);
                } else if (smallWindowParams.x >= (this.getResources().getDisplayMetrics().widthPixels - getMeasuredWidth() - 2)) {
                    floatWidgetTranslation(20);
                }
            }
        }
    }

    /**
     * 悬浮球x轴平移
     *
     * @param num
     */
    private void floatWidgetTranslation(float num) {
        //dp转换为px后设置平移
        // The value is in dp, converted to pixels: -20 dp at density 3 gives -60 px. Passing 0
        // brings the ball fully back on screen.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, num, getResources().getDisplayMetrics());
        float_widget.setTranslationX(px);
    }
}
