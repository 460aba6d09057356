package com.zy.locker;

/**
 * All arrays share type 0x0c, and the entries run from 0 to 2.
 */
public final class R$array {
        /**
         * 本 地 推 广 数 据
         */
        public static final int local_title = 0x7f0c0000;
        public static final int local_content = 0x7f0c0001;
        /**
         * 选 择 分 享 类 型
         */
        public static final int select_type_content = 0x7f0c0002;
    }
