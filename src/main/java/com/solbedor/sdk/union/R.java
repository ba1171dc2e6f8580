package com.solbedor.sdk.union;

// Resource ids forwarded from the union SDK's generated R class.
public final class R {
    public static final class xml {
        public final static int network_security_config = com.talsaro.sdk.unionsdk.R.xml.network_security_config;
    }
    public static final class styleable {
        public final static int[] ActionBar = com.talsaro.sdk.unionsdk.R.styleable.ActionBar;
        public final static int ActionBar_background = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_background;
        public final static int ActionBar_backgroundSplit = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_backgroundSplit;
        public final static int ActionBar_backgroundStacked = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_backgroundStacked;
        public final static int ActionBar_contentInsetEnd = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_contentInsetEnd;
        public final static int ActionBar_contentInsetEndWithActions = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_contentInsetEndWithActions;
        public final static int ActionBar_contentInsetLeft = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_contentInsetLeft;
        public final static int ActionBar_contentInsetRight = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_contentInsetRight;
        public final static int ActionBar_contentInsetStart = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_contentInsetStart;
        public final static int ActionBar_contentInsetStartWithNavigation = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_contentInsetStartWithNavigation;
        public final static int ActionBar_customNavigationLayout = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_customNavigationLayout;
        public final static int ActionBar_displayOptions = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_displayOptions;
        public final static int ActionBar_divider = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_divider;
        public final static int ActionBar_elevation = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_elevation;
        public final static int ActionBar_height = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_height;
        public final static int ActionBar_hideOnContentScroll = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_hideOnContentScroll;
        public final static int ActionBar_homeAsUpIndicator = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_homeAsUpIndicator;
        public final static int ActionBar_homeLayout = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_homeLayout;
        public final static int ActionBar_icon = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_icon;
        public final static int ActionBar_indeterminateProgressStyle = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_indeterminateProgressStyle;
        public final static int ActionBar_itemPadding = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_itemPadding;
        public final static int ActionBar_logo = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_logo;
        public final static int ActionBar_navigationMode = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_navigationMode;
        public final static int ActionBar_popupTheme = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_popupTheme;
        public final static int ActionBar_progressBarPadding = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_progressBarPadding;
        public final static int ActionBar_progressBarStyle = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_progressBarStyle;
        public final static int ActionBar_subtitle = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_subtitle;
        public final static int ActionBar_subtitleTextStyle = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_subtitleTextStyle;
        public final static int ActionBar_title = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_title;
        public final static int ActionBar_titleTextStyle = com.talsaro.sdk.unionsdk.R.styleable.ActionBar_titleTextStyle;
        public final static int[] ActionBarLayout = com.talsaro.sdk.unionsdk.R.styleable.ActionBarLayout;
        public final static int ActionBarLayout_android_layout_gravity = com.talsaro.sdk.unionsdk.R.styleable.ActionBarLayout_android_layout_gravity;
        public final static int[] ActionMenuItemView = com.talsaro.sdk.unionsdk.R.styleable.ActionMenuItemView;
        public final static int ActionMenuItemView_android_minWidth = com.talsaro.sdk.unionsdk.R.styleable.ActionMenuItemView_android_minWidth;
        public final static int[] ActionMenuView = com.talsaro.sdk.unionsdk.R.styleable.ActionMenuView;
        public final static int[] ActionMode = com.talsaro.sdk.unionsdk.R.styleable.ActionMode;
        public final static int ActionMode_background = com.talsaro.sdk.unionsdk.R.styleable.ActionMode_background;
        public final static int ActionMode_backgroundSplit = com.talsaro.sdk.unionsdk.R.styleable.ActionMode_backgroundSplit;
        public final static int ActionMode_closeItemLayout = com.talsaro.sdk.unionsdk.R.styleable.ActionMode_closeItemLayout;
        public final static int ActionMode_height = com.talsaro.sdk.unionsdk.R.styleable.ActionMode_height;
        public final static int ActionMode_subtitleTextStyle = com.talsaro.sdk.unionsdk.R.styleable.ActionMode_subtitleTextStyle;
        public final static int ActionMode_titleTextStyle = com.talsaro.sdk.unionsdk.R.styleable.ActionMode_titleTextStyle;
        public final static int[] ActivityChooserView = com.talsaro.sdk.unionsdk.R.styleable.ActivityChooserView;
        public final static int ActivityChooserView_expandActivityOverflowButtonDrawable = com.talsaro.sdk.unionsdk.R.styleable.ActivityChooserView_expandActivityOverflowButtonDrawable;
        public final static int ActivityChooserView_initialActivityCount = com.talsaro.sdk.unionsdk.R.styleable.ActivityChooserView_initialActivityCount;
        public final static int[] AlertDialog = com.talsaro.sdk.unionsdk.R.styleable.AlertDialog;
        public final static int AlertDialog_android_layout = com.talsaro.sdk.unionsdk.R.styleable.AlertDialog_android_layout;
        public final static int AlertDialog_buttonIconDimen = com.talsaro.sdk.unionsdk.R.styleable.AlertDialog_buttonIconDimen;
        public final static int AlertDialog_buttonPanelSideLayout = com.talsaro.sdk.unionsdk.R.styleable.AlertDialog_buttonPanelSideLayout;
        public final static int AlertDialog_listItemLayout = com.talsaro.sdk.unionsdk.R.styleable.AlertDialog_listItemLayout;
        public final static int AlertDialog_listLayout = com.talsaro.sdk.unionsdk.R.styleable.AlertDialog_listLayout;
        public final static int AlertDialog_multiChoiceItemLayout = com.talsaro.sdk.unionsdk.R.styleable.AlertDialog_multiChoiceItemLayout;
        public final static int AlertDialog_showTitle = com.talsaro.sdk.unionsdk.R.styleable.AlertDialog_showTitle;
        public final static int AlertDialog_singleChoiceItemLayout = com.talsaro.sdk.unionsdk.R.styleable.AlertDialog_singleChoiceItemLayout;
        public final static int[] AnimatedStateListDrawableCompat = com.talsaro.sdk.unionsdk.R.styleable.AnimatedStateListDrawableCompat;
        public final static int AnimatedStateListDrawableCompat_android_constantSize = com.talsaro.sdk.unionsdk.R.styleable.AnimatedStateListDrawableCompat_android_constantSize;
        public final static int AnimatedStateListDrawableCompat_android_dither = com.talsaro.sdk.unionsdk.R.styleable.AnimatedStateListDrawableCompat_android_dither;
        public final static int AnimatedStateListDrawableCompat_android_enterFadeDuration = com.talsaro.sdk.unionsdk.R.styleable.AnimatedStateListDrawableCompat_android_enterFadeDuration;
        public final static int AnimatedStateListDrawableCompat_android_exitFadeDuration = com.talsaro.sdk.unionsdk.R.styleable.AnimatedStateListDrawableCompat_android_exitFadeDuration;
        public final static int AnimatedStateListDrawableCompat_android_variablePadding = com.talsaro.sdk.unionsdk.R.styleable.AnimatedStateListDrawableCompat_android_variablePadding;
        public final static int AnimatedStateListDrawableCompat_android_visible = com.talsaro.sdk.unionsdk.R.styleable.AnimatedStateListDrawableCompat_android_visible;
        public final static int[] AnimatedStateListDrawableItem = com.talsaro.sdk.unionsdk.R.styleable.AnimatedStateListDrawableItem;
        public final static int AnimatedStateListDrawableItem_android_drawable = com.talsaro.sdk.unionsdk.R.styleable.AnimatedStateListDrawableItem_android_drawable;
        public final static int AnimatedStateListDrawableItem_android_id = com.talsaro.sdk.unionsdk.R.styleable.AnimatedStateListDrawableItem_android_id;
        public final static int[] AnimatedStateListDrawableTransition = com.talsaro.sdk.unionsdk.R.styleable.AnimatedStateListDrawableTransition;
        public final static int AnimatedStateListDrawableTransition_android_drawable = com.talsaro.sdk.unionsdk.R.styleable.AnimatedStateListDrawableTransition_android_drawable;
        public final static int AnimatedStateListDrawableTransition_android_fromId = com.talsaro.sdk.unionsdk.R.styleable.AnimatedStateListDrawableTransition_android_fromId;
        public final static int AnimatedStateListDrawableTransition_android_reversible = com.talsaro.sdk.unionsdk.R.styleable.AnimatedStateListDrawableTransition_android_reversible;
        public final static int AnimatedStateListDrawableTransition_android_toId = com.talsaro.sdk.unionsdk.R.styleable.AnimatedStateListDrawableTransition_android_toId;
        public final static int[] AppCompatImageView = com.talsaro.sdk.unionsdk.R.styleable.AppCompatImageView;
        public final static int AppCompatImageView_android_src = com.talsaro.sdk.unionsdk.R.styleable.AppCompatImageView_android_src;
        public final static int AppCompatImageView_srcCompat = com.talsaro.sdk.unionsdk.R.styleable.AppCompatImageView_srcCompat;
        public final static int AppCompatImageView_tint = com.talsaro.sdk.unionsdk.R.styleable.AppCompatImageView_tint;
        public final static int AppCompatImageView_tintMode = com.talsaro.sdk.unionsdk.R.styleable.AppCompatImageView_tintMode;
        public final static int[] AppCompatSeekBar = com.talsaro.sdk.unionsdk.R.styleable.AppCompatSeekBar;
        public final static int AppCompatSeekBar_android_thumb = com.talsaro.sdk.unionsdk.R.styleable.AppCompatSeekBar_android_thumb;
        public final static int AppCompatSeekBar_tickMark = com.talsaro.sdk.unionsdk.R.styleable.AppCompatSeekBar_tickMark;
        public final static int AppCompatSeekBar_tickMarkTint = com.talsaro.sdk.unionsdk.R.styleable.AppCompatSeekBar_tickMarkTint;
        public final static int AppCompatSeekBar_tickMarkTintMode = com.talsaro.sdk.unionsdk.R.styleable.AppCompatSeekBar_tickMarkTintMode;
        public final static int[] AppCompatTextHelper = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextHelper;
        public final static int AppCompatTextHelper_android_drawableBottom = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextHelper_android_drawableBottom;
        public final static int AppCompatTextHelper_android_drawableEnd = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextHelper_android_drawableEnd;
        public final static int AppCompatTextHelper_android_drawableLeft = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextHelper_android_drawableLeft;
        public final static int AppCompatTextHelper_android_drawableRight = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextHelper_android_drawableRight;
        public final static int AppCompatTextHelper_android_drawableStart = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextHelper_android_drawableStart;
        public final static int AppCompatTextHelper_android_drawableTop = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextHelper_android_drawableTop;
        public final static int AppCompatTextHelper_android_textAppearance = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextHelper_android_textAppearance;
        public final static int[] AppCompatTextView = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextView;
        public final static int AppCompatTextView_android_textAppearance = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextView_android_textAppearance;
        public final static int AppCompatTextView_autoSizeMaxTextSize = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextView_autoSizeMaxTextSize;
        public final static int AppCompatTextView_autoSizeMinTextSize = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextView_autoSizeMinTextSize;
        public final static int AppCompatTextView_autoSizePresetSizes = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextView_autoSizePresetSizes;
        public final static int AppCompatTextView_autoSizeStepGranularity = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextView_autoSizeStepGranularity;
        public final static int AppCompatTextView_autoSizeTextType = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextView_autoSizeTextType;
        public final static int AppCompatTextView_firstBaselineToTopHeight = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextView_firstBaselineToTopHeight;
        public final static int AppCompatTextView_fontFamily = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextView_fontFamily;
        public final static int AppCompatTextView_lastBaselineToBottomHeight = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextView_lastBaselineToBottomHeight;
        public final static int AppCompatTextView_lineHeight = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextView_lineHeight;
        public final static int AppCompatTextView_textAllCaps = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTextView_textAllCaps;
        public final static int[] AppCompatTheme = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme;
        public final static int AppCompatTheme_actionBarDivider = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionBarDivider;
        public final static int AppCompatTheme_actionBarItemBackground = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionBarItemBackground;
        public final static int AppCompatTheme_actionBarPopupTheme = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionBarPopupTheme;
        public final static int AppCompatTheme_actionBarSize = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionBarSize;
        public final static int AppCompatTheme_actionBarSplitStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionBarSplitStyle;
        public final static int AppCompatTheme_actionBarStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionBarStyle;
        public final static int AppCompatTheme_actionBarTabBarStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionBarTabBarStyle;
        public final static int AppCompatTheme_actionBarTabStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionBarTabStyle;
        public final static int AppCompatTheme_actionBarTabTextStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionBarTabTextStyle;
        public final static int AppCompatTheme_actionBarTheme = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionBarTheme;
        public final static int AppCompatTheme_actionBarWidgetTheme = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionBarWidgetTheme;
        public final static int AppCompatTheme_actionButtonStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionButtonStyle;
        public final static int AppCompatTheme_actionDropDownStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionDropDownStyle;
        public final static int AppCompatTheme_actionMenuTextAppearance = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionMenuTextAppearance;
        public final static int AppCompatTheme_actionMenuTextColor = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionMenuTextColor;
        public final static int AppCompatTheme_actionModeBackground = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionModeBackground;
        public final static int AppCompatTheme_actionModeCloseButtonStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionModeCloseButtonStyle;
        public final static int AppCompatTheme_actionModeCloseDrawable = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionModeCloseDrawable;
        public final static int AppCompatTheme_actionModeCopyDrawable = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionModeCopyDrawable;
        public final static int AppCompatTheme_actionModeCutDrawable = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionModeCutDrawable;
        public final static int AppCompatTheme_actionModeFindDrawable = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionModeFindDrawable;
        public final static int AppCompatTheme_actionModePasteDrawable = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionModePasteDrawable;
        public final static int AppCompatTheme_actionModePopupWindowStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionModePopupWindowStyle;
        public final static int AppCompatTheme_actionModeSelectAllDrawable = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionModeSelectAllDrawable;
        public final static int AppCompatTheme_actionModeShareDrawable = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionModeShareDrawable;
        public final static int AppCompatTheme_actionModeSplitBackground = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionModeSplitBackground;
        public final static int AppCompatTheme_actionModeStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionModeStyle;
        public final static int AppCompatTheme_actionModeWebSearchDrawable = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionModeWebSearchDrawable;
        public final static int AppCompatTheme_actionOverflowButtonStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionOverflowButtonStyle;
        public final static int AppCompatTheme_actionOverflowMenuStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_actionOverflowMenuStyle;
        public final static int AppCompatTheme_activityChooserViewStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_activityChooserViewStyle;
        public final static int AppCompatTheme_alertDialogButtonGroupStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_alertDialogButtonGroupStyle;
        public final static int AppCompatTheme_alertDialogCenterButtons = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_alertDialogCenterButtons;
        public final static int AppCompatTheme_alertDialogStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_alertDialogStyle;
        public final static int AppCompatTheme_alertDialogTheme = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_alertDialogTheme;
        public final static int AppCompatTheme_android_windowAnimationStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_android_windowAnimationStyle;
        public final static int AppCompatTheme_android_windowIsFloating = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_android_windowIsFloating;
        public final static int AppCompatTheme_autoCompleteTextViewStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_autoCompleteTextViewStyle;
        public final static int AppCompatTheme_borderlessButtonStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_borderlessButtonStyle;
        public final static int AppCompatTheme_buttonBarButtonStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_buttonBarButtonStyle;
        public final static int AppCompatTheme_buttonBarNegativeButtonStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_buttonBarNegativeButtonStyle;
        public final static int AppCompatTheme_buttonBarNeutralButtonStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_buttonBarNeutralButtonStyle;
        public final static int AppCompatTheme_buttonBarPositiveButtonStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_buttonBarPositiveButtonStyle;
        public final static int AppCompatTheme_buttonBarStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_buttonBarStyle;
        public final static int AppCompatTheme_buttonStyle = com.talsaro.sdk.unionsdk.R.styleable.AppCompatTheme_buttonStyle;
    };
    public static final class style {
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Toolbar_Button_Navigation;

        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = com.talsaro.sdk.unionsdk.R.style.TextAppearance_Widget_AppCompat_Toolbar_Subtitle;

        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = com.talsaro.sdk.unionsdk.R.style.TextAppearance_Widget_AppCompat_Toolbar_Title;

        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = com.talsaro.sdk.unionsdk.R.style.TextAppearance_Widget_AppCompat_ExpandedMenu_Item;

        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_PopupMenu_Overflow;

