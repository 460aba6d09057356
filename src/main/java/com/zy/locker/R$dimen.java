package com.zy.locker;

/**
 * Dimensions share type 0x0a with entries 0 to 6, so a new one takes 0x7f0a0007.
 */
public final class R$dimen {
        /**
         * Default screen margins, per the Android Design guidelines.
         */
        public static final int activity_horizontal_margin = 0x7f0a0000;
        public static final int activity_vertical_margin = 0x7f0a0001;
        public static final int activity_vertical_margin2 = 0x7f0a0002;
        public static final int text_size = 0x7f0a0003;
        public static final int slidingmenu_offset = 0x7f0a0004;
        public static final int list_padding = 0x7f0a0005;
        public static final int shadow_width = 0x7f0a0006;

    }
