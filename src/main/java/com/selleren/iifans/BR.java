/*
 * Gives each bindable property name a small integer id; DataBinderMapperImpl's name table uses the
 * same numbers.
 */
package com.selleren.iifans;

public class BR {
  public static final int _all = 0;

  public static final int countryCode = 1;

  public static final int listener = 2;

  public static final int mainViewModel = 3;

  public static final int self = 4;

  public static final int timer = 5;

  public static final int viewModel = 6;
}
