/*
 * Maps names to fixed int identifiers through one final class made only of public static final int
 * fields, with no methods and no state beyond these constants. Code can refer to a field such as
 * UMUpdateNow wherever it needs the matching number, so the names are the only link between
 * callers and the values. All 200 values share the leading digits 0x7f06, and their low halves run
 * from 0x0000 to 0x00c7 with no gap, so each name has its own number. Fields are ordered by name,
 * with uppercase before lowercase, not by value.
 */
package com.ixrotra.date.activity;

/**
 * The class declares no constructor and no instance fields, so the implicit public constructor
 * builds an object with nothing to use, and all access goes through the static fields. Each field
 * is a static final int set to a literal, which Java treats as a constant variable: code that
 * reads it takes the number directly and may use it as a switch case label. Changing a value here
 * without rebuilding that code leaves it holding the old number.
 */
public final class R$string {

	/**
	 * The thirteen UM names come first because uppercase letters sort before lowercase ones, yet
	 * their values sit in the middle of the range: 0x7f06001a here up to 0x7f060026 for
	 * UMUpdateTitle, each one higher than the line before. They follow 0x7f060019, the top of the
	 * pull_to_refresh entries further down.
	 */
	public static final int UMAppUpdate = 0x7f06001a;

	public static final int UMBreak_Network = 0x7f06001b;

	public static final int UMDialog_InstallAPK = 0x7f06001c;

	public static final int UMGprsCondition = 0x7f06001d;

	public static final int UMIgnore = 0x7f06001e;

	public static final int UMNewVersion = 0x7f06001f;

	public static final int UMNotNow = 0x7f060020;

	public static final int UMTargetSize = 0x7f060021;

	public static final int UMToast_IsUpdating = 0x7f060022;

	public static final int UMUpdateContent = 0x7f060023;

	public static final int UMUpdateNow = 0x7f060024;

	public static final int UMUpdateSize = 0x7f060025;

	public static final int UMUpdateTitle = 0x7f060026;

	/**
	 * The abc_ names own the bottom of the range, from 0x7f060000 here to 0x7f060012 at
	 * abc_toolbar_collapse_description, rising by one per line across nineteen fields; no other
	 * field takes a value below 0x7f060013.
	 */
	public static final int abc_action_bar_home_description = 0x7f060000;

	public static final int abc_action_bar_home_description_format = 0x7f060001;

	public static final int abc_action_bar_home_subtitle_description_format = 0x7f060002;

	public static final int abc_action_bar_up_description = 0x7f060003;

	public static final int abc_action_menu_overflow_description = 0x7f060004;

	public static final int abc_action_mode_done = 0x7f060005;

	public static final int abc_activity_chooser_view_see_all = 0x7f060006;

	public static final int abc_activitychooserview_choose_application = 0x7f060007;

	public static final int abc_capital_off = 0x7f060008;

	public static final int abc_capital_on = 0x7f060009;

	public static final int abc_search_hint = 0x7f06000a;

	public static final int abc_searchview_description_clear = 0x7f06000b;

	public static final int abc_searchview_description_query = 0x7f06000c;

	public static final int abc_searchview_description_search = 0x7f06000d;

	public static final int abc_searchview_description_submit = 0x7f06000e;

	public static final int abc_searchview_description_voice = 0x7f06000f;

	public static final int abc_shareactionprovider_share_with = 0x7f060010;

	public static final int abc_shareactionprovider_share_with_application = 0x7f060011;

	public static final int abc_toolbar_collapse_description = 0x7f060012;

	/**
	 * Numbering resumes here at 0x7f060027, one past UMUpdateTitle, and from this line on each
	 * field is one more than the last in source order, except for the pull_to_refresh and
	 * status_bar fields, which sit among these lines by name while their numbers belong lower in
	 * the range.
	 */
	public static final int action_settings = 0x7f060027;

	public static final int app_id = 0x7f060028;

	public static final int app_name = 0x7f060029;

	public static final int appbar_scrolling_view_behavior = 0x7f06002a;

	public static final int buttonScale = 0x7f06002b;

