package com.zy.locker;

/**
 * Colors share type 0x08. The list is not in ID order: text_gray is 0x7f08000e, yet it comes
 * before blue at 0x7f080006. Only the value decides which color a name loads, so reordering the
 * lines changes nothing.
 */
public final class R$color {

        /**
         * ******* 字 体 ********
         */
        public static final int text_gray = 0x7f08000e;
        /**
         * Together the constants use every entry from 0x00 to 0x4c exactly once (77 colors), so a
         * new color takes 0x7f08004d.
         */
        public static final int blue = 0x7f080006;
        public static final int green = 0x7f080007;

        /**
         * finish_btn_color and transparent sit at 0x29 and 0x27, away from their neighbours in the
         * list. Grouping in the file carries no meaning.
         */
        public static final int finish_btn_color = 0x7f080029;
        public static final int transparent = 0x7f080027;

        /**
         * If a value here differs from the packaged resource table, the lookup gets a different
         * resource or throws Resources.NotFoundException.
         */
        public static final int alpha_00 = 0x7f080003;
        public static final int black = 0x7f080005;
        public static final int button_pick_fray = 0x7f08002e;
        public static final int button_pick_gray = 0x7f08002d;
        public static final int button_pick_normal = 0x7f08002c;
        public static final int button_pick_pressed = 0x7f08002b;
        public static final int calendar_gray = 0x7f080028;
        public static final int calender_green = 0x7f080011;
        public static final int color_hei_8 = 0x7f080010;
        public static final int common_bg = 0x7f080012;
        public static final int common_blue = 0x7f080013;
        public static final int common_blue_press = 0x7f080014;
        public static final int common_gray = 0x7f080015;
        public static final int common_white = 0x7f080019;
        public static final int dimgrey = 0x7f080016;
        public static final int dismissTime_background = 0x7f080044;
        public static final int dismissTime_share = 0x7f080045;
        public static final int dismissTime_share_click = 0x7f080046;
        public static final int float_window_small_bg = 0x7f08002f;
        public static final int floralwhite = 0x7f080017;
        public static final int gesture_background = 0x7f08000f;
        public static final int gray = 0x7f080018;
        public static final int grey = 0x7f080002;
        public static final int guid_step_explain_color = 0x7f08001f;
        public static final int interest_bg = 0x7f080049;
        public static final int item_color = 0x7f08001b;
        public static final int item_pressed_color = 0x7f08001a;
        public static final int joke_text_color = 0x7f08001d;
        public static final int layout_title_color = 0x7f080023;
        public static final int light_gray = 0x7f080034;
        public static final int line_vertical = 0x7f080009;
        public static final int menu_rl_nomarl = 0x7f080035;
        public static final int menu_rl_pressed = 0x7f080036;
        public static final int menubackground = 0x7f080033;
        public static final int menubackgroung = 0x7f080031;
        public static final int music_blue_dvi = 0x7f080037;
        public static final int music_blue_ground = 0x7f080039;
        public static final int music_blue_tv = 0x7f080038;
        public static final int noti_grey = 0x7f080030;
        public static final int orange = 0x7f08000d;
        public static final int orange2 = 0x7f08000b;
        public static final int orange3 = 0x7f08000c;
        public static final int pale_green = 0x7f080000;
        public static final int red = 0x7f080001;
        public static final int share_btn_text = 0x7f08004a;
        /**
         * skin_color1 to skin_color10 hold IDs 0x7f08003a to 0x7f080043 in numeric order, even
         * though skin_color10 is listed second.
         */
        public static final int skin_color1 = 0x7f08003a;
        public static final int skin_color10 = 0x7f080043;
        public static final int skin_color2 = 0x7f08003b;
        public static final int skin_color3 = 0x7f08003c;
        public static final int skin_color4 = 0x7f08003d;
        public static final int skin_color5 = 0x7f08003e;
        public static final int skin_color6 = 0x7f08003f;
        public static final int skin_color7 = 0x7f080040;
        public static final int skin_color8 = 0x7f080041;
        public static final int skin_color9 = 0x7f080042;
        public static final int tab_text_color_selector = 0x7f08004b;
        public static final int text_selector = 0x7f08004c;
        public static final int translucency = 0x7f08002a;
        public static final int transparent_black = 0x7f080004;
        public static final int tv_menuColor = 0x7f080032;
        public static final int umeng_fb_color_btn_normal = 0x7f080048;
        public static final int umeng_fb_color_btn_pressed = 0x7f080047;
        public static final int update_dialog_title_color = 0x7f08001e;
        public static final int v5_setting_color = 0x7f080026;
        public static final int v5_text_color = 0x7f080025;
        public static final int v5_title_color = 0x7f080024;
        public static final int wallpaper_custom_bg_color = 0x7f080021;
        public static final int wallpaper_custom_color = 0x7f080020;
        public static final int wallpaper_custom_title_color = 0x7f080022;
        public static final int weahter_line_color = 0x7f08001c;
        public static final int white = 0x7f08000a;
        public static final int yellow = 0x7f080008;
    }
