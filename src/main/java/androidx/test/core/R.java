package androidx.test.core;

public final class R {
  private R() {}

  public static final class style {
    public static final int InstrumentationActivityInvokerBootstrapActivityTheme = 0x7f1200f8;
    public static final int InstrumentationActivityInvokerEmptyActivityTheme = 0x7f1200f9;
    public static final int InstrumentationActivityInvokerFloatingActivityTheme = 0x7f1200fa;

    private style() {}
  }
}