	public static final int character_counter_pattern = 0x7f06002c;

	public static final int compass = 0x7f06002d;

	public static final int date_about_togoman1 = 0x7f06002e;

	public static final int date_about_togoman2 = 0x7f06002f;

	public static final int date_about_togoman3 = 0x7f060030;

	public static final int date_about_togowomen1 = 0x7f060031;

	public static final int date_about_togowomen2 = 0x7f060032;

	public static final int date_about_togowomen3 = 0x7f060033;

	public static final int date_man_one = 0x7f060034;

	public static final int date_man_three = 0x7f060035;

	public static final int date_man_two = 0x7f060036;

	public static final int date_women_one = 0x7f060037;

	public static final int date_women_three = 0x7f060038;

	public static final int date_women_two = 0x7f060039;

	public static final int drawer_close = 0x7f06003a;

	public static final int drawer_open = 0x7f06003b;

	public static final int error_key = 0x7f06003c;

	public static final int error_network = 0x7f06003d;

	public static final int error_other = 0x7f06003e;

	public static final int hello_blank_fragment = 0x7f06003f;

	public static final int hello_world = 0x7f060040;

	public static final int jianjie1 = 0x7f060041;

	public static final int jianjie2 = 0x7f060042;

	public static final int logo_position = 0x7f060043;

	public static final int mylocation_layer = 0x7f060044;

	public static final int no_result = 0x7f060045;

	public static final int person_data = 0x7f060046;

	public static final int person_date = 0x7f060047;

	public static final int person_exit = 0x7f060048;

	public static final int person_fate = 0x7f060049;

	public static final int person_help = 0x7f06004a;

	public static final int person_letter = 0x7f06004b;

	public static final int person_luck = 0x7f06004c;

	public static final int person_qualification = 0x7f06004d;

	public static final int person_shop = 0x7f06004e;

	/**
	 * The seven pickerview fields run from 0x7f06004f to 0x7f060056, cancel first and year last,
	 * so their name order matches their number order because this part of the class lies inside
	 * the unbroken main run.
	 */
	public static final int pickerview_cancel = 0x7f06004f;

	public static final int pickerview_day = 0x7f060050;

	public static final int pickerview_hours = 0x7f060051;

	public static final int pickerview_minutes = 0x7f060052;

	public static final int pickerview_month = 0x7f060053;

	public static final int pickerview_seconds = 0x7f060054;

	public static final int pickerview_submit = 0x7f060055;

	public static final int pickerview_year = 0x7f060056;

	public static final int play_one = 0x7f060057;

	public static final int play_two = 0x7f060058;

	public static final int preference_default_tts_role = 0x7f060059;

	public static final int preference_key_tts_pitch = 0x7f06005a;

	public static final int preference_key_tts_speed = 0x7f06005b;

	public static final int preference_key_tts_volume = 0x7f06005c;

	/**
	 * The six pull_to_refresh fields hold 0x7f060014 to 0x7f060019, far below the neighbouring
	 * 0x7f06005c and 0x7f06005d. By name the from_bottom trio comes first, but by number it is the
	 * later one: the pull, refreshing and release labels here get 0x17, 0x18 and 0x19 in their low
	 * byte, while the plain trio below gets 0x14, 0x15 and 0x16.
	 */
	public static final int pull_to_refresh_from_bottom_pull_label = 0x7f060017;

	public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f060018;

	public static final int pull_to_refresh_from_bottom_release_label = 0x7f060019;

	public static final int pull_to_refresh_pull_label = 0x7f060014;

	public static final int pull_to_refresh_refreshing_label = 0x7f060015;

	public static final int pull_to_refresh_release_label = 0x7f060016;

	/**
	 * Unlike the six names above it, the tap label belongs to the main run: 0x7f06005d is one more
	 * than preference_key_tts_volume at 0x7f06005c, and quali_one continues at 0x7f06005e.
	 */
	public static final int pull_to_refresh_tap_label = 0x7f06005d;

	public static final int quali_one = 0x7f06005e;

