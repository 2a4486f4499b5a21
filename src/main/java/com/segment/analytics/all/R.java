package com.segment.analytics.all;

public final class R {
  public static final class anim {
    public static final int com_mixpanel_android_fade_in = 0x7f040000;
    public static final int com_mixpanel_android_fade_out = 0x7f040001;
    public static final int com_mixpanel_android_slide_down = 0x7f040002;
  }
  public static final class attr {
    public static final int circleCrop = 0x7f01001c;
    public static final int imageAspectRatio = 0x7f01001b;
    public static final int imageAspectRatioAdjust = 0x7f01001a;
  }
  public static final class color {
    public static final int com_mixpanel_android_selected = 0x7f090015;
    public static final int common_action_bar_splitter = 0x7f090016;
    public static final int common_signin_btn_dark_text_default = 0x7f090017;
    public static final int common_signin_btn_dark_text_disabled = 0x7f090018;
    public static final int common_signin_btn_dark_text_focused = 0x7f090019;
    public static final int common_signin_btn_dark_text_pressed = 0x7f09001a;
    public static final int common_signin_btn_default_background = 0x7f09001b;
    public static final int common_signin_btn_light_text_default = 0x7f09001c;
    public static final int common_signin_btn_light_text_disabled = 0x7f09001d;
    public static final int common_signin_btn_light_text_focused = 0x7f09001e;
    public static final int common_signin_btn_light_text_pressed = 0x7f09001f;
    public static final int common_signin_btn_text_dark = 0x7f090052;
    public static final int common_signin_btn_text_light = 0x7f090053;
  }
  public static final class drawable {
    public static final int com_mixpanel_android_arrowleft = 0x7f020050;
    public static final int com_mixpanel_android_arrowleft_faded = 0x7f020051;
    public static final int com_mixpanel_android_arrowleft_insets = 0x7f020052;
    public static final int com_mixpanel_android_arrowleft_states = 0x7f020053;
    public static final int com_mixpanel_android_arrowright = 0x7f020054;
    public static final int com_mixpanel_android_arrowright_faded = 0x7f020055;
    public static final int com_mixpanel_android_arrowright_insets = 0x7f020056;
    public static final int com_mixpanel_android_arrowright_states = 0x7f020057;
    public static final int com_mixpanel_android_checkmark = 0x7f020058;
    public static final int com_mixpanel_android_checkmark_states = 0x7f020059;
    public static final int com_mixpanel_android_choice_first_states = 0x7f02005a;
    public static final int com_mixpanel_android_choice_last_states = 0x7f02005b;
    public static final int com_mixpanel_android_choice_middle_states = 0x7f02005c;
    public static final int com_mixpanel_android_close = 0x7f02005d;
    public static final int com_mixpanel_android_cta_button = 0x7f02005e;
    public static final int com_mixpanel_android_cta_button_highlight = 0x7f02005f;
    public static final int com_mixpanel_android_logo = 0x7f020060;
    public static final int com_mixpanel_android_nocolor_list = 0x7f020061;
    public static final int com_mixpanel_android_rounded_bottom = 0x7f020062;
    public static final int com_mixpanel_android_rounded_bottom_selected = 0x7f020063;
    public static final int com_mixpanel_android_rounded_top = 0x7f020064;
    public static final int com_mixpanel_android_rounded_top_selected = 0x7f020065;
    public static final int com_mixpanel_android_square = 0x7f020066;
    public static final int com_mixpanel_android_square_dropshadow = 0x7f020067;
    public static final int com_mixpanel_android_square_nodropshadow = 0x7f020068;
    public static final int com_mixpanel_android_square_selected = 0x7f020069;
    public static final int com_mixpanel_android_text_answer_border = 0x7f02006a;
    public static final int common_full_open_on_phone = 0x7f02006b;
    public static final int common_ic_googleplayservices = 0x7f02006c;
    public static final int common_signin_btn_icon_dark = 0x7f02006d;
    public static final int common_signin_btn_icon_disabled_dark = 0x7f02006e;
    public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02006f;
    public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020070;
    public static final int common_signin_btn_icon_disabled_light = 0x7f020071;
    public static final int common_signin_btn_icon_focus_dark = 0x7f020072;
    public static final int common_signin_btn_icon_focus_light = 0x7f020073;
    public static final int common_signin_btn_icon_light = 0x7f020074;
    public static final int common_signin_btn_icon_normal_dark = 0x7f020075;
    public static final int common_signin_btn_icon_normal_light = 0x7f020076;
    public static final int common_signin_btn_icon_pressed_dark = 0x7f020077;
    public static final int common_signin_btn_icon_pressed_light = 0x7f020078;
    public static final int common_signin_btn_text_dark = 0x7f020079;
    public static final int common_signin_btn_text_disabled_dark = 0x7f02007a;
    public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02007b;
    public static final int common_signin_btn_text_disabled_focus_light = 0x7f02007c;
    public static final int common_signin_btn_text_disabled_light = 0x7f02007d;
    public static final int common_signin_btn_text_focus_dark = 0x7f02007e;
    public static final int common_signin_btn_text_focus_light = 0x7f02007f;
    public static final int common_signin_btn_text_light = 0x7f020080;
    public static final int common_signin_btn_text_normal_dark = 0x7f020081;
    public static final int common_signin_btn_text_normal_light = 0x7f020082;
    public static final int common_signin_btn_text_pressed_dark = 0x7f020083;
    public static final int common_signin_btn_text_pressed_light = 0x7f020084;
    public static final int ic_plusone_medium_off_client = 0x7f0200a1;
    public static final int ic_plusone_small_off_client = 0x7f0200a2;
    public static final int ic_plusone_standard_off_client = 0x7f0200a3;
    public static final int ic_plusone_tall_off_client = 0x7f0200a4;
  }
  public static final class id {
    public static final int adjust_height = 0x7f0f0000;
    public static final int adjust_width = 0x7f0f0001;
    public static final int com_mixpanel_android_activity_survey_id = 0x7f0f00da;
    public static final int com_mixpanel_android_button_exit = 0x7f0f00df;
    public static final int com_mixpanel_android_button_exit_wrapper = 0x7f0f00d4;
    public static final int com_mixpanel_android_button_next = 0x7f0f00dd;
    public static final int com_mixpanel_android_button_previous = 0x7f0f00db;
    public static final int com_mixpanel_android_multiple_choice_answer_text = 0x7f0f00e0;
    public static final int com_mixpanel_android_notification_bottom_wrapper = 0x7f0f00d5;
    public static final int com_mixpanel_android_notification_button = 0x7f0f00d8;
    public static final int com_mixpanel_android_notification_gradient = 0x7f0f00d3;
    public static final int com_mixpanel_android_notification_image = 0x7f0f00d9;
    public static final int com_mixpanel_android_notification_subtext = 0x7f0f00d7;
    public static final int com_mixpanel_android_notification_title = 0x7f0f00d6;
    public static final int com_mixpanel_android_progress_text = 0x7f0f00dc;
    public static final int com_mixpanel_android_question_card_holder = 0x7f0f00de;
    public static final int none = 0x7f0f0002;
  }
  public static final class integer {
    public static final int google_play_services_version = 0x7f0b0006;
  }
  public static final class layout {
    public static final int com_mixpanel_android_activity_notification_full = 0x7f03002d;
    public static final int com_mixpanel_android_activity_notification_mini = 0x7f03002e;
    public static final int com_mixpanel_android_activity_survey = 0x7f03002f;
    public static final int com_mixpanel_android_first_choice_answer = 0x7f030030;
    public static final int com_mixpanel_android_last_choice_answer = 0x7f030031;
    public static final int com_mixpanel_android_middle_choice_answer = 0x7f030032;
    public static final int com_mixpanel_android_question_card = 0x7f030033;
  }
  public static final class raw {
    public static final int gtm_analytics = 0x7f060000;
  }
  public static final class string {
    public static final int com_mixpanel_android_close = 0x7f0c0070;
    public static final int com_mixpanel_android_done = 0x7f0c0071;
    public static final int com_mixpanel_android_exit = 0x7f0c0072;
    public static final int com_mixpanel_android_logo = 0x7f0c0073;
    public static final int com_mixpanel_android_next = 0x7f0c0074;
    public static final int com_mixpanel_android_notification_image = 0x7f0c0075;
    public static final int com_mixpanel_android_previous = 0x7f0c0076;
    public static final int common_android_wear_notification_needs_update_text = 0x7f0c0077;
    public static final int common_android_wear_update_text = 0x7f0c0078;
    public static final int common_android_wear_update_title = 0x7f0c0079;
    public static final int common_google_play_services_enable_button = 0x7f0c007a;
    public static final int common_google_play_services_enable_text = 0x7f0c007b;
    public static final int common_google_play_services_enable_title = 0x7f0c007c;
    public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f0c007d;
    public static final int common_google_play_services_install_button = 0x7f0c007e;
    public static final int common_google_play_services_install_text_phone = 0x7f0c007f;
    public static final int common_google_play_services_install_text_tablet = 0x7f0c0080;
    public static final int common_google_play_services_install_title = 0x7f0c0081;
    public static final int common_google_play_services_invalid_account_text = 0x7f0c0082;
    public static final int common_google_play_services_invalid_account_title = 0x7f0c0083;
    public static final int common_google_play_services_needs_enabling_title = 0x7f0c0084;
    public static final int common_google_play_services_network_error_text = 0x7f0c0085;
    public static final int common_google_play_services_network_error_title = 0x7f0c0086;
    public static final int common_google_play_services_notification_needs_installation_title = 0x7f0c0087;
    public static final int common_google_play_services_notification_needs_update_title = 0x7f0c0088;
    public static final int common_google_play_services_notification_ticker = 0x7f0c0089;
    public static final int common_google_play_services_unknown_issue = 0x7f0c008a;
    public static final int common_google_play_services_unsupported_text = 0x7f0c008b;
    public static final int common_google_play_services_unsupported_title = 0x7f0c008c;
    public static final int common_google_play_services_update_button = 0x7f0c008d;
    public static final int common_google_play_services_update_text = 0x7f0c008e;
    public static final int common_google_play_services_update_title = 0x7f0c008f;
    public static final int common_open_on_phone = 0x7f0c0090;
    public static final int common_signin_button_text = 0x7f0c0091;
    public static final int common_signin_button_text_long = 0x7f0c0092;
  }
  public static final class style {
    public static final int com_mixpanel_android_SurveyActivityAnimation = 0x7f0d0019;
    public static final int com_mixpanel_android_SurveyActivityTheme = 0x7f0d001a;
  }
  public static final class styleable {
    public static final int[] LoadingImageView = { 0x7f01001a, 0x7f01001b, 0x7f01001c };
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
  }
}
