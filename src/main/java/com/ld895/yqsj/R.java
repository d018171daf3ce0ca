package com.ld895.yqsj;

/** Application class holding resources (images, strings, animations) */
public final class R {
  /** empty constructor to avoid instantiation */
  private R() {}
  public static final class color {
    /** empty constructor to avoid instantiation */
    private color() {}
    public static int colorPrimary  = 0x7f010000;
    public static int privacy_colorAccent  = 0x7f010001;
    public static int privacy_colorBlack  = 0x7f010002;
    public static int privacy_colorBlue  = 0x7f010003;
    public static int privacy_colorGray  = 0x7f010004;
    public static int privacy_colorOrange  = 0x7f010005;
    public static int privacy_colorPrimary  = 0x7f010006;
    public static int privacy_colorPrimaryDark  = 0x7f010007;
    public static int privacy_colorWhite  = 0x7f010008;
  }
  public static final class drawable {
    /** empty constructor to avoid instantiation */
    private drawable() {}
    public static int icon  = 0x7f020000;
    public static int loading_bg  = 0x7f020001;
    public static int privacy_checkbox_normal  = 0x7f020002;
    public static int privacy_checkbox_pressed  = 0x7f020003;
    public static int privacy_checkbox_style  = 0x7f020004;
    public static int privacy_dialog_bg  = 0x7f020005;
    public static int qk_game_load01  = 0x7f020006;
    public static int qk_game_load02  = 0x7f020007;
    public static int qk_game_load03  = 0x7f020008;
    public static int qk_game_load04  = 0x7f020009;
    public static int qk_game_load05  = 0x7f02000a;
    public static int qk_game_load06  = 0x7f02000b;
    public static int qk_game_load07  = 0x7f02000c;
    public static int qk_game_load08  = 0x7f02000d;
    public static int qk_game_loadbg  = 0x7f02000e;
    public static int qk_game_loading  = 0x7f02000f;
    public static int splash_img_bg  = 0x7f020010;
  }
  public static final class id {
    /** empty constructor to avoid instantiation */
    private id() {}
    public static int BtnView  = 0x7f030000;
    public static int btn_enter  = 0x7f030001;
    public static int btn_exit  = 0x7f030002;
    public static int gmBar  = 0x7f030003;
    public static int gmTv  = 0x7f030004;
    public static int imgSplashBg  = 0x7f030005;
    public static int llPrivacy  = 0x7f030006;
    public static int llStart  = 0x7f030007;
    public static int ll_btn_bottom  = 0x7f030008;
    public static int privacy_cb  = 0x7f030009;
    public static int privacy_tap_1  = 0x7f03000a;
    public static int privacy_tap_2  = 0x7f03000b;
    public static int qk_img_loading  = 0x7f03000c;
    public static int start  = 0x7f03000d;
    public static int tv_content  = 0x7f03000e;
    public static int tv_title  = 0x7f03000f;
  }
  public static final class layout {
    /** empty constructor to avoid instantiation */
    private layout() {}
    public static int activity_hint  = 0x7f040000;
    public static int activity_privacy  = 0x7f040001;
    public static int activity_privacy_dialog  = 0x7f040002;
    public static int qk_game_view_loading  = 0x7f040003;
    public static int splash  = 0x7f040004;
  }
  public static final class string {
    /** empty constructor to avoid instantiation */
    private string() {}
    public static int app_name  = 0x7f050000;
    public static int game_loading  = 0x7f050001;
    public static int privacy_agree  = 0x7f050002;
    public static int privacy_alert  = 0x7f050003;
    public static int privacy_exit  = 0x7f050004;
    public static int privacy_name  = 0x7f050005;
    public static int privacy_tap  = 0x7f050006;
    public static int privacy_title  = 0x7f050007;
    public static int privacy_user_name  = 0x7f050008;
    public static int privacy_user_title  = 0x7f050009;
  }
  public static final class style {
    /** empty constructor to avoid instantiation */
    private style() {}
    public static int AppBaseTheme  = 0x7f060000;
    public static int AppTheme  = 0x7f060001;
    public static int AppThemeNoTitle  = 0x7f060002;
    public static int PrivacyCheckboxTheme  = 0x7f060003;
    public static int qk_game_style_loading  = 0x7f060004;
  }
}