        public static final int Widget_AppCompat_Light_PopupMenu = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_PopupMenu;

        public static final int Widget_AppCompat_PopupMenu_Overflow = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_PopupMenu_Overflow;

        public static final int Widget_AppCompat_PopupMenu = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_PopupMenu;

        public static final int Widget_AppCompat_Light_ActivityChooserView = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ActivityChooserView;

        public static final int Widget_AppCompat_ActivityChooserView = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ActivityChooserView;

        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = com.talsaro.sdk.unionsdk.R.style.ThemeOverlay_AppCompat_Dark_ActionBar;

        public static final int Theme_AppCompat_DayNight_DarkActionBar = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_DayNight_DarkActionBar;

        public static final int ThemeOverlay_AppCompat_ActionBar = com.talsaro.sdk.unionsdk.R.style.ThemeOverlay_AppCompat_ActionBar;

        public static final int Theme_AppCompat_DayNight = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_DayNight;

        public static final int Theme_AppCompat = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat;

        public static final int Widget_AppCompat_Light_SearchView = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_SearchView;

        public static final int Widget_AppCompat_SearchView = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_SearchView;

        public static final int Widget_AppCompat_Light_AutoCompleteTextView = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_AutoCompleteTextView;

        public static final int Widget_AppCompat_AutoCompleteTextView = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_AutoCompleteTextView;

