package com.zy.locker;

/**
 * Android resource IDs have the form 0xPPTTEEEE: push_bottom_in is 0x7f040007, which is package
 * 0x7f, type 0x04, entry 7. Every constant here shares type 0x04, and the entries run from 0 to
 * 0x14 with no gaps.
 */
public final class R$anim {
		 /**
         * v5 dialog动画
         */
        public static final int dialog_enter = 0x7f040000;
        public static final int dialog_exit = 0x7f040001;
        /**
         * 下 方 指 示 符
         */
        public static final int indication_anim = 0x7f040002;
        /**
         * 列 表 动 画 速 度
         */
        public static final int interpolator_cycle = 0x7f040003;
        /**
         * 列 表 项 动 画
         */
        public static final int item_anim = 0x7f040004;
        /**
         * 音乐跳动动画
         */
        public static final int music_playing = 0x7f040005;
        /**
         * 主 界 面 进 入
         */
        public static final int nine_locker_activity_in = 0x7f040006;

        public static final int push_bottom_in = 0x7f040007;
        public static final int push_bottom_out = 0x7f040008;
        public static final int push_top_in = 0x7f040009;
        public static final int push_top_out = 0x7f04000a;
        public static final int rotate_anim = 0x7f04000b;
        /**
         * ************ 抖 动 图 片 动 画
         * ********************
         */
        public static final int shake = 0x7f04000c;
        public static final int shake_x = 0x7f04000d;
        public static final int shake_y = 0x7f04000e;
        /**
         * Each ID must stay unique, because two names with one value would load the same
         * animation.
         */
        public static final int umeng_fb_slide_in_from_left = 0x7f04000f;
        public static final int umeng_fb_slide_in_from_right = 0x7f040010;
        public static final int umeng_fb_slide_out_from_left = 0x7f040011;
        public static final int umeng_fb_slide_out_from_right = 0x7f040012;
        /**
         * 上 箭 头 动 画
         */
        public static final int unlock_ico_anim = 0x7f040013;
        /**
         * 下 拉 刷 新 动 画
         */
        public static final int update_anim = 0x7f040014;
    }
