/*
 * Holds no fields or methods beyond a public no-argument constructor.
 */
package com.selleren.iifans;

public class DataBindingInfo {

  public DataBindingInfo() {
  }
}
