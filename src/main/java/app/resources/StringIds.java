/*
 * Holds int constants for string resources, one per name, with no logic. The names are in
 * alphabetical order while the values are not, so the declaration order says nothing about the
 * numbers. All 44 values are distinct and together fill one unbroken run from 2131099648 to
 * 2131099691. As static final ints with constant initialisers they are compile-time constants
 * inlined into the classes that use them, so editing a value here takes effect in a caller only
 * after that caller is also recompiled.
 */
package app.resources;

public final class StringIds {
  public static final int accept = 2131099650;
  /**
   * The facebook entry's value is one above the google entry below it, the reverse of their
   * alphabetical order.
   */
  public static final int auth_google_play_services_client_facebook_display_name = 2131099655;
  public static final int auth_google_play_services_client_google_display_name = 2131099654;
  public static final int cast_notification_connected_message = 2131099659;
  public static final int cast_notification_connecting_message = 2131099658;
  public static final int cast_notification_disconnect = 2131099660;
  public static final int common_android_wear_notification_needs_update_text = 2131099663;
  public static final int common_android_wear_update_text = 2131099676;
  public static final int common_android_wear_update_title = 2131099674;
  /**
   * The common_google_play_services names share one long prefix and are spread through the run,
   * not grouped by value.
   */
  public static final int common_google_play_services_api_unavailable_text = 2131099688;
  public static final int common_google_play_services_enable_button = 2131099672;
  public static final int common_google_play_services_enable_text = 2131099671;
  public static final int common_google_play_services_enable_title = 2131099670;
  public static final int common_google_play_services_error_notification_requested_by_msg = 2131099665;
  public static final int common_google_play_services_install_button = 2131099669;
  public static final int common_google_play_services_install_text_phone = 2131099667;
  public static final int common_google_play_services_install_text_tablet = 2131099668;
  public static final int common_google_play_services_install_title = 2131099666;
  public static final int common_google_play_services_invalid_account_text = 2131099682;
  public static final int common_google_play_services_invalid_account_title = 2131099681;
  public static final int common_google_play_services_needs_enabling_title = 2131099664;
  public static final int common_google_play_services_network_error_text = 2131099680;
  public static final int common_google_play_services_network_error_title = 2131099679;
  public static final int common_google_play_services_notification_needs_update_title = 2131099662;
  public static final int common_google_play_services_notification_ticker = 2131099661;
  public static final int common_google_play_services_sign_in_failed_text = 2131099690;
  public static final int common_google_play_services_sign_in_failed_title = 2131099689;
  public static final int common_google_play_services_unknown_issue = 2131099683;
  public static final int common_google_play_services_unsupported_text = 2131099685;
  public static final int common_google_play_services_unsupported_title = 2131099684;
  public static final int common_google_play_services_update_button = 2131099686;
  public static final int common_google_play_services_update_text = 2131099675;
  public static final int common_google_play_services_update_title = 2131099673;
  public static final int common_google_play_services_updating_text = 2131099678;
  public static final int common_google_play_services_updating_title = 2131099677;
  /**
   * The three common_open_on_phone and common_signin_button names sit between the play services
   * block and the calendar pair.
   */
  public static final int common_open_on_phone = 2131099687;
  public static final int common_signin_button_text = 2131099656;
  public static final int common_signin_button_text_long = 2131099657;
  public static final int create_calendar_message = 2131099653;
  public static final int create_calendar_title = 2131099652;
  public static final int decline = 2131099651;
  /**
   * store_picture_title and store_picture_message hold the two lowest values in the run.
   */
  public static final int store_picture_message = 2131099649;
  public static final int store_picture_title = 2131099648;
  /**
   * This holds the highest value in the run.
   */
  public static final int wallet_buy_button_place_holder = 2131099691;
}
