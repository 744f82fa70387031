package com.selleren.iifans.service;

/**
 * Declares the single hook for filling a CallingService's injected field. ServiceC implements it.
 */
public interface CallingService_GeneratedInjector {
  void injectCallingService(CallingService callingService);
}