        public static final int TextAppearance_Compat_Notification_Info = com.talsaro.sdk.unionsdk.R.style.TextAppearance_Compat_Notification_Info;

        public static final int TextAppearance_Compat_Notification_Time = com.talsaro.sdk.unionsdk.R.style.TextAppearance_Compat_Notification_Time;

        public static final int TextAppearance_Compat_Notification_Line2 = com.talsaro.sdk.unionsdk.R.style.TextAppearance_Compat_Notification_Line2;

        public static final int Widget_Compat_NotificationActionContainer = com.talsaro.sdk.unionsdk.R.style.Widget_Compat_NotificationActionContainer;

        public static final int Widget_Compat_NotificationActionText = com.talsaro.sdk.unionsdk.R.style.Widget_Compat_NotificationActionText;

        public static final int TextAppearance_Compat_Notification_Title = com.talsaro.sdk.unionsdk.R.style.TextAppearance_Compat_Notification_Title;

        public static final int yd_jh_quit_btn_quit = com.talsaro.sdk.unionsdk.R.style.yd_jh_quit_btn_quit;

        public static final int yd_jh_quit_btn_continue = com.talsaro.sdk.unionsdk.R.style.yd_jh_quit_btn_continue;

        public static final int ThemeOverlay_AppCompat_Dialog = com.talsaro.sdk.unionsdk.R.style.ThemeOverlay_AppCompat_Dialog;

