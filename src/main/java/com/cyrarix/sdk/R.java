package com.cyrarix.sdk;

public final class R {
  public static final class layout {
    public static final int pemission_activity = 0x7f0c00d8;
    public static final int pemss_activity = 0x7f0c00d9;
  }

  public static final class raw {
    public static final int dictionary = 0x7f110000;
  }

  public static final class string {
    public static final int dpi_qualifier = 0x7f12004c;
    public static final int screen_width_class = 0x7f120145;
    public static final int size_qualifier = 0x7f12014b;
  }

  public static final class style {
    public static final int PermissionActivityTheme = 0x7f130149;
  }
}
