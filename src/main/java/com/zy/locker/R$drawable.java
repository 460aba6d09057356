package com.zy.locker;

/**
 * Each constant is an Android resource ID for a drawable, laid out as 0xPPTTEEEE: package byte
 * 0x7F, type byte 0x02, then a 16-bit entry index. All fields are static final int compile-time
 * constants, so Java copies their values into every class that reads them. Changing a value here
 * without rebuilding those classes leaves them pointing at the old entry. The values must also
 * match the resource table packaged with the app, or a lookup such as getDrawable returns the
 * wrong image or fails.
 */
public final class R$drawable
{
  /**
   * This is the first entry: 2130837504 is 0x7F020000, entry index 0. Every later value is this
   * base plus its position, so the class holds 469 entries, ending at index 468.
   */
  public static final int accountbook_fontcolor = 2130837504;
  /**
   * Indices rise by exactly one per line with no gaps: activity_bg is 0x7F020001 and ad is
   * 0x7F020002. Inserting a name anywhere shifts every value after it. Any of these numbers kept
   * outside the running build, for example in saved settings, would then resolve to a different
   * drawable.
   */
  public static final int activity_bg = 2130837505;
  public static final int ad = 2130837506;
  public static final int add_000 = 2130837507;
  public static final int add_note_btn_selector = 2130837508;
  public static final int alarm_close_btn = 2130837509;
  public static final int alarm_next_btn = 2130837510;
  public static final int alarm_pause_btn = 2130837511;
  public static final int alarm_play_btn = 2130837512;
  public static final int alarm_prev_btn = 2130837513;
  public static final int alert = 2130837514;
  public static final int alert_bg = 2130837515;
  public static final int application_bg_welcome = 2130837516;
  public static final int assist_app_kill_normal = 2130837517;
  public static final int assist_app_kill_pressed = 2130837518;
  public static final int audio_btn_start = 2130837519;
  public static final int audio_icon_norma = 2130837520;
  public static final int audio_icon_press = 2130837521;
  public static final int back = 2130837522;
  public static final int background_ap_slidingdrawer = 2130837523;
  public static final int backlog = 2130837524;
  public static final int backup_btn_bg_seletor = 2130837525;
  public static final int bg_compassbg = 2130837526;
  public static final int bg_compasspointer = 2130837527;
  public static final int bg_forward = 2130837528;
  public static final int bian1 = 2130837529;
  public static final int big_rain = 2130837530;
  public static final int big_snow = 2130837531;
  public static final int big_storm = 2130837532;
  public static final int birthday = 2130837533;
  public static final int bnt_picked = 2130837534;
  /**
   * The bottom_0N pairs interleave normal and pressed. bottom_00_normal is base + 31 and
   * bottom_00_pressed is base + 32, so normal(N) = 2130837535 + 2N and pressed(N) = normal(N) + 1,
   * for N from 0 to 3.
   */
  public static final int bottom_00_normal = 2130837535;
  public static final int bottom_00_pressed = 2130837536;
  public static final int bottom_01_normal = 2130837537;
  public static final int bottom_01_pressed = 2130837538;
  public static final int bottom_02_normal = 2130837539;
  public static final int bottom_02_pressed = 2130837540;
  public static final int bottom_03_normal = 2130837541;
  public static final int bottom_03_pressed = 2130837542;
  public static final int bottom_hover_off = 2130837543;
  public static final int bottom_hover_on = 2130837544;
  public static final int bt_music_fav = 2130837545;
  public static final int bt_music_fav_on = 2130837546;
  public static final int bt_music_loop_normal = 2130837547;
  public static final int bt_music_next_normal = 2130837548;
  public static final int bt_music_order_normal = 2130837549;
  public static final int bt_music_pause_nor = 2130837550;
  public static final int bt_music_play_nor = 2130837551;
  public static final int bt_music_pre_normal = 2130837552;
  public static final int bt_music_random_normal = 2130837553;
  public static final int bt_music_roundsingle_normal = 2130837554;
  public static final int bt_music_seekbar_thumb = 2130837555;
  public static final int bt_music_seekbar_thumb_normal = 2130837556;
  public static final int bt_music_seekbar_thumb_selected = 2130837557;
  public static final int bt_music_sound_icon = 2130837558;
  public static final int bt_reflush_music = 2130837559;
  public static final int btn_alarm_normal_bg = 2130837560;
  public static final int btn_alarm_select_bg = 2130837561;
  public static final int btn_bottom_selector_00 = 2130837562;
  public static final int btn_bottom_selector_01 = 2130837563;
  public static final int btn_bottom_selector_02 = 2130837564;
  public static final int btn_bottom_selector_03 = 2130837565;
  public static final int btn_browser = 2130837566;
  public static final int btn_browser2 = 2130837567;
  public static final int btn_delete_default = 2130837568;
  public static final int btn_delete_default_1 = 2130837569;
  public static final int btn_green_normal = 2130837570;
  public static final int btn_green_pressed = 2130837571;
  public static final int btn_guide_select_bg = 2130837572;
  public static final int btn_selector = 2130837573;
  public static final int btn_share_normal = 2130837574;
  public static final int btn_share_pressed = 2130837575;
  public static final int btn_share_selector = 2130837576;
  public static final int btn_write_face_delete = 2130837577;
  public static final int button_common = 2130837578;
  public static final int button_pressed = 2130837579;
  public static final int button_selector = 2130837580;
  public static final int card_avatar = 2130837581;
  public static final int checkbox_style = 2130837582;
  public static final int circle = 2130837583;
  public static final int clock = 2130837584;
  public static final int clock_dial = 2130837585;
  public static final int clock_hours = 2130837586;
  public static final int clock_minutes = 2130837587;
  public static final int close_alert_norma = 2130837588;
  public static final int close_btn_norma = 2130837589;
  public static final int close_btn_press = 2130837590;
  public static final int close_note_btn_selector = 2130837591;
  public static final int cloudy = 2130837592;
  public static final int colon = 2130837593;
  public static final int common_btn_green = 2130837594;
  public static final int common_btn_red = 2130837595;
  public static final int corners_bg = 2130837596;
  public static final int cover_close = 2130837597;
  public static final int cover_default = 2130837598;
  public static final int cover_landscpe_default = 2130837599;
  /**
   * cover_local1 to cover_local3 take consecutive IDs, 2130837600 to 2130837602. So cover_local1 +
   * i - 1 gives cover_local(i) for i from 1 to 3 only.
   */
  public static final int cover_local1 = 2130837600;
  public static final int cover_local2 = 2130837601;
  public static final int cover_local3 = 2130837602;
  public static final int cup_nanny = 2130837603;
  /**
   * The short names in this run skip letters (dgb is followed by dgd, and dgk by dgx), but their
   * values still step by exactly one. A name's spelling therefore gives no way to compute its ID.
   */
  public static final int ddy = 2130837604;
  public static final int ddz = 2130837605;
  public static final int dea = 2130837606;
  public static final int deb = 2130837607;
  public static final int dec = 2130837608;
  public static final int ded = 2130837609;
  public static final int dee = 2130837610;
  public static final int def = 2130837611;
  public static final int define_bg = 2130837612;
  public static final int deg = 2130837613;
  public static final int deh = 2130837614;
  public static final int dei = 2130837615;
  public static final int dej = 2130837616;
  public static final int dek = 2130837617;
  public static final int del = 2130837618;
  public static final int del_btn_normal = 2130837619;
  public static final int del_btn_pressed = 2130837620;
  public static final int del_icon_normal = 2130837621;
  public static final int del_note_btn_selector = 2130837622;
  public static final int del_text_down = 2130837623;
  public static final int del_text_up = 2130837624;
  public static final int delete = 2130837625;
  public static final int dem = 2130837626;
  public static final int den = 2130837627;
  public static final int deo = 2130837628;
  public static final int dep = 2130837629;
  public static final int dep_1 = 2130837630;
  public static final int deq = 2130837631;
  public static final int der = 2130837632;
  public static final int des = 2130837633;
  public static final int det = 2130837634;
  public static final int deu = 2130837635;
  public static final int dev_1 = 2130837636;
  public static final int dew = 2130837637;
  public static final int dex = 2130837638;
  public static final int dey = 2130837639;
  public static final int dez = 2130837640;
  public static final int dfa = 2130837641;
  public static final int dfb = 2130837642;
  public static final int dfc = 2130837643;
  public static final int dfd = 2130837644;
  public static final int dfe = 2130837645;
  public static final int dff = 2130837646;
  public static final int dfg = 2130837647;
  public static final int dfh = 2130837648;
  public static final int dfi = 2130837649;
  public static final int dfj = 2130837650;
  public static final int dfk = 2130837651;
  public static final int dfl = 2130837652;
  public static final int dfm = 2130837653;
  public static final int dfn = 2130837654;
  public static final int dfo = 2130837655;
  public static final int dfp = 2130837656;
  public static final int dfq = 2130837657;
  public static final int dfr = 2130837658;
  public static final int dfs = 2130837659;
  public static final int dft = 2130837660;
  public static final int dfu = 2130837661;
  public static final int dfv = 2130837662;
  public static final int dfw = 2130837663;
  public static final int dfx = 2130837664;
  public static final int dfy = 2130837665;
  public static final int dfz = 2130837666;
  public static final int dga = 2130837667;
  public static final int dgb = 2130837668;
  public static final int dgd = 2130837669;
  public static final int dge = 2130837670;
  public static final int dgf = 2130837671;
  public static final int dgg = 2130837672;
  public static final int dgh = 2130837673;
  public static final int dgi = 2130837674;
  public static final int dgj = 2130837675;
  public static final int dgk = 2130837676;
  public static final int dgx = 2130837677;
  public static final int dgy = 2130837678;
  public static final int dgz = 2130837679;
  public static final int dha = 2130837680;
  public static final int dhc = 2130837681;
  public static final int dialog_radio_check_off_default = 2130837682;
  public static final int dialog_radio_check_on_pressed = 2130837683;
  public static final int diary_show_tag_bg = 2130837684;
  public static final int doa = 2130837685;
  public static final int doe = 2130837686;
  public static final int drop_normar = 2130837687;
  public static final int drop_press = 2130837688;
  public static final int dush = 2130837689;
  public static final int dust = 2130837690;
  public static final int dvs = 2130837691;
  public static final int dvz = 2130837692;
  public static final int dwd = 2130837693;
  public static final int dyk = 2130837694;
  public static final int edit_birthday = 2130837695;
  public static final int eq_curve_slider = 2130837696;
  public static final int eq_curve_view_bg = 2130837697;
  public static final int fav = 2130837698;
  public static final int fav_red = 2130837699;
  public static final int finish_btn_selector = 2130837700;
  public static final int flaot = 2130837701;
  public static final int flaot_app = 2130837702;
  public static final int flaot_safe = 2130837703;
  public static final int flaot_show = 2130837704;
  public static final int flaot_wifi = 2130837705;
  public static final int gesture_create_grid_bg = 2130837706;
  public static final int gesture_create_grid_selected = 2130837707;
  public static final int gesture_guide_pic = 2130837708;
  public static final int gesture_pattern_item_bg = 2130837709;
  public static final int gesture_pattern_selected = 2130837710;
  public static final int gesture_pattern_selected_wrong = 2130837711;
  /**
   * guide0, guide1 and guide2 are consecutive, 2130837712 to 2130837714, so guide0 + i is page i
   * for i from 0 to 2. The next value, 2130837715, is guide_btn, not a further page.
   */
  public static final int guide0 = 2130837712;
  public static final int guide1 = 2130837713;
  public static final int guide2 = 2130837714;
  public static final int guide_btn = 2130837715;
  public static final int guide_btn_pressed = 2130837716;
  public static final int heavysnow = 2130837717;
  public static final int holder_bg = 2130837718;
  public static final int ic_about = 2130837719;
  public static final int ic_changebg = 2130837720;
  public static final int ic_changebg_hl = 2130837721;
  /**
   * ic_channel_nowplaying1 to ic_channel_nowplaying4 are consecutive, 2130837722 to 2130837725.
   * The image for step k, with k from 1 to 4, is ic_channel_nowplaying1 + k - 1.
   */
  public static final int ic_channel_nowplaying1 = 2130837722;
  public static final int ic_channel_nowplaying2 = 2130837723;
  public static final int ic_channel_nowplaying3 = 2130837724;
  public static final int ic_channel_nowplaying4 = 2130837725;
  public static final int ic_exit = 2130837726;
  public static final int ic_feedback = 2130837727;
  public static final int ic_home_slide = 2130837728;
  public static final int ic_launcher = 2130837729;
  public static final int ic_leftmenu_divede = 2130837730;
  public static final int ic_setting = 2130837731;
  public static final int ic_theme = 2130837732;
  public static final int ic_updates = 2130837733;
  public static final int indication1 = 2130837734;
  public static final int indication2 = 2130837735;
  public static final int indication3 = 2130837736;
  public static final int info = 2130837737;
  public static final int info_press = 2130837738;
  public static final int item_del_bg = 2130837739;
  public static final int item_listview_bg = 2130837740;
  public static final int item_point_bg = 2130837741;
  public static final int list_icon_creat_new_playlist = 2130837742;
  public static final int list_item_bg = 2130837743;
  public static final int lock_drak_bulb = 2130837744;
  public static final int lock_ico_normal = 2130837745;
  public static final int lock_ico_pressed = 2130837746;
  public static final int lock_light_bulb = 2130837747;
  public static final int lockscreen_next = 2130837748;
  public static final int lockscreen_pause = 2130837749;
  public static final int lockscreen_play = 2130837750;
  public static final int lockscreen_pre = 2130837751;
  public static final int login_default_avatar = 2130837752;
  public static final int logo_bg = 2130837753;
  public static final int lv_click = 2130837754;
  public static final int m_info = 2130837755;
  public static final int mai = 2130837756;
  public static final int main_bottm_btn_selector = 2130837757;
  public static final int market_checkbox_normal = 2130837758;
  public static final int market_checkbox_selected = 2130837759;
  public static final int media_deleteimg_seletor = 2130837760;
  public static final int meeting = 2130837761;
  public static final int memo = 2130837762;
  public static final int menu_light = 2130837763;
  public static final int menu_rl = 2130837764;
  public static final int middle_rain = 2130837765;
  public static final int middle_snow = 2130837766;
  public static final int mist = 2130837767;
  public static final int miui_ic_menu_refresh_p = 2130837768;
  public static final int morechild_selector = 2130837769;
  public static final int mostly_cloudy = 2130837770;
  public static final int music_background = 2130837771;
  public static final int music_background_title = 2130837772;
  public static final int music_default = 2130837773;
  public static final int music_general_title = 2130837774;
  public static final int music_icon = 2130837775;
  public static final int music_icon_border = 2130837776;
  public static final int music_pupwd = 2130837777;
  public static final int music_pupwd1 = 2130837778;
  public static final int music_seekbar = 2130837779;
  public static final int music_seekbar_thums = 2130837780;
  public static final int my_face = 2130837781;
  public static final int my_face_hl = 2130837782;
  public static final int nan1 = 2130837783;
  public static final int no_diary = 2130837784;
  public static final int notepad = 2130837785;
  public static final int notetimeicon = 2130837786;
  public static final int noti_btn_seletor = 2130837787;
  public static final int notification_bg = 2130837788;
  public static final int notification_download = 2130837789;
  public static final int notification_locker = 2130837790;
  /**
   * number_0 to number_9 occupy ten consecutive IDs, 2130837791 to 2130837800, so number_0 + d is
   * the ID for digit d. For example, number_0 + 7 = 2130837798 = number_7. Only d from 0 to 9 maps
   * to a digit; d = 10 gives 2130837801, which is phone.
   */
  public static final int number_0 = 2130837791;
  public static final int number_1 = 2130837792;
  public static final int number_2 = 2130837793;
  public static final int number_3 = 2130837794;
  public static final int number_4 = 2130837795;
  public static final int number_5 = 2130837796;
  public static final int number_6 = 2130837797;
  public static final int number_7 = 2130837798;
  public static final int number_8 = 2130837799;
  public static final int number_9 = 2130837800;
  public static final int phone = 2130837801;
  public static final int phonebodyguard = 2130837802;
  public static final int player_imageview_selector = 2130837803;
  public static final int point = 2130837804;
  public static final int point_background = 2130837805;
  public static final int pop_dialog_corner = 2130837806;
  public static final int pop_info = 2130837807;
  public static final int pro_bottom_bar = 2130837808;
  public static final int radiobutton_thumb_loction = 2130837809;
  public static final int rain_snow = 2130837810;
  public static final int receiver = 2130837811;
  public static final int rectangle = 2130837812;
  public static final int reload = 2130837813;
  public static final int round_border = 2130837814;
  public static final int s3_top_banner3 = 2130837815;
  public static final int scrollbar_handle_vertical = 2130837816;
  public static final int seekbar = 2130837817;
  public static final int seekbar_bb = 2130837818;
  public static final int seekbar_music = 2130837819;
  public static final int seekbar_p = 2130837820;
  public static final int select_btn_drop = 2130837821;
  public static final int select_pull_window_cancel_bg = 2130837822;
  public static final int select_pull_window_cancel_press_bg = 2130837823;
  public static final int selected_icon = 2130837824;
  public static final int set_bg = 2130837825;
  public static final int settings_normal = 2130837826;
  public static final int settings_pressed = 2130837827;
  public static final int share_selector = 2130837828;
  public static final int sharebuttom_mov_p = 2130837829;
  public static final int sharebuttom_music_p = 2130837830;
  public static final int shoot_cut_ic_launcher = 2130837831;
  public static final int shouc_pit = 2130837832;
  public static final int show_delete_diary = 2130837833;
  public static final int skin_color_button = 2130837834;
  public static final int skin_common_btn_green_disable = 2130837835;
  public static final int skin_common_btn_green_normal = 2130837836;
  public static final int skin_common_btn_green_pressed = 2130837837;
  public static final int skin_common_btn_red_disabled = 2130837838;
  public static final int skin_common_btn_red_pressed = 2130837839;
  public static final int skin_common_btn_red_unpressed = 2130837840;
  public static final int skin_point = 2130837841;
  public static final int skin_point_hl = 2130837842;
  public static final int sleet = 2130837843;
  /**
   * slider_dot_0 to slider_dot_7 are consecutive, 2130837844 to 2130837851. slider_dot_0 + 8 is
   * slider_dot_anim, not a ninth dot.
   */
  public static final int slider_dot_0 = 2130837844;
  public static final int slider_dot_1 = 2130837845;
  public static final int slider_dot_2 = 2130837846;
  public static final int slider_dot_3 = 2130837847;
  public static final int slider_dot_4 = 2130837848;
  public static final int slider_dot_5 = 2130837849;
  public static final int slider_dot_6 = 2130837850;
  public static final int slider_dot_7 = 2130837851;
  public static final int slider_dot_anim = 2130837852;
  public static final int slider_handle = 2130837853;
  public static final int slider_handle_down = 2130837854;
  public static final int small = 2130837855;
  public static final int small_rain = 2130837856;
  public static final int small_snow = 2130837857;
  public static final int smile3 = 2130837858;
  public static final int smoke = 2130837859;
  public static final int sns_btn_profile_efc = 2130837860;
  public static final int sns_person_btn = 2130837861;
  public static final int sns_person_btn2 = 2130837862;
  public static final int souvenir = 2130837863;
  public static final int star1 = 2130837864;
  public static final int star2 = 2130837865;
  public static final int start_alert_press = 2130837866;
  public static final int strom = 2130837867;
  public static final int sunny = 2130837868;
  public static final int switch_thumb_loction = 2130837869;
  public static final int switch_thumb_normal = 2130837870;
  public static final int switch_thumb_pressed = 2130837871;
  public static final int tape_bottom = 2130837872;
  public static final int tape_top = 2130837873;
  public static final int thumb = 2130837874;
  public static final int thunderrain = 2130837875;
  public static final int thunderrainsnow = 2130837876;
  public static final int thundersnow = 2130837877;
  public static final int thunderstorm = 2130837878;
  public static final int thunderstormsnow = 2130837879;
  public static final int title_bg = 2130837880;
  public static final int today_bg = 2130837881;
  public static final int triangle05 = 2130837882;
  public static final int triangle05_pressed = 2130837883;
  public static final int triangle05_states = 2130837884;
  public static final int triangle06 = 2130837885;
  public static final int triangle06_pressed = 2130837886;
  public static final int triangle06_states = 2130837887;
  /**
   * The txt_small run skips 53, so offsets from txt_small_49 stop matching the suffix after 52.
   * txt_small_49 + 4 is 2130837892, which is txt_small_54, not a 53.
   */
  public static final int txt_small_49 = 2130837888;
  public static final int txt_small_50 = 2130837889;
  public static final int txt_small_51 = 2130837890;
  public static final int txt_small_52 = 2130837891;
  public static final int txt_small_54 = 2130837892;
  public static final int txt_small_55 = 2130837893;
  public static final int txt_small_56 = 2130837894;
  public static final int txt_small_57 = 2130837895;
  public static final int txt_small_58 = 2130837896;
  public static final int txt_small_59 = 2130837897;
  public static final int ty_camera = 2130837898;
  public static final int ty_photo = 2130837899;
  public static final int ty_recond = 2130837900;
  public static final int umeng_common_gradient_green = 2130837901;
  public static final int umeng_common_gradient_orange = 2130837902;
  public static final int umeng_common_gradient_red = 2130837903;
  public static final int umeng_fb_arrow_right = 2130837904;
  public static final int umeng_fb_back_normal = 2130837905;
  public static final int umeng_fb_back_selected = 2130837906;
  public static final int umeng_fb_back_selector = 2130837907;
  public static final int umeng_fb_bar_bg = 2130837908;
  public static final int umeng_fb_btn_bg_selector = 2130837909;
  public static final int umeng_fb_conversation_bg = 2130837910;
  public static final int umeng_fb_gradient_green = 2130837911;
  public static final int umeng_fb_gradient_orange = 2130837912;
  public static final int umeng_fb_gray_frame = 2130837913;
  public static final int umeng_fb_list_item = 2130837914;
  public static final int umeng_fb_list_item_pressed = 2130837915;
  public static final int umeng_fb_list_item_selector = 2130837916;
  public static final int umeng_fb_logo = 2130837917;
  public static final int umeng_fb_point_new = 2130837918;
  public static final int umeng_fb_point_normal = 2130837919;
  public static final int umeng_fb_reply_left_bg = 2130837920;
  public static final int umeng_fb_reply_right_bg = 2130837921;
  public static final int umeng_fb_see_list_normal = 2130837922;
  public static final int umeng_fb_see_list_pressed = 2130837923;
  public static final int umeng_fb_see_list_selector = 2130837924;
  public static final int umeng_fb_statusbar_icon = 2130837925;
  public static final int umeng_fb_submit_selector = 2130837926;
  public static final int umeng_fb_tick_normal = 2130837927;
  public static final int umeng_fb_tick_selected = 2130837928;
  public static final int umeng_fb_tick_selector = 2130837929;
  public static final int umeng_fb_top_banner = 2130837930;
  public static final int umeng_fb_user_bubble = 2130837931;
  public static final int umeng_fb_write_normal = 2130837932;
  public static final int umeng_fb_write_pressed = 2130837933;
  public static final int umeng_fb_write_selector = 2130837934;
  public static final int unipay_pic_iconwrite = 2130837935;
  /**
   * unlock_ico_anim1 to unlock_ico_anim3 are consecutive, 2130837936 to 2130837938.
   * unlock_ico_anim_normal follows at 2130837939, so unlock_ico_anim1 + 3 lands on that image
   * rather than a fourth frame.
   */
  public static final int unlock_ico_anim1 = 2130837936;
  public static final int unlock_ico_anim2 = 2130837937;
  public static final int unlock_ico_anim3 = 2130837938;
  public static final int unlock_ico_anim_normal = 2130837939;
  public static final int unlock_ico_normal = 2130837940;
  public static final int unlock_ico_press = 2130837941;
  public static final int update_dialog_left_linearlayout_pressed = 2130837942;
  public static final int update_dialog_left_linearlayout_selector = 2130837943;
  public static final int update_dialog_leftt_linearlayout_normal = 2130837944;
  public static final int update_dialog_right_linearlayout_normal = 2130837945;
  public static final int update_dialog_right_linearlayout_pressed = 2130837946;
  public static final int update_dialog_right_linearlayout_selector = 2130837947;
  public static final int update_downloading = 2130837948;
  public static final int update_downloading_background = 2130837949;
  public static final int update_downloading_progress = 2130837950;
  public static final int us_pit = 2130837951;
  public static final int v2_close = 2130837952;
  public static final int v2_number_top = 2130837953;
  public static final int v5_float_open_bt = 2130837954;
  public static final int v5_float_window = 2130837955;
  public static final int wallpaper_select = 2130837956;
  public static final int water_nanny = 2130837957;
  public static final int water_tanslate = 2130837958;
  public static final int weather_unkown = 2130837959;
  public static final int welcome_bg = 2130837960;
  public static final int wheel_bg = 2130837961;
  public static final int wheel_left = 2130837962;
  public static final int wheel_right = 2130837963;
  public static final int wheel_small_left = 2130837964;
  public static final int wheel_small_right = 2130837965;
  public static final int wheel_val = 2130837966;
  public static final int worke_download = 2130837967;
  public static final int write_face_bg = 2130837968;
  public static final int write_more = 2130837969;
  public static final int write_more_hl = 2130837970;
  /**
   * trans and gray break the alphabetical order of the rest of the list. They take the last two
   * indices, 467 (0x7F0201D3) and 468 (0x7F0201D4).
   */
  public static final int trans = 2130837971;
  public static final int gray = 2130837972;
}
