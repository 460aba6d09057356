package com.zy.locker;

public final class R$integer
{
  /**
   * 2131427328 is 0x7F0B0000: type byte 0x0B, entry index 0.
   */
  public static final int num_cols = 2131427328;
}
