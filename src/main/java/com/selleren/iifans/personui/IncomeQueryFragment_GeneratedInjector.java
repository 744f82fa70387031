package com.selleren.iifans.personui;

/**
 * Single injection hook for IncomeQueryFragment; implementers populate its injected members.
 */
public interface IncomeQueryFragment_GeneratedInjector {
  void injectIncomeQueryFragment(IncomeQueryFragment incomeQueryFragment);
}