	public static final int quali_two = 0x7f06005f;

	public static final int qualification1 = 0x7f060060;

	public static final int qualification2 = 0x7f060061;

	public static final int scale = 0x7f060062;

	public static final int scroll = 0x7f060063;

	/**
	 * This value, 0x7f060013, fills the single gap between the abc_ block, which ends at
	 * 0x7f060012, and the pull_to_refresh block, which starts at 0x7f060014.
	 */
	public static final int status_bar_notification_info_overflow = 0x7f060013;

	/**
	 * The main run picks up again at 0x7f060064, one more than scroll at 0x7f060063, and continues
	 * without a break through the umeng_ fields to the end of the class.
	 */
	public static final int tb_munion_tip_download_prefix = 0x7f060064;

	public static final int umeng_common_action_cancel = 0x7f060065;

	public static final int umeng_common_action_continue = 0x7f060066;

	public static final int umeng_common_action_info_exist = 0x7f060067;

	public static final int umeng_common_action_pause = 0x7f060068;

	public static final int umeng_common_download_failed = 0x7f060069;

	public static final int umeng_common_download_finish = 0x7f06006a;

	public static final int umeng_common_download_notification_prefix = 0x7f06006b;

	public static final int umeng_common_icon = 0x7f06006c;

	public static final int umeng_common_info_interrupt = 0x7f06006d;

	public static final int umeng_common_network_break_alert = 0x7f06006e;

	public static final int umeng_common_patch_finish = 0x7f06006f;

	public static final int umeng_common_pause_notification_prefix = 0x7f060070;

	public static final int umeng_common_silent_download_finish = 0x7f060071;

	public static final int umeng_common_start_download_notification = 0x7f060072;

	public static final int umeng_common_start_patch_notification = 0x7f060073;

	public static final int umeng_example_home_btn_plus = 0x7f060074;

	public static final int umeng_socialize_back = 0x7f060075;

	public static final int umeng_socialize_cancel_btn_str = 0x7f060076;

	public static final int umeng_socialize_comment = 0x7f060077;

	public static final int umeng_socialize_comment_detail = 0x7f060078;

	public static final int umeng_socialize_content_hint = 0x7f060079;

	public static final int umeng_socialize_friends = 0x7f06007a;

	public static final int umeng_socialize_img_des = 0x7f06007b;

	public static final int umeng_socialize_login = 0x7f06007c;

	public static final int umeng_socialize_login_qq = 0x7f06007d;

	public static final int umeng_socialize_mail = 0x7f06007e;

	public static final int umeng_socialize_msg_hor = 0x7f06007f;

	public static final int umeng_socialize_msg_min = 0x7f060080;

	public static final int umeng_socialize_msg_sec = 0x7f060081;

	public static final int umeng_socialize_near_At = 0x7f060082;

	public static final int umeng_socialize_network_break_alert = 0x7f060083;

	public static final int umeng_socialize_send = 0x7f060084;

	public static final int umeng_socialize_send_btn_str = 0x7f060085;

	public static final int umeng_socialize_share = 0x7f060086;

	public static final int umeng_socialize_share_content = 0x7f060087;

	public static final int umeng_socialize_sina = 0x7f060088;

	public static final int umeng_socialize_sms = 0x7f060089;

	public static final int umeng_socialize_text_add_custom_platform = 0x7f06008a;

	public static final int umeng_socialize_text_alipay_key = 0x7f06008b;

	public static final int umeng_socialize_text_authorize = 0x7f06008c;

	public static final int umeng_socialize_text_choose_account = 0x7f06008d;

	public static final int umeng_socialize_text_comment_hint = 0x7f06008e;

	public static final int umeng_socialize_text_douban_key = 0x7f06008f;

	public static final int umeng_socialize_text_evernote_key = 0x7f060090;

	public static final int umeng_socialize_text_facebook_key = 0x7f060091;

	public static final int umeng_socialize_text_flickr_key = 0x7f060092;

	public static final int umeng_socialize_text_foursquare_key = 0x7f060093;

	public static final int umeng_socialize_text_friend_list = 0x7f060094;