        public static final int ThemeOverlay_AppCompat_Dialog_Alert = com.talsaro.sdk.unionsdk.R.style.ThemeOverlay_AppCompat_Dialog_Alert;

        public static final int Theme_AppCompat_Dialog = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_Dialog;

        public static final int Theme_AppCompat_CompactMenu = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_CompactMenu;

        public static final int Theme_AppCompat_DayNight_Dialog = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_DayNight_Dialog;

        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_DayNight_DialogWhenLarge;

        public static final int Theme_AppCompat_DayNight_NoActionBar = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_DayNight_NoActionBar;

        public static final int Theme_AppCompat_Dialog_MinWidth = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_Dialog_MinWidth;

        public static final int Theme_AppCompat_NoActionBar = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_NoActionBar;

        public static final int Theme_AppCompat_DayNight_Dialog_Alert = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_DayNight_Dialog_Alert;

        public static final int ThemeOverlay_AppCompat = com.talsaro.sdk.unionsdk.R.style.ThemeOverlay_AppCompat;

        public static final int ThemeOverlay_AppCompat_Light = com.talsaro.sdk.unionsdk.R.style.ThemeOverlay_AppCompat_Light;

        public static final int Theme_AppCompat_Light = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_Light;

        public static final int yd_jh_web_activity_container = com.talsaro.sdk.unionsdk.R.style.yd_jh_web_activity_container;

        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_DayNight_Dialog_MinWidth;

        public static final int yd_activity_container = com.talsaro.sdk.unionsdk.R.style.yd_activity_container;

        public static final int Theme_AppCompat_Light_Dialog = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_Light_Dialog;

        public static final int Theme_AppCompat_Light_Dialog_Alert = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_Light_Dialog_Alert;

        public static final int Theme_AppCompat_Light_DarkActionBar = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_Light_DarkActionBar;

        public static final int yd_float_popwin_anim_style = com.talsaro.sdk.unionsdk.R.style.yd_float_popwin_anim_style;

        public static final int yd_login_phone_edit = com.talsaro.sdk.unionsdk.R.style.yd_login_phone_edit;

        public static final int Theme_AppCompat_DialogWhenLarge = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_DialogWhenLarge;

        public static final int Widget_AppCompat_Light_ActionBar = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ActionBar;

        public static final int Theme_AppCompat_Light_DialogWhenLarge = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_Light_DialogWhenLarge;

        public static final int Widget_AppCompat_ActionBar = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ActionBar;

        public static final int yd_checkbox = com.talsaro.sdk.unionsdk.R.style.yd_checkbox;

        public static final int Theme_AppCompat_Dialog_Alert = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_Dialog_Alert;

        public static final int Theme_AppCompat_Light_Dialog_MinWidth = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_Light_Dialog_MinWidth;

        public static final int Theme_AppCompat_Light_NoActionBar = com.talsaro.sdk.unionsdk.R.style.Theme_AppCompat_Light_NoActionBar;

        public static final int yd_jh_title_bar = com.talsaro.sdk.unionsdk.R.style.yd_jh_title_bar;

        public static final int Widget_AppCompat_Light_ActionBar_TabView = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ActionBar_TabView;

        public static final int Widget_AppCompat_ActionBar_Solid = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ActionBar_Solid;

        public static final int Widget_AppCompat_Light_ActionBar_TabText = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ActionBar_TabText;

        public static final int Widget_AppCompat_Light_ActionMode_Inverse = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ActionMode_Inverse;

        public static final int ThemeOverlay_AppCompat_Dark = com.talsaro.sdk.unionsdk.R.style.ThemeOverlay_AppCompat_Dark;

        public static final int Widget_AppCompat_ActionMode = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ActionMode;

        public static final int Widget_AppCompat_Light_ActionBar_TabBar = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ActionBar_TabBar;

        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ActionButton_CloseMode;

        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ActionBar_TabText_Inverse;

        public static final int Widget_AppCompat_ActionBar_TabText = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ActionBar_TabText;

        public static final int Widget_AppCompat_ActionBar_TabBar = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ActionBar_TabBar;

        public static final int Widget_AppCompat_ActionBar_TabView = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ActionBar_TabView;

        public static final int Widget_AppCompat_ActionButton = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ActionButton;

        public static final int Widget_AppCompat_ActionButton_CloseMode = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ActionButton_CloseMode;

        public static final int Widget_AppCompat_Button = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Button;

        public static final int Widget_AppCompat_ActionButton_Overflow = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ActionButton_Overflow;

        public static final int Widget_AppCompat_Button_Colored = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Button_Colored;

        public static final int Widget_AppCompat_Light_ListPopupWindow = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ListPopupWindow;

