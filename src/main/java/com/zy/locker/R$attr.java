package com.zy.locker;

/**
 * Attribute IDs share type byte 0x01 and run one after another, in the order listed, from
 * 0x7f010000 to 0x7f010017.
 */
public final class R$attr {
        public static final int right_width = 0x7f010000;
        public static final int mode = 0x7f010001;
        public static final int viewAbove = 0x7f010002;
        public static final int viewBehind = 0x7f010003;
        public static final int behindOffset = 0x7f010004;
        public static final int behindWidth = 0x7f010005;
        public static final int behindScrollScale = 0x7f010006;
        public static final int touchModeAbove = 0x7f010007;
        public static final int touchModeBehind = 0x7f010008;

        /**
         * A new attribute takes the next free entry, 0x7f010018. Reusing a value makes two
         * attribute names resolve to one ID.
         */
        public static final int shadowDrawable = 0x7f010009;
        public static final int shadowWidth = 0x7f01000a;
        public static final int fadeEnabled = 0x7f01000b;
        public static final int fadeDegree = 0x7f01000c;
        public static final int selectorEnabled = 0x7f01000d;
        public static final int selectorDrawable = 0x7f01000e;
        /**
         * 指 定 控 件 长 宽 等 比 例
         */
        public static final int aspect = 0x7f01000f;
        public static final int line = 0x7f010010;
        public static final int btnNormal = 0x7f010011;
        public static final int btnTouched = 0x7f010012;

        /**
         * 绘 图 锁 Logo 样 式
         */
        public static final int circleNormal = 0x7f010013;
        public static final int circleGreen = 0x7f010014;
        public static final int circleRed = 0x7f010015;
        public static final int arrowGreenUp = 0x7f010016;
        public static final int arrowRedUp = 0x7f010017;
    }
