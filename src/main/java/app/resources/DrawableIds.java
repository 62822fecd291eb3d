/*
 * Holds int constants for drawable resources, one per name, with no logic. The values increase by
 * one in declaration order, except for a step of two before powered_by_google_dark, and no two are
 * equal. Being static final ints with constant initialisers, they are compile-time constants that
 * Java copies into every class that reads them, so a changed value reaches a caller only once that
 * caller is recompiled too. The names fall into prefix groups with shared suffixes, shown below.
 */
package app.resources;

public final class DrawableIds {
  /**
   * The three numbered cast_ic_notification entries come first, then connecting and on, in five
   * consecutive values.
   */
  public static final int cast_ic_notification_0 = 2130837504;
  public static final int cast_ic_notification_1 = 2130837505;
  public static final int cast_ic_notification_2 = 2130837506;
  public static final int cast_ic_notification_connecting = 2130837507;
  public static final int cast_ic_notification_on = 2130837508;
  public static final int common_full_open_on_phone = 2130837509;
  /**
   * Each common_google_signin_btn variant appears as a base name plus disabled, focused, normal
   * and pressed suffixes, and the groups run icon_dark, icon_light, text_dark, text_light.
   */
  public static final int common_google_signin_btn_icon_dark = 2130837510;
  public static final int common_google_signin_btn_icon_dark_disabled = 2130837511;
  public static final int common_google_signin_btn_icon_dark_focused = 2130837512;
  public static final int common_google_signin_btn_icon_dark_normal = 2130837513;
  public static final int common_google_signin_btn_icon_dark_pressed = 2130837514;
  public static final int common_google_signin_btn_icon_light = 2130837515;
  public static final int common_google_signin_btn_icon_light_disabled = 2130837516;
  public static final int common_google_signin_btn_icon_light_focused = 2130837517;
  public static final int common_google_signin_btn_icon_light_normal = 2130837518;
  public static final int common_google_signin_btn_icon_light_pressed = 2130837519;
  public static final int common_google_signin_btn_text_dark = 2130837520;
  public static final int common_google_signin_btn_text_dark_disabled = 2130837521;
  public static final int common_google_signin_btn_text_dark_focused = 2130837522;
  public static final int common_google_signin_btn_text_dark_normal = 2130837523;
  public static final int common_google_signin_btn_text_dark_pressed = 2130837524;
  public static final int common_google_signin_btn_text_light = 2130837525;
  public static final int common_google_signin_btn_text_light_disabled = 2130837526;
  public static final int common_google_signin_btn_text_light_focused = 2130837527;
  public static final int common_google_signin_btn_text_light_normal = 2130837528;
  public static final int common_google_signin_btn_text_light_pressed = 2130837529;
  public static final int common_ic_googleplayservices = 2130837530;
  /**
   * The common_plus_signin_btn entries repeat the same four-group, five-name layout as the google
   * ones just above.
   */
  public static final int common_plus_signin_btn_icon_dark = 2130837531;
  public static final int common_plus_signin_btn_icon_dark_disabled = 2130837532;
  public static final int common_plus_signin_btn_icon_dark_focused = 2130837533;
  public static final int common_plus_signin_btn_icon_dark_normal = 2130837534;
  public static final int common_plus_signin_btn_icon_dark_pressed = 2130837535;
  public static final int common_plus_signin_btn_icon_light = 2130837536;
  public static final int common_plus_signin_btn_icon_light_disabled = 2130837537;
  public static final int common_plus_signin_btn_icon_light_focused = 2130837538;
  public static final int common_plus_signin_btn_icon_light_normal = 2130837539;
  public static final int common_plus_signin_btn_icon_light_pressed = 2130837540;
  public static final int common_plus_signin_btn_text_dark = 2130837541;
  public static final int common_plus_signin_btn_text_dark_disabled = 2130837542;
  public static final int common_plus_signin_btn_text_dark_focused = 2130837543;
  public static final int common_plus_signin_btn_text_dark_normal = 2130837544;
  public static final int common_plus_signin_btn_text_dark_pressed = 2130837545;
  public static final int common_plus_signin_btn_text_light = 2130837546;
  public static final int common_plus_signin_btn_text_light_disabled = 2130837547;
  public static final int common_plus_signin_btn_text_light_focused = 2130837548;
  public static final int common_plus_signin_btn_text_light_normal = 2130837549;
  public static final int common_plus_signin_btn_text_light_pressed = 2130837550;
  /**
   * The four ic_plusone names differ only by their size word and share the off_client suffix.
   */
  public static final int ic_plusone_medium_off_client = 2130837551;
  public static final int ic_plusone_small_off_client = 2130837552;
  public static final int ic_plusone_standard_off_client = 2130837553;
  public static final int ic_plusone_tall_off_client = 2130837554;
  /**
   * These two values follow the gap and still differ by one from each other.
   */
  public static final int powered_by_google_dark = 2130837556;
  public static final int powered_by_google_light = 2130837557;
}