        public static final int Widget_AppCompat_ListPopupWindow = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ListPopupWindow;

        public static final int Widget_AppCompat_Button_Small = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Button_Small;

        public static final int Widget_AppCompat_CompoundButton_Switch = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_CompoundButton_Switch;

        public static final int Widget_AppCompat_Spinner = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Spinner;

        public static final int Widget_AppCompat_ListView_Menu = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ListView_Menu;

        public static final int Widget_AppCompat_Light_ActionButton_Overflow = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ActionButton_Overflow;

        public static final int Widget_AppCompat_RatingBar = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_RatingBar;

        public static final int Widget_AppCompat_RatingBar_Indicator = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_RatingBar_Indicator;

        public static final int Widget_AppCompat_RatingBar_Small = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_RatingBar_Small;

        public static final int Widget_AppCompat_Toolbar = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Toolbar;

        public static final int Widget_Support_CoordinatorLayout = com.talsaro.sdk.unionsdk.R.style.Widget_Support_CoordinatorLayout;

        public static final int Widget_AppCompat_SeekBar = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_SeekBar;

        public static final int YWAppTheme = com.talsaro.sdk.unionsdk.R.style.YWAppTheme;

        public static final int Widget_AppCompat_Spinner_DropDown = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Spinner_DropDown;

        public static final int Widget_AppCompat_CompoundButton_RadioButton = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_CompoundButton_RadioButton;

        public static final int Widget_AppCompat_SearchView_ActionBar = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_SearchView_ActionBar;

        public static final int Widget_AppCompat_ButtonBar_AlertDialog = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ButtonBar_AlertDialog;

        public static final int Widget_AppCompat_Button_Borderless = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Button_Borderless;

        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_DropDownItem_Spinner;

        public static final int Widget_AppCompat_EditText = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_EditText;

        public static final int Widget_AppCompat_ButtonBar = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ButtonBar;

        public static final int Widget_AppCompat_ImageButton = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ImageButton;

        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_Spinner_DropDown_ActionBar;

        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ActionBar_Solid_Inverse;

        public static final int Widget_AppCompat_ProgressBar_Horizontal = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ProgressBar_Horizontal;

        public static final int Widget_AppCompat_ProgressBar = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ProgressBar;

        public static final int Widget_AppCompat_Button_Borderless_Colored = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Button_Borderless_Colored;

        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Button_ButtonBar_AlertDialog;

        public static final int Widget_AppCompat_Spinner_Underlined = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Spinner_Underlined;

        public static final int Widget_AppCompat_DrawerArrowToggle = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_DrawerArrowToggle;

        public static final int Widget_AppCompat_Light_ListView_DropDown = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ListView_DropDown;

        public static final int Widget_AppCompat_TextView_SpinnerItem = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_TextView_SpinnerItem;

        public static final int Widget_AppCompat_DropDownItem_Spinner = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_DropDownItem_Spinner;

        public static final int Widget_AppCompat_Light_ActionButton = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ActionButton;

        public static final int Widget_AppCompat_SeekBar_Discrete = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_SeekBar_Discrete;

        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ActionBar_TabBar_Inverse;

        public static final int Widget_AppCompat_CompoundButton_CheckBox = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_CompoundButton_CheckBox;

        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ActionBar_TabView_Inverse;

        public static final int Widget_AppCompat_Light_ActionBar_Solid = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Light_ActionBar_Solid;

        public static final int Widget_AppCompat_ListView_DropDown = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ListView_DropDown;

        public static final int Widget_AppCompat_ListView = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ListView;

        public static final int Widget_AppCompat_PopupWindow = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_PopupWindow;

        public static final int Widget_AppCompat_ListMenuView = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_ListMenuView;

        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = com.talsaro.sdk.unionsdk.R.style.Widget_AppCompat_Spinner_DropDown_ActionBar;
    }
    public static final class drawable {
        public static final int yd_logo = com.talsaro.sdk.unionsdk.R.drawable.yd_logo;
        public static final int yd_ico_back = com.talsaro.sdk.unionsdk.R.drawable.yd_ico_back;
        public static final int yd_login_box_defaul = com.talsaro.sdk.unionsdk.R.drawable.yd_login_box_defaul;
        public static final int yd_login_box_hover = com.talsaro.sdk.unionsdk.R.drawable.yd_login_box_hover;
        public static final int yd_login_box = com.talsaro.sdk.unionsdk.R.drawable.yd_login_box;
        public static final int yd_login_code_textbg = com.talsaro.sdk.unionsdk.R.drawable.yd_login_code_textbg;
        public static final int yd_login_code_textseletor = com.talsaro.sdk.unionsdk.R.drawable.yd_login_code_textseletor;
        public static final int yd_login_content_defaul = com.talsaro.sdk.unionsdk.R.drawable.yd_login_content_defaul;
        public static final int yd_userinfo_listitem = com.talsaro.sdk.unionsdk.R.drawable.yd_userinfo_listitem;
        public static final int yd_title_bar_logo = com.talsaro.sdk.unionsdk.R.drawable.yd_title_bar_logo;
        public static final int yd_userinfo_checkbox = com.talsaro.sdk.unionsdk.R.drawable.yd_userinfo_checkbox;
        public static final int yd_userinfo_listitem_defaul = com.talsaro.sdk.unionsdk.R.drawable.yd_userinfo_listitem_defaul;
        public static final int yd_userinfo_listitem_hover = com.talsaro.sdk.unionsdk.R.drawable.yd_userinfo_listitem_hover;
        public static final int yd_userinfo_default_avatar = com.talsaro.sdk.unionsdk.R.drawable.yd_userinfo_default_avatar;
        public static final int yd_userinfo_check_close = com.talsaro.sdk.unionsdk.R.drawable.yd_userinfo_check_close;
        public static final int yd_userinfo_check_open = com.talsaro.sdk.unionsdk.R.drawable.yd_userinfo_check_open;
        public static final int yd_title_floatwindow = com.talsaro.sdk.unionsdk.R.drawable.yd_title_floatwindow;
        public static final int yd_tvlogin_ph = com.talsaro.sdk.unionsdk.R.drawable.yd_tvlogin_ph;
        public static final int yd_tvlogin_vi = com.talsaro.sdk.unionsdk.R.drawable.yd_tvlogin_vi;
        public static final int yd_tvlogin_ph1 = com.talsaro.sdk.unionsdk.R.drawable.yd_tvlogin_ph1;
        public static final int yd_tvlogin_ph0 = com.talsaro.sdk.unionsdk.R.drawable.yd_tvlogin_ph0;
        public static final int yd_tvlogin_vi1 = com.talsaro.sdk.unionsdk.R.drawable.yd_tvlogin_vi1;
        public static final int yd_tvlogin_vi0 = com.talsaro.sdk.unionsdk.R.drawable.yd_tvlogin_vi0;
        public static final int yd_tvlogin_qrbox = com.talsaro.sdk.unionsdk.R.drawable.yd_tvlogin_qrbox;
        public static final int yd_title_floatwindow_red_point = com.talsaro.sdk.unionsdk.R.drawable.yd_title_floatwindow_red_point;
        public static final int yd_hi_icon_5 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_5;
        public static final int yd_hi_icon_6 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_6;
        public static final int yd_hi_icon_7 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_7;
        public static final int yd_hi_icon_8 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_8;
        public static final int yd_hi_icon_9 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_9;
        public static final int yd_hi_icon_right_0 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_right_0;
        public static final int yd_hi_icon_right_1 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_right_1;
        public static final int yd_hi_icon_right_2 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_right_2;
        public static final int yd_hi_icon_right_3 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_right_3;
        public static final int yd_hi_icon_right_4 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_right_4;
        public static final int yd_hi_icon_right_5 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_right_5;
        public static final int yd_hi_icon_right_6 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_right_6;
        public static final int yd_hi_icon_right_7 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_right_7;
        public static final int yd_hi_icon_right_8 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_right_8;
        public static final int yd_hi_icon_right_9 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_right_9;
        public static final int yd_hi_icon_right_10 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_right_10;
        public static final int yd_hi_icon_right_11 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_right_11;
        public static final int yd_hi_icon_right_12 = com.talsaro.sdk.unionsdk.R.drawable.yd_hi_icon_right_12;
    }

