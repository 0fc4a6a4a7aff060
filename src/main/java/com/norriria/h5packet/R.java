package com.norriria.h5packet;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int colorAccent = 0x7f040026;
    public static final int colorPrimary = 0x7f040027;
    public static final int colorPrimaryDark = 0x7f040028;
  }

  public static final class dimen {
    private dimen() {}

    public static final int fab_margin = 0x7f050057;
  }

  public static final class drawable {
    private drawable() {}

    public static final int h5_loading = 0x7f06005e;
    public static final int layout_background = 0x7f06005f;
    public static final int shape_bottom_sheet = 0x7f06006c;
  }

  public static final class id {
    private id() {}

    public static final int bst_title = 0x7f070041;
    public static final int btn_allow = 0x7f070042;
    public static final int btn_cancel = 0x7f070043;
    public static final int content_wrap = 0x7f07004c;
    public static final int float_liearLayout = 0x7f070057;
    public static final int float_webview_new = 0x7f070058;
    public static final int floating_menu_div = 0x7f070059;
    public static final int img_loading = 0x7f070062;
    public static final int layout_p = 0x7f070066;
    public static final int statusbarutil_fake_status_bar_view = 0x7f070094;
    public static final int statusbarutil_translucent_view = 0x7f070095;
    public static final int webview = 0x7f0700af;
    public static final int webview_p = 0x7f0700b0;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0a001c;
    public static final int float_webview = 0x7f0a001e;
    public static final int float_webview_new = 0x7f0a001f;
    public static final int floating_menu = 0x7f0a0020;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0b0000;
    public static final int ic_launcher_round = 0x7f0b0001;
    public static final int xxx1 = 0x7f0b0002;
    public static final int xxx2 = 0x7f0b0003;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f0c001b;
    public static final int title_activity_main = 0x7f0c001e;
  }

  public static final class xml {
    private xml() {}

    public static final int network_security_config = 0x7f0f0000;
  }
}
