package com.talsaro.sdkpubliclib;

/**
 * Nested styleable constants that map attribute index names onto the values of the
 * com.talsaro.sdk.unionsdk.R.styleable resources.
 */
public final class R {

public static final class styleable {
	
public static final int    GradientColor_android_startColor	=	com.talsaro.sdk.unionsdk.R.styleable.GradientColor_android_startColor;
public static final int    GradientColor_android_endColor	=	com.talsaro.sdk.unionsdk.R.styleable.GradientColor_android_endColor;
public static final int    GradientColor_android_type		=	com.talsaro.sdk.unionsdk.R.styleable.GradientColor_android_type;
public static final int    GradientColor_android_gradientRadius=	com.talsaro.sdk.unionsdk.R.styleable.GradientColor_android_gradientRadius;
public static final int    GradientColor_android_tileMode	=	com.talsaro.sdk.unionsdk.R.styleable.GradientColor_android_tileMode;
public static final int    GradientColor_android_startX		=	com.talsaro.sdk.unionsdk.R.styleable.GradientColor_android_startX;
public static final int    GradientColor_android_startY		=	com.talsaro.sdk.unionsdk.R.styleable.GradientColor_android_startY;
public static final int    GradientColor_android_endX		=	com.talsaro.sdk.unionsdk.R.styleable.GradientColor_android_endX;
public static final int    GradientColor_android_endY		=	com.talsaro.sdk.unionsdk.R.styleable.GradientColor_android_endY;

public static final int[]  GradientColorItem				=	com.talsaro.sdk.unionsdk.R.styleable.GradientColorItem;
public static final int    GradientColorItem_android_color	=	com.talsaro.sdk.unionsdk.R.styleable.GradientColorItem_android_color;
public static final int    GradientColorItem_android_offset	=	com.talsaro.sdk.unionsdk.R.styleable.GradientColorItem_android_offset;

public static final int[] 	LinearLayoutCompat				=	com.talsaro.sdk.unionsdk.R.styleable.LinearLayoutCompat;
public static final int 	LinearLayoutCompat_android_gravity				=com.talsaro.sdk.unionsdk.R.styleable.LinearLayoutCompat_android_gravity;
public static final int    LinearLayoutCompat_android_orientation			=com.talsaro.sdk.unionsdk.R.styleable.LinearLayoutCompat_android_orientation;
public static final int    LinearLayoutCompat_android_baselineAligned		=com.talsaro.sdk.unionsdk.R.styleable.LinearLayoutCompat_android_baselineAligned;
public static final int 	LinearLayoutCompat_android_weightSum			=com.talsaro.sdk.unionsdk.R.styleable.LinearLayoutCompat_android_weightSum;
public static final int 	LinearLayoutCompat_android_baselineAlignedChildIndex=com.talsaro.sdk.unionsdk.R.styleable.LinearLayoutCompat_android_baselineAlignedChildIndex;
public static final int 	LinearLayoutCompat_divider						=com.talsaro.sdk.unionsdk.R.styleable.LinearLayoutCompat_divider;
public static final int    LinearLayoutCompat_dividerPadding				=com.talsaro.sdk.unionsdk.R.styleable.LinearLayoutCompat_dividerPadding;
public static final int    LinearLayoutCompat_measureWithLargestChild		=com.talsaro.sdk.unionsdk.R.styleable.LinearLayoutCompat_measureWithLargestChild;
public static final int 	LinearLayoutCompat_showDividers					=com.talsaro.sdk.unionsdk.R.styleable.LinearLayoutCompat_showDividers;
public static final int[]  LinearLayoutCompat_Layout				=	com.talsaro.sdk.unionsdk.R.styleable.LinearLayoutCompat_Layout;
public static final int    LinearLayoutCompat_Layout_android_layout_width		=com.talsaro.sdk.unionsdk.R.styleable.LinearLayoutCompat_Layout_android_layout_width;
public static final int 	LinearLayoutCompat_Layout_android_layout_height	=com.talsaro.sdk.unionsdk.R.styleable.LinearLayoutCompat_Layout_android_layout_height;
public static final int 	LinearLayoutCompat_Layout_android_layout_weight	=com.talsaro.sdk.unionsdk.R.styleable.LinearLayoutCompat_Layout_android_layout_weight;
public static final int 	LinearLayoutCompat_Layout_android_layout_gravity	=com.talsaro.sdk.unionsdk.R.styleable.LinearLayoutCompat_Layout_android_layout_gravity;

public static final int[	] ListPopupWindow					=	com.talsaro.sdk.unionsdk.R.styleable.ListPopupWindow;
public static final int	   ListPopupWindow_android_dropDownHorizontalOffset	=    com.talsaro.sdk.unionsdk.R.styleable.ListPopupWindow_android_dropDownHorizontalOffset;
public static final int     ListPopupWindow_android_dropDownVerticalOffset	=    com.talsaro.sdk.unionsdk.R.styleable.ListPopupWindow_android_dropDownVerticalOffset;
public static final int[]  MenuGroup      = com.talsaro.sdk.unionsdk.R.styleable.MenuGroup;
	public static final int	  MenuGroup_android_enabled         = com.talsaro.sdk.unionsdk.R.styleable.MenuGroup_android_enabled;
	public static final int   MenuGroup_android_id              = com.talsaro.sdk.unionsdk.R.styleable.MenuGroup_android_id;
	public static final int   MenuGroup_android_visible         = com.talsaro.sdk.unionsdk.R.styleable.MenuGroup_android_visible;
	public static final int   MenuGroup_android_menuCategory    = com.talsaro.sdk.unionsdk.R.styleable.MenuGroup_android_menuCategory;
	public static final int   MenuGroup_android_orderInCategory = com.talsaro.sdk.unionsdk.R.styleable.MenuGroup_android_orderInCategory;
	public static final int   MenuGroup_android_checkableBehavior = com.talsaro.sdk.unionsdk.R.styleable.MenuGroup_android_checkableBehavior;
public static final int[]  MenuItem   =    com.talsaro.sdk.unionsdk.R.styleable.MenuItem;
	public static final int MenuItem_android_icon                 = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_android_icon;
	public static final int MenuItem_android_enabled              = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_android_enabled;
	public static final int MenuItem_android_checkable            = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_android_checkable;
	public static final int MenuItem_android_visible              = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_android_visible;
	public static final int MenuItem_android_menuCategory         = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_android_menuCategory;
	public static final int MenuItem_android_orderInCategory      = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_android_orderInCategory;
	public static final int MenuItem_android_title                = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_android_title;
	public static final int MenuItem_android_titleCondensed       = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_android_titleCondensed;
	public static final int MenuItem_android_alphabeticShortcut   = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_android_alphabeticShortcut;
	public static final int MenuItem_android_numericShortcut      = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_android_numericShortcut;
	public static final int MenuItem_android_checked              = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_android_checked;
	public static final int MenuItem_android_onClick              = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_android_onClick;
	public static final int MenuItem_android_id                   = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_android_id;
	public static final int MenuItem_actionLayout = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_actionLayout;
	public static final int MenuItem_actionProviderClass = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_actionProviderClass;
	public static final int MenuItem_actionViewClass = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_actionViewClass;
	public static final int MenuItem_alphabeticModifiers = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_alphabeticModifiers;
	public static final int MenuItem_contentDescription = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_contentDescription;
	public static final int MenuItem_iconTint = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_iconTint;
	public static final int MenuItem_iconTintMode = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_iconTintMode;
	public static final int MenuItem_numericModifiers = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_numericModifiers;
	public static final int MenuItem_showAsAction = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_showAsAction;
	public static final int MenuItem_tooltipText = com.talsaro.sdk.unionsdk.R.styleable.MenuItem_tooltipText;

public static final int[]  MenuView  =   com.talsaro.sdk.unionsdk.R.styleable.MenuView;
	public static final int MenuView_android_itemTextAppearance = com.talsaro.sdk.unionsdk.R.styleable.MenuView_android_itemTextAppearance;
	public static final int MenuView_android_horizontalDivider    = com.talsaro.sdk.unionsdk.R.styleable.MenuView_android_horizontalDivider;
	public static final int MenuView_android_verticalDivider      = com.talsaro.sdk.unionsdk.R.styleable.MenuView_android_verticalDivider;
	public static final int MenuView_android_headerBackground     = com.talsaro.sdk.unionsdk.R.styleable.MenuView_android_headerBackground;
	public static final int MenuView_android_itemBackground       = com.talsaro.sdk.unionsdk.R.styleable.MenuView_android_itemBackground;
	public static final int MenuView_android_windowAnimationStyle = com.talsaro.sdk.unionsdk.R.styleable.MenuView_android_windowAnimationStyle;
	public static final int MenuView_android_itemIconDisabledAlpha= com.talsaro.sdk.unionsdk.R.styleable.MenuView_android_itemIconDisabledAlpha;
	public static final int MenuView_preserveIconSpacing          = com.talsaro.sdk.unionsdk.R.styleable.MenuView_preserveIconSpacing;
	public static final int MenuView_subMenuArrow = com.talsaro.sdk.unionsdk.R.styleable.MenuView_subMenuArrow;

public static final int[]  PopupWindow                = com.talsaro.sdk.unionsdk.R.styleable.PopupWindow;
	public static final int PopupWindow_android_popupBackground    = com.talsaro.sdk.unionsdk.R.styleable.PopupWindow_android_popupBackground;
	public static final int PopupWindow_android_popupAnimationStyle= com.talsaro.sdk.unionsdk.R.styleable.PopupWindow_android_popupAnimationStyle;
	public static final int PopupWindow_overlapAnchor              = com.talsaro.sdk.unionsdk.R.styleable.PopupWindow_overlapAnchor;
public static final int[]  PopupWindowBackgroundState = com.talsaro.sdk.unionsdk.R.styleable.PopupWindowBackgroundState;
	public static final int PopupWindowBackgroundState_state_above_anchor = com.talsaro.sdk.unionsdk.R.styleable.PopupWindowBackgroundState_state_above_anchor;
public static final int[]  RecycleListView    =    com.talsaro.sdk.unionsdk.R.styleable.RecycleListView;
	public static final int RecycleListView_paddingBottomNoButtons = com.talsaro.sdk.unionsdk.R.styleable.RecycleListView_paddingBottomNoButtons;
	public static final int RecycleListView_paddingTopNoTitle      = com.talsaro.sdk.unionsdk.R.styleable.RecycleListView_paddingTopNoTitle;

public static final int[]  SearchView                 =        com.talsaro.sdk.unionsdk.R.styleable.SearchView;
	public static final int SearchView_android_focusable                = com.talsaro.sdk.unionsdk.R.styleable.SearchView_android_focusable;
	public static final int SearchView_android_maxWidth                  = com.talsaro.sdk.unionsdk.R.styleable.SearchView_android_maxWidth;
	public static final int SearchView_android_inputType                 = com.talsaro.sdk.unionsdk.R.styleable.SearchView_android_inputType;
	public static final int SearchView_android_imeOptions                = com.talsaro.sdk.unionsdk.R.styleable.SearchView_android_imeOptions;
	public static final int SearchView_closeIcon                = com.talsaro.sdk.unionsdk.R.styleable.SearchView_closeIcon;
	public static final int SearchView_commitIcon = com.talsaro.sdk.unionsdk.R.styleable.SearchView_commitIcon;
	public static final int SearchView_defaultQueryHint = com.talsaro.sdk.unionsdk.R.styleable.SearchView_defaultQueryHint;
	public static final int SearchView_goIcon = com.talsaro.sdk.unionsdk.R.styleable.SearchView_goIcon;
	public static final int SearchView_iconifiedByDefault = com.talsaro.sdk.unionsdk.R.styleable.SearchView_iconifiedByDefault;
	public static final int SearchView_layout = com.talsaro.sdk.unionsdk.R.styleable.SearchView_layout;
	public static final int SearchView_queryBackground = com.talsaro.sdk.unionsdk.R.styleable.SearchView_queryBackground;
	public static final int SearchView_queryHint = com.talsaro.sdk.unionsdk.R.styleable.SearchView_queryHint;
	public static final int SearchView_searchHintIcon = com.talsaro.sdk.unionsdk.R.styleable.SearchView_searchHintIcon;
	public static final int SearchView_searchIcon = com.talsaro.sdk.unionsdk.R.styleable.SearchView_searchIcon;
	public static final int SearchView_submitBackground = com.talsaro.sdk.unionsdk.R.styleable.SearchView_submitBackground;
	public static final int SearchView_suggestionRowLayout = com.talsaro.sdk.unionsdk.R.styleable.SearchView_suggestionRowLayout;
	public static final int SearchView_voiceIcon = com.talsaro.sdk.unionsdk.R.styleable.SearchView_voiceIcon;
public static final int[]  Spinner   =   com.talsaro.sdk.unionsdk.R.styleable.Spinner;
	public static final int  Spinner_android_entries             = com.talsaro.sdk.unionsdk.R.styleable.Spinner_android_entries;
	public static final int  Spinner_android_popupBackground     = com.talsaro.sdk.unionsdk.R.styleable.Spinner_android_popupBackground;
	public static final int  Spinner_android_prompt               =com.talsaro.sdk.unionsdk.R.styleable.Spinner_android_prompt;
	public static final int  Spinner_android_dropDownWidth       = com.talsaro.sdk.unionsdk.R.styleable.Spinner_android_dropDownWidth;
	public static final int Spinner_popupTheme = com.talsaro.sdk.unionsdk.R.styleable.Spinner_popupTheme;
public static final int[]  StateListDrawable =     com.talsaro.sdk.unionsdk.R.styleable.StateListDrawable;
	public static final int StateListDrawable_android_visible             = com.talsaro.sdk.unionsdk.R.styleable.StateListDrawable_android_visible;
	public static final int StateListDrawable_android_variablePadding   = com.talsaro.sdk.unionsdk.R.styleable.StateListDrawable_android_variablePadding;
	public static final int StateListDrawable_android_constantSize        = com.talsaro.sdk.unionsdk.R.styleable.StateListDrawable_android_constantSize;
	public static final int StateListDrawable_android_dither               = com.talsaro.sdk.unionsdk.R.styleable.StateListDrawable_android_dither;
	public static final int StateListDrawable_android_enterFadeDuration  = com.talsaro.sdk.unionsdk.R.styleable.StateListDrawable_android_enterFadeDuration;
	public static final int    StateListDrawable_android_exitFadeDuration    = com.talsaro.sdk.unionsdk.R.styleable.StateListDrawable_android_exitFadeDuration;
public static final int[]  StateListDrawableItem  =    com.talsaro.sdk.unionsdk.R.styleable.StateListDrawableItem;
	public static final int   StateListDrawableItem_android_drawable = com.talsaro.sdk.unionsdk.R.styleable.StateListDrawableItem_android_drawable;
public static final int[]  SwitchCompat =          com.talsaro.sdk.unionsdk.R.styleable.SwitchCompat;
	public static final int SwitchCompat_android_thumb                 = com.talsaro.sdk.unionsdk.R.styleable.SwitchCompat_android_thumb;

