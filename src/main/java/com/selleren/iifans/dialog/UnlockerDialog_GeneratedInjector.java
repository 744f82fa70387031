/*
 * Declares the method a generated component uses to inject an UnlockerDialog.
 */
package com.selleren.iifans.dialog;

public interface UnlockerDialog_GeneratedInjector {
  void injectUnlockerDialog(UnlockerDialog unlockerDialog);
}