    public static final class dimen {
        public static final int abc_action_bar_content_inset_material = com.talsaro.sdk.unionsdk.R.dimen.abc_action_bar_content_inset_material;
        public static final int abc_action_bar_content_inset_with_nav = com.talsaro.sdk.unionsdk.R.dimen.abc_action_bar_content_inset_with_nav;
        public static final int abc_action_bar_default_height_material = com.talsaro.sdk.unionsdk.R.dimen.abc_action_bar_default_height_material;
        public static final int abc_action_bar_default_padding_end_material = com.talsaro.sdk.unionsdk.R.dimen.abc_action_bar_default_padding_end_material;
        public static final int abc_action_bar_default_padding_start_material = com.talsaro.sdk.unionsdk.R.dimen.abc_action_bar_default_padding_start_material;
        public static final int abc_action_bar_elevation_material = com.talsaro.sdk.unionsdk.R.dimen.abc_action_bar_elevation_material;
        public static final int abc_action_bar_icon_vertical_padding_material = com.talsaro.sdk.unionsdk.R.dimen.abc_action_bar_icon_vertical_padding_material;
        public static final int abc_action_bar_overflow_padding_end_material = com.talsaro.sdk.unionsdk.R.dimen.abc_action_bar_overflow_padding_end_material;
        public static final int abc_action_bar_overflow_padding_start_material = com.talsaro.sdk.unionsdk.R.dimen.abc_action_bar_overflow_padding_start_material;
        public static final int abc_action_bar_stacked_max_height = com.talsaro.sdk.unionsdk.R.dimen.abc_action_bar_stacked_max_height;
        public static final int abc_action_bar_stacked_tab_max_width = com.talsaro.sdk.unionsdk.R.dimen.abc_action_bar_stacked_tab_max_width;
        public static final int abc_action_bar_subtitle_bottom_margin_material = com.talsaro.sdk.unionsdk.R.dimen.abc_action_bar_subtitle_bottom_margin_material;
        public static final int abc_action_bar_subtitle_top_margin_material = com.talsaro.sdk.unionsdk.R.dimen.abc_action_bar_subtitle_top_margin_material;
        public static final int abc_action_button_min_height_material = com.talsaro.sdk.unionsdk.R.dimen.abc_action_button_min_height_material;
        public static final int abc_action_button_min_width_material = com.talsaro.sdk.unionsdk.R.dimen.abc_action_button_min_width_material;
        public static final int abc_action_button_min_width_overflow_material = com.talsaro.sdk.unionsdk.R.dimen.abc_action_button_min_width_overflow_material;
        public static final int abc_alert_dialog_button_bar_height = com.talsaro.sdk.unionsdk.R.dimen.abc_alert_dialog_button_bar_height;
        public static final int abc_alert_dialog_button_dimen = com.talsaro.sdk.unionsdk.R.dimen.abc_alert_dialog_button_dimen;
        public static final int abc_button_inset_horizontal_material = com.talsaro.sdk.unionsdk.R.dimen.abc_button_inset_horizontal_material;
        public static final int abc_button_inset_vertical_material = com.talsaro.sdk.unionsdk.R.dimen.abc_button_inset_vertical_material;
        public static final int abc_button_padding_horizontal_material = com.talsaro.sdk.unionsdk.R.dimen.abc_button_padding_horizontal_material;
        public static final int abc_button_padding_vertical_material = com.talsaro.sdk.unionsdk.R.dimen.abc_button_padding_vertical_material;
        public static final int abc_cascading_menus_min_smallest_width = com.talsaro.sdk.unionsdk.R.dimen.abc_cascading_menus_min_smallest_width;
        public static final int abc_config_prefDialogWidth = com.talsaro.sdk.unionsdk.R.dimen.abc_config_prefDialogWidth;
        public static final int abc_control_corner_material = com.talsaro.sdk.unionsdk.R.dimen.abc_control_corner_material;
        public static final int abc_control_inset_material = com.talsaro.sdk.unionsdk.R.dimen.abc_control_inset_material;
        public static final int abc_control_padding_material = com.talsaro.sdk.unionsdk.R.dimen.abc_control_padding_material;
        public static final int abc_dialog_corner_radius_material = com.talsaro.sdk.unionsdk.R.dimen.abc_dialog_corner_radius_material;
        public static final int abc_dialog_fixed_height_major = com.talsaro.sdk.unionsdk.R.dimen.abc_dialog_fixed_height_major;
        public static final int abc_dialog_fixed_height_minor = com.talsaro.sdk.unionsdk.R.dimen.abc_dialog_fixed_height_minor;
        public static final int abc_dialog_fixed_width_major = com.talsaro.sdk.unionsdk.R.dimen.abc_dialog_fixed_width_major;
        public static final int abc_dialog_fixed_width_minor = com.talsaro.sdk.unionsdk.R.dimen.abc_dialog_fixed_width_minor;
        public static final int abc_dialog_list_padding_bottom_no_buttons = com.talsaro.sdk.unionsdk.R.dimen.abc_dialog_list_padding_bottom_no_buttons;
        public static final int abc_dialog_list_padding_top_no_title = com.talsaro.sdk.unionsdk.R.dimen.abc_dialog_list_padding_top_no_title;
        public static final int abc_dialog_min_width_major = com.talsaro.sdk.unionsdk.R.dimen.abc_dialog_min_width_major;
        public static final int abc_dialog_min_width_minor = com.talsaro.sdk.unionsdk.R.dimen.abc_dialog_min_width_minor;
        public static final int abc_dialog_padding_material = com.talsaro.sdk.unionsdk.R.dimen.abc_dialog_padding_material;
        public static final int abc_dialog_padding_top_material = com.talsaro.sdk.unionsdk.R.dimen.abc_dialog_padding_top_material;
        public static final int abc_dialog_title_divider_material = com.talsaro.sdk.unionsdk.R.dimen.abc_dialog_title_divider_material;
        public static final int abc_disabled_alpha_material_dark = com.talsaro.sdk.unionsdk.R.dimen.abc_disabled_alpha_material_dark;
        public static final int abc_disabled_alpha_material_light = com.talsaro.sdk.unionsdk.R.dimen.abc_disabled_alpha_material_light;
        public static final int abc_dropdownitem_icon_width = com.talsaro.sdk.unionsdk.R.dimen.abc_dropdownitem_icon_width;
        public static final int abc_dropdownitem_text_padding_left = com.talsaro.sdk.unionsdk.R.dimen.abc_dropdownitem_text_padding_left;
        public static final int abc_dropdownitem_text_padding_right = com.talsaro.sdk.unionsdk.R.dimen.abc_dropdownitem_text_padding_right;
        public static final int abc_edit_text_inset_bottom_material = com.talsaro.sdk.unionsdk.R.dimen.abc_edit_text_inset_bottom_material;
        public static final int abc_edit_text_inset_horizontal_material = com.talsaro.sdk.unionsdk.R.dimen.abc_edit_text_inset_horizontal_material;
        public static final int abc_edit_text_inset_top_material = com.talsaro.sdk.unionsdk.R.dimen.abc_edit_text_inset_top_material;
        public static final int abc_floating_window_z = com.talsaro.sdk.unionsdk.R.dimen.abc_floating_window_z;
        public static final int abc_list_item_padding_horizontal_material = com.talsaro.sdk.unionsdk.R.dimen.abc_list_item_padding_horizontal_material;
        public static final int abc_panel_menu_list_width = com.talsaro.sdk.unionsdk.R.dimen.abc_panel_menu_list_width;
        public static final int abc_progress_bar_height_material = com.talsaro.sdk.unionsdk.R.dimen.abc_progress_bar_height_material;
        public static final int abc_search_view_preferred_height = com.talsaro.sdk.unionsdk.R.dimen.abc_search_view_preferred_height;
        public static final int abc_search_view_preferred_width = com.talsaro.sdk.unionsdk.R.dimen.abc_search_view_preferred_width;
        public static final int abc_seekbar_track_background_height_material = com.talsaro.sdk.unionsdk.R.dimen.abc_seekbar_track_background_height_material;
        public static final int abc_seekbar_track_progress_height_material = com.talsaro.sdk.unionsdk.R.dimen.abc_seekbar_track_progress_height_material;
        public static final int abc_select_dialog_padding_start_material = com.talsaro.sdk.unionsdk.R.dimen.abc_select_dialog_padding_start_material;
        public static final int abc_switch_padding = com.talsaro.sdk.unionsdk.R.dimen.abc_switch_padding;
        public static final int abc_text_size_body_1_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_body_1_material;
        public static final int abc_text_size_body_2_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_body_2_material;
        public static final int abc_text_size_button_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_button_material;
        public static final int abc_text_size_caption_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_caption_material;
        public static final int abc_text_size_display_1_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_display_1_material;
        public static final int abc_text_size_display_2_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_display_2_material;
        public static final int abc_text_size_display_3_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_display_3_material;
        public static final int abc_text_size_display_4_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_display_4_material;
        public static final int abc_text_size_headline_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_headline_material;
        public static final int abc_text_size_large_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_large_material;
        public static final int abc_text_size_medium_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_medium_material;
        public static final int abc_text_size_menu_header_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_menu_header_material;
        public static final int abc_text_size_menu_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_menu_material;
        public static final int abc_text_size_small_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_small_material;
        public static final int abc_text_size_subhead_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_subhead_material;
        public static final int abc_text_size_subtitle_material_toolbar = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_subtitle_material_toolbar;
        public static final int abc_text_size_title_material = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_title_material;
        public static final int abc_text_size_title_material_toolbar = com.talsaro.sdk.unionsdk.R.dimen.abc_text_size_title_material_toolbar;
        public static final int compat_button_inset_horizontal_material = com.talsaro.sdk.unionsdk.R.dimen.compat_button_inset_horizontal_material;
        public static final int compat_button_inset_vertical_material = com.talsaro.sdk.unionsdk.R.dimen.compat_button_inset_vertical_material;
        public static final int compat_button_padding_horizontal_material = com.talsaro.sdk.unionsdk.R.dimen.compat_button_padding_horizontal_material;
        public static final int compat_button_padding_vertical_material = com.talsaro.sdk.unionsdk.R.dimen.compat_button_padding_vertical_material;
        public static final int compat_control_corner_material = com.talsaro.sdk.unionsdk.R.dimen.compat_control_corner_material;
        public static final int compat_notification_large_icon_max_height = com.talsaro.sdk.unionsdk.R.dimen.compat_notification_large_icon_max_height;
        public static final int compat_notification_large_icon_max_width = com.talsaro.sdk.unionsdk.R.dimen.compat_notification_large_icon_max_width;
        public static final int disabled_alpha_material_dark = com.talsaro.sdk.unionsdk.R.dimen.disabled_alpha_material_dark;
        public static final int disabled_alpha_material_light = com.talsaro.sdk.unionsdk.R.dimen.disabled_alpha_material_light;
        public static final int fastscroll_default_thickness = com.talsaro.sdk.unionsdk.R.dimen.fastscroll_default_thickness;
        public static final int fastscroll_margin = com.talsaro.sdk.unionsdk.R.dimen.fastscroll_margin;
        public static final int fastscroll_minimum_range = com.talsaro.sdk.unionsdk.R.dimen.fastscroll_minimum_range;
        public static final int highlight_alpha_material_colored = com.talsaro.sdk.unionsdk.R.dimen.highlight_alpha_material_colored;
        public static final int highlight_alpha_material_dark = com.talsaro.sdk.unionsdk.R.dimen.highlight_alpha_material_dark;
        public static final int highlight_alpha_material_light = com.talsaro.sdk.unionsdk.R.dimen.highlight_alpha_material_light;
        public static final int hint_alpha_material_dark = com.talsaro.sdk.unionsdk.R.dimen.hint_alpha_material_dark;
        public static final int hint_alpha_material_light = com.talsaro.sdk.unionsdk.R.dimen.hint_alpha_material_light;
        public static final int hint_pressed_alpha_material_dark = com.talsaro.sdk.unionsdk.R.dimen.hint_pressed_alpha_material_dark;
        public static final int hint_pressed_alpha_material_light = com.talsaro.sdk.unionsdk.R.dimen.hint_pressed_alpha_material_light;
        public static final int item_touch_helper_max_drag_scroll_per_frame = com.talsaro.sdk.unionsdk.R.dimen.item_touch_helper_max_drag_scroll_per_frame;
        public static final int item_touch_helper_swipe_escape_max_velocity = com.talsaro.sdk.unionsdk.R.dimen.item_touch_helper_swipe_escape_max_velocity;
        public static final int item_touch_helper_swipe_escape_velocity = com.talsaro.sdk.unionsdk.R.dimen.item_touch_helper_swipe_escape_velocity;
        public static final int notification_action_icon_size = com.talsaro.sdk.unionsdk.R.dimen.notification_action_icon_size;
        public static final int notification_action_text_size = com.talsaro.sdk.unionsdk.R.dimen.notification_action_text_size;
        public static final int notification_big_circle_margin = com.talsaro.sdk.unionsdk.R.dimen.notification_big_circle_margin;
        public static final int notification_content_margin_start = com.talsaro.sdk.unionsdk.R.dimen.notification_content_margin_start;
        public static final int notification_large_icon_height = com.talsaro.sdk.unionsdk.R.dimen.notification_large_icon_height;
        public static final int notification_large_icon_width = com.talsaro.sdk.unionsdk.R.dimen.notification_large_icon_width;
        public static final int notification_main_column_padding_top = com.talsaro.sdk.unionsdk.R.dimen.notification_main_column_padding_top;
        public static final int notification_media_narrow_margin = com.talsaro.sdk.unionsdk.R.dimen.notification_media_narrow_margin;
        public static final int notification_right_icon_size = com.talsaro.sdk.unionsdk.R.dimen.notification_right_icon_size;
        public static final int notification_right_side_padding_top = com.talsaro.sdk.unionsdk.R.dimen.notification_right_side_padding_top;
        public static final int notification_small_icon_background_padding = com.talsaro.sdk.unionsdk.R.dimen.notification_small_icon_background_padding;
        public static final int notification_small_icon_size_as_large = com.talsaro.sdk.unionsdk.R.dimen.notification_small_icon_size_as_large;
        public static final int notification_subtext_size = com.talsaro.sdk.unionsdk.R.dimen.notification_subtext_size;
        public static final int notification_top_pad = com.talsaro.sdk.unionsdk.R.dimen.notification_top_pad;
        public static final int notification_top_pad_large_text = com.talsaro.sdk.unionsdk.R.dimen.notification_top_pad_large_text;
        public static final int tooltip_corner_radius = com.talsaro.sdk.unionsdk.R.dimen.tooltip_corner_radius;
        public static final int tooltip_horizontal_padding = com.talsaro.sdk.unionsdk.R.dimen.tooltip_horizontal_padding;
        public static final int tooltip_margin = com.talsaro.sdk.unionsdk.R.dimen.tooltip_margin;
        public static final int tooltip_precise_anchor_extra_offset = com.talsaro.sdk.unionsdk.R.dimen.tooltip_precise_anchor_extra_offset;
        public static final int tooltip_precise_anchor_threshold = com.talsaro.sdk.unionsdk.R.dimen.tooltip_precise_anchor_threshold;
        public static final int tooltip_vertical_padding = com.talsaro.sdk.unionsdk.R.dimen.tooltip_vertical_padding;
        public static final int tooltip_y_offset_non_touch = com.talsaro.sdk.unionsdk.R.dimen.tooltip_y_offset_non_touch;
        public static final int tooltip_y_offset_touch = com.talsaro.sdk.unionsdk.R.dimen.tooltip_y_offset_touch;
    }
};