	public static final int SwitchCompat_android_textOn                  = com.talsaro.sdk.unionsdk.R.styleable.SwitchCompat_android_textOn;
	public static final int SwitchCompat_android_textOff                 = com.talsaro.sdk.unionsdk.R.styleable.SwitchCompat_android_textOff;
	public static final int SwitchCompat_showText                 = com.talsaro.sdk.unionsdk.R.styleable.SwitchCompat_showText;
	public static final int SwitchCompat_splitTrack = com.talsaro.sdk.unionsdk.R.styleable.SwitchCompat_splitTrack;
	public static final int SwitchCompat_switchTextAppearance = com.talsaro.sdk.unionsdk.R.styleable.SwitchCompat_switchTextAppearance;
	public static final int SwitchCompat_switchMinWidth = com.talsaro.sdk.unionsdk.R.styleable.SwitchCompat_switchMinWidth;
	public static final int SwitchCompat_switchPadding = com.talsaro.sdk.unionsdk.R.styleable.SwitchCompat_switchPadding;
	public static final int SwitchCompat_thumbTextPadding = com.talsaro.sdk.unionsdk.R.styleable.SwitchCompat_thumbTextPadding;
	public static final int SwitchCompat_thumbTint = com.talsaro.sdk.unionsdk.R.styleable.SwitchCompat_thumbTint;
	public static final int SwitchCompat_thumbTintMode = com.talsaro.sdk.unionsdk.R.styleable.SwitchCompat_thumbTintMode;
	public static final int SwitchCompat_track = com.talsaro.sdk.unionsdk.R.styleable.SwitchCompat_track;
	public static final int SwitchCompat_trackTint = com.talsaro.sdk.unionsdk.R.styleable.SwitchCompat_trackTint;
	public static final int SwitchCompat_trackTintMode = com.talsaro.sdk.unionsdk.R.styleable.SwitchCompat_trackTintMode;
public static final int[]  TextAppearance      =           com.talsaro.sdk.unionsdk.R.styleable.TextAppearance;
	public static final int TextAppearance_android_textSize              = com.talsaro.sdk.unionsdk.R.styleable.TextAppearance_android_textSize;
	public static final int TextAppearance_android_typeface              = com.talsaro.sdk.unionsdk.R.styleable.TextAppearance_android_typeface;
	public static final int TextAppearance_android_textStyle             = com.talsaro.sdk.unionsdk.R.styleable.TextAppearance_android_textStyle;
	public static final int TextAppearance_android_textColorHint         = com.talsaro.sdk.unionsdk.R.styleable.TextAppearance_android_textColorHint;
	public static final int TextAppearance_android_textColorLink         = com.talsaro.sdk.unionsdk.R.styleable.TextAppearance_android_textColorLink;
	public static final int TextAppearance_android_textColor        = com.talsaro.sdk.unionsdk.R.styleable.TextAppearance_android_textColor;
	public static final int TextAppearance_android_shadowDy             = com.talsaro.sdk.unionsdk.R.styleable.TextAppearance_android_shadowDy;
	public static final int TextAppearance_android_shadowDx             = com.talsaro.sdk.unionsdk.R.styleable.TextAppearance_android_shadowDx;
	public static final int TextAppearance_android_shadowColor          = com.talsaro.sdk.unionsdk.R.styleable.TextAppearance_android_shadowColor;
	public static final int TextAppearance_android_shadowRadius          = com.talsaro.sdk.unionsdk.R.styleable.TextAppearance_android_shadowRadius;
	public static final int TextAppearance_android_fontFamily            = com.talsaro.sdk.unionsdk.R.styleable.TextAppearance_android_fontFamily;
	public static final int TextAppearance_fontFamily                     = com.talsaro.sdk.unionsdk.R.styleable.TextAppearance_fontFamily;
	public static final int TextAppearance_textAllCaps          =com.talsaro.sdk.unionsdk.R.styleable.TextAppearance_textAllCaps;
public static final int[]   Toolbar                                   =   com.talsaro.sdk.unionsdk.R.styleable.Toolbar;
public static final int  Toolbar_android_gravity                          = com.talsaro.sdk.unionsdk.R.styleable.Toolbar_android_gravity;
public static final int  Toolbar_android_minHeight                        = com.talsaro.sdk.unionsdk.R.styleable.Toolbar_android_minHeight;
public static final int  Toolbar_buttonGravity                            = com.talsaro.sdk.unionsdk.R.styleable.Toolbar_buttonGravity;
public static final int  Toolbar_collapseContentDescription               = com.talsaro.sdk.unionsdk.R.styleable.Toolbar_collapseContentDescription;
public static final int  Toolbar_collapseIcon                             = com.talsaro.sdk.unionsdk.R.styleable.Toolbar_collapseIcon;
public static final int  Toolbar_contentInsetEnd                           = com.talsaro.sdk.unionsdk.R.styleable.Toolbar_contentInsetEnd;
public static final int  Toolbar_contentInsetEndWithActions                = com.talsaro.sdk.unionsdk.R.styleable.Toolbar_contentInsetEndWithActions;
public static final int  Toolbar_contentInsetLeft                           = com.talsaro.sdk.unionsdk.R.styleable.Toolbar_contentInsetLeft;
public static final int  Toolbar_contentInsetRight                          = com.talsaro.sdk.unionsdk.R.styleable.Toolbar_contentInsetRight;
public static final int  Toolbar_contentInsetStart                         =  com.talsaro.sdk.unionsdk.R.styleable.Toolbar_contentInsetStart;	
public static final int  Toolbar_contentInsetStartWithNavigation           =  com.talsaro.sdk.unionsdk.R.styleable.Toolbar_contentInsetStartWithNavigation;
public static final int  Toolbar_logo                                       = com.talsaro.sdk.unionsdk.R.styleable.Toolbar_logo;
}
}