	public static final int umeng_socialize_text_googleplus_key = 0x7f060095;

	public static final int umeng_socialize_text_instagram_key = 0x7f060096;

	public static final int umeng_socialize_text_kakao_key = 0x7f060097;

	public static final int umeng_socialize_text_laiwangdynamic_key = 0x7f060098;

	public static final int umeng_socialize_text_line_key = 0x7f060099;

	public static final int umeng_socialize_text_linkedin_key = 0x7f06009a;

	public static final int umeng_socialize_text_loading_message = 0x7f06009b;

	public static final int umeng_socialize_text_login_fail = 0x7f06009c;

	public static final int umeng_socialize_text_pinterest_key = 0x7f06009d;

	public static final int umeng_socialize_text_pocket_key = 0x7f06009e;

	public static final int umeng_socialize_text_qq_key = 0x7f06009f;

	public static final int umeng_socialize_text_qq_zone_key = 0x7f0600a0;

	public static final int umeng_socialize_text_renren_key = 0x7f0600a1;

	public static final int umeng_socialize_text_sina_key = 0x7f0600a2;

	public static final int umeng_socialize_text_tencent_key = 0x7f0600a3;

	public static final int umeng_socialize_text_tencent_no_connection = 0x7f0600a4;

	public static final int umeng_socialize_text_tencent_no_install = 0x7f0600a5;

	public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0600a6;

	public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0600a7;

	public static final int umeng_socialize_text_tumblr_key = 0x7f0600a8;

	public static final int umeng_socialize_text_twitter_key = 0x7f0600a9;

	public static final int umeng_socialize_text_ucenter = 0x7f0600aa;

	public static final int umeng_socialize_text_unauthorize = 0x7f0600ab;

	public static final int umeng_socialize_text_visitor = 0x7f0600ac;

	public static final int umeng_socialize_text_waitting = 0x7f0600ad;

	public static final int umeng_socialize_text_waitting_message = 0x7f0600ae;

	public static final int umeng_socialize_text_waitting_qq = 0x7f0600af;

	public static final int umeng_socialize_text_waitting_qzone = 0x7f0600b0;

	public static final int umeng_socialize_text_waitting_redirect = 0x7f0600b1;

	public static final int umeng_socialize_text_waitting_share = 0x7f0600b2;

	public static final int umeng_socialize_text_waitting_weixin = 0x7f0600b3;

	public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0600b4;

	public static final int umeng_socialize_text_waitting_yixin = 0x7f0600b5;

	public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0600b6;

	public static final int umeng_socialize_text_weixin_circle_key = 0x7f0600b7;

	public static final int umeng_socialize_text_weixin_key = 0x7f0600b8;

	public static final int umeng_socialize_text_whatsapp_key = 0x7f0600b9;

	public static final int umeng_socialize_text_ydnote_key = 0x7f0600ba;

	public static final int umeng_socialize_text_yixin_key = 0x7f0600bb;

	public static final int umeng_socialize_text_yixincircle_key = 0x7f0600bc;

	public static final int umeng_socialize_tip_blacklist = 0x7f0600bd;

	public static final int umeng_socialize_tip_loginfailed = 0x7f0600be;

	public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0600bf;

	public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0600c0;

	public static final int viewpager_indicator = 0x7f0600c1;

	public static final int want_title1 = 0x7f0600c2;

	public static final int want_title2 = 0x7f0600c3;

	public static final int zenji_title1 = 0x7f0600c4;

	public static final int zenji_title2 = 0x7f0600c5;

	public static final int zoom_buttons = 0x7f0600c6;

	/**
	 * This is the highest value, 0x7f0600c7. With 200 fields and low halves from 0x0000 to 0x00c7,
	 * which is 199, every number in that span is used exactly once, so no two names collide. A new
	 * field needs a value outside this span; reusing one would make two names indistinguishable to
	 * code that compares the ints, and two equal constants used as case labels in one switch would
	 * not compile.
	 */
	public static final int zoom_gestures = 0x7f0600c7;
}
