package com.solbedor.sdk.union;

public final class R {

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

}
