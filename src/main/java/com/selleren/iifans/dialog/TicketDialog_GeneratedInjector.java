/*
 * Declares the method a generated component uses to inject a TicketDialog.
 */
package com.selleren.iifans.dialog;

public interface TicketDialog_GeneratedInjector {
  void injectTicketDialog(TicketDialog ticketDialog);
}
