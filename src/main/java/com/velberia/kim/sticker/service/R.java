package com.velberia.kim.sticker.service;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int fragment_fade_enter = 0x7f010040;

    public static int fragment_fade_exit = 0x7f010041;

    public static int fragment_fast_out_extra_slow_in = 0x7f010042;
  }

  public static final class attr {
    private attr() {}

    public static int alpha = 0x7f04003f;

    public static int font = 0x7f0402d2;

    public static int fontProviderAuthority = 0x7f0402d4;

    public static int fontProviderCerts = 0x7f0402d5;

    public static int fontProviderFetchStrategy = 0x7f0402d6;

    public static int fontProviderFetchTimeout = 0x7f0402d7;

    public static int fontProviderPackage = 0x7f0402d8;

    public static int fontProviderQuery = 0x7f0402d9;

    public static int fontStyle = 0x7f0402db;

    public static int fontVariationSettings = 0x7f0402dc;

    public static int fontWeight = 0x7f0402dd;

    public static int ttcIndex = 0x7f040763;
  }

  public static final class color {
    private color() {}

    public static int notification_action_color_filter = 0x7f060604;

    public static int notification_icon_bg_color = 0x7f060605;

    public static int ripple_material_light = 0x7f06062e;

    public static int secondary_text_default_material_light = 0x7f060667;
  }

  public static final class dimen {
    private dimen() {}

    public static int compat_button_inset_horizontal_material = 0x7f070075;

    public static int compat_button_inset_vertical_material = 0x7f070076;

    public static int compat_button_padding_horizontal_material = 0x7f070077;

    public static int compat_button_padding_vertical_material = 0x7f070078;

    public static int compat_control_corner_material = 0x7f070079;

    public static int compat_notification_large_icon_max_height = 0x7f07007a;

    public static int compat_notification_large_icon_max_width = 0x7f07007b;

    public static int notification_action_icon_size = 0x7f070488;

    public static int notification_action_text_size = 0x7f070489;

    public static int notification_big_circle_margin = 0x7f07048a;

    public static int notification_content_margin_start = 0x7f07048b;

    public static int notification_large_icon_height = 0x7f07048c;

    public static int notification_large_icon_width = 0x7f07048d;

    public static int notification_main_column_padding_top = 0x7f07048e;

    public static int notification_media_narrow_margin = 0x7f07048f;

    public static int notification_right_icon_size = 0x7f070490;

    public static int notification_right_side_padding_top = 0x7f070491;

    public static int notification_small_icon_background_padding = 0x7f070492;

    public static int notification_small_icon_size_as_large = 0x7f070493;

    public static int notification_subtext_size = 0x7f070494;

    public static int notification_top_pad = 0x7f070495;

    public static int notification_top_pad_large_text = 0x7f070496;
  }

  public static final class drawable {
    private drawable() {}

    public static int notification_action_background = 0x7f080b1b;

    public static int notification_bg = 0x7f080b1c;

    public static int notification_bg_low = 0x7f080b1d;

    public static int notification_bg_low_normal = 0x7f080b1e;

    public static int notification_bg_low_pressed = 0x7f080b1f;

    public static int notification_bg_normal = 0x7f080b20;

    public static int notification_bg_normal_pressed = 0x7f080b21;

    public static int notification_icon_background = 0x7f080b22;

    public static int notification_template_icon_bg = 0x7f080b24;

    public static int notification_template_icon_low_bg = 0x7f080b25;

    public static int notification_tile_bg = 0x7f080b26;

    public static int notify_panel_notification_icon_bg = 0x7f080b27;
  }

  public static final class id {
    private id() {}

    public static int accessibility_action_clickable_span = 0x7f0a002d;

    public static int accessibility_custom_action_0 = 0x7f0a002f;

    public static int accessibility_custom_action_1 = 0x7f0a0030;

    public static int accessibility_custom_action_10 = 0x7f0a0031;

    public static int accessibility_custom_action_11 = 0x7f0a0032;

    public static int accessibility_custom_action_12 = 0x7f0a0033;

    public static int accessibility_custom_action_13 = 0x7f0a0034;

    public static int accessibility_custom_action_14 = 0x7f0a0035;

    public static int accessibility_custom_action_15 = 0x7f0a0036;

    public static int accessibility_custom_action_16 = 0x7f0a0037;

    public static int accessibility_custom_action_17 = 0x7f0a0038;

    public static int accessibility_custom_action_18 = 0x7f0a0039;

    public static int accessibility_custom_action_19 = 0x7f0a003a;

    public static int accessibility_custom_action_2 = 0x7f0a003b;

    public static int accessibility_custom_action_20 = 0x7f0a003c;

    public static int accessibility_custom_action_21 = 0x7f0a003d;

    public static int accessibility_custom_action_22 = 0x7f0a003e;

    public static int accessibility_custom_action_23 = 0x7f0a003f;

    public static int accessibility_custom_action_24 = 0x7f0a0040;

    public static int accessibility_custom_action_25 = 0x7f0a0041;

    public static int accessibility_custom_action_26 = 0x7f0a0042;

    public static int accessibility_custom_action_27 = 0x7f0a0043;

    public static int accessibility_custom_action_28 = 0x7f0a0044;

    public static int accessibility_custom_action_29 = 0x7f0a0045;

    public static int accessibility_custom_action_3 = 0x7f0a0046;

    public static int accessibility_custom_action_30 = 0x7f0a0047;

    public static int accessibility_custom_action_31 = 0x7f0a0048;

    public static int accessibility_custom_action_4 = 0x7f0a0049;

    public static int accessibility_custom_action_5 = 0x7f0a004a;

    public static int accessibility_custom_action_6 = 0x7f0a004b;

    public static int accessibility_custom_action_7 = 0x7f0a004c;

    public static int accessibility_custom_action_8 = 0x7f0a004d;

    public static int accessibility_custom_action_9 = 0x7f0a004e;

    public static int action_container = 0x7f0a0065;

    public static int action_divider = 0x7f0a0067;

    public static int action_image = 0x7f0a0069;

    public static int action_text = 0x7f0a0074;

    public static int actions = 0x7f0a0076;

    public static int async = 0x7f0a00ba;

    public static int blocking = 0x7f0a00f3;

    public static int chronometer = 0x7f0a01a7;

    public static int dialog_button = 0x7f0a029c;

    public static int forever = 0x7f0a051d;

    public static int fragment_container_view_tag = 0x7f0a0527;

    public static int icon = 0x7f0a0590;

    public static int icon_group = 0x7f0a0595;

    public static int info = 0x7f0a05b7;

    public static int italic = 0x7f0a05c3;

    public static int line1 = 0x7f0a073d;

    public static int line3 = 0x7f0a073e;

    public static int normal = 0x7f0a086e;

    public static int notification_background = 0x7f0a087f;

    public static int notification_main_column = 0x7f0a0880;

    public static int notification_main_column_container = 0x7f0a0881;

    public static int right_icon = 0x7f0a094a;

    public static int right_side = 0x7f0a094b;

    public static int tag_accessibility_actions = 0x7f0a0ad2;

    public static int tag_accessibility_clickable_spans = 0x7f0a0ad3;

    public static int tag_accessibility_heading = 0x7f0a0ad4;

    public static int tag_accessibility_pane_title = 0x7f0a0ad5;

    public static int tag_screen_reader_focusable = 0x7f0a0aeb;

    public static int tag_transition_group = 0x7f0a0aed;

    public static int tag_unhandled_key_event_manager = 0x7f0a0aee;

    public static int tag_unhandled_key_listeners = 0x7f0a0aef;

    public static int text = 0x7f0a0af7;

    public static int text2 = 0x7f0a0af9;

    public static int time = 0x7f0a0b1a;

    public static int title = 0x7f0a0b22;

    public static int visible_removing_fragment_view_tag = 0x7f0a0d51;
  }

  public static final class integer {
    private integer() {}

    public static int status_bar_notification_info_maxnum = 0x7f0b004e;
  }

  public static final class layout {
    private layout() {}

    public static int custom_dialog = 0x7f0d0080;

    public static int notification_action = 0x7f0d0344;

    public static int notification_action_tombstone = 0x7f0d0345;

    public static int notification_template_custom_big = 0x7f0d034c;

    public static int notification_template_icon_group = 0x7f0d034d;

    public static int notification_template_part_chronometer = 0x7f0d0351;

    public static int notification_template_part_time = 0x7f0d0352;
  }

  public static final class string {
    private string() {}

    public static int status_bar_notification_info_overflow = 0x7f140c78;
  }

  public static final class style {
    private style() {}

    public static int TextAppearance_Compat_Notification = 0x7f15023b;

    public static int TextAppearance_Compat_Notification_Info = 0x7f15023c;

    public static int TextAppearance_Compat_Notification_Line2 = 0x7f15023e;

    public static int TextAppearance_Compat_Notification_Time = 0x7f150241;

    public static int TextAppearance_Compat_Notification_Title = 0x7f150243;

    public static int Widget_Compat_NotificationActionContainer = 0x7f1503df;

    public static int Widget_Compat_NotificationActionText = 0x7f1503e0;
  }

  public static final class styleable {
    private styleable() {}

    public static int ColorStateListItem_alpha = 3;

    public static int ColorStateListItem_android_alpha = 1;

    public static int ColorStateListItem_android_color = 0;

    public static int ColorStateListItem_android_lStar = 2;

    public static int ColorStateListItem_lStar = 4;

    public static int FontFamilyFont_android_font = 0;

    public static int FontFamilyFont_android_fontStyle = 2;

    public static int FontFamilyFont_android_fontVariationSettings = 4;

    public static int FontFamilyFont_android_fontWeight = 1;

    public static int FontFamilyFont_android_ttcIndex = 3;

    public static int FontFamilyFont_font = 5;

    public static int FontFamilyFont_fontStyle = 6;

    public static int FontFamilyFont_fontVariationSettings = 7;

    public static int FontFamilyFont_fontWeight = 8;

    public static int FontFamilyFont_ttcIndex = 9;

    public static int FontFamily_fontProviderAuthority = 0;

    public static int FontFamily_fontProviderCerts = 1;

    public static int FontFamily_fontProviderFetchStrategy = 2;

    public static int FontFamily_fontProviderFetchTimeout = 3;

    public static int FontFamily_fontProviderPackage = 4;

    public static int FontFamily_fontProviderQuery = 5;

    public static int FontFamily_fontProviderSystemFontFamily = 6;

    public static int FragmentContainerView_android_name = 0;

    public static int FragmentContainerView_android_tag = 1;

    public static int Fragment_android_id = 1;

    public static int Fragment_android_name = 0;

    public static int Fragment_android_tag = 2;

    public static int GradientColorItem_android_color = 0;

    public static int GradientColorItem_android_offset = 1;

    public static int GradientColor_android_centerColor = 7;

    public static int GradientColor_android_centerX = 3;

    public static int GradientColor_android_centerY = 4;

    public static int GradientColor_android_endColor = 1;

    public static int GradientColor_android_endX = 10;

    public static int GradientColor_android_endY = 11;

    public static int GradientColor_android_gradientRadius = 5;

    public static int GradientColor_android_startColor = 0;

    public static int GradientColor_android_startX = 8;

    public static int GradientColor_android_startY = 9;

    public static int GradientColor_android_tileMode = 6;

    public static int GradientColor_android_type = 2;

    public static int[] ColorStateListItem = new int[] {
      16843173, 16843551, 16844359, 2130968639, 2130969486
    };

    public static int[] FontFamily = new int[] {
      2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306
    };

    public static int[] FontFamilyFont = new int[] {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130969298, 2130969307, 2130969308, 2130969309, 2130970467
    };

    public static int[] Fragment = new int[] {
      16842755, 16842960, 16842961
    };

    public static int[] FragmentContainerView = new int[] {
      16842755, 16842961
    };

    public static int[] GradientColor = new int[] {
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };

    public static int[] GradientColorItem = new int[] {
      16843173, 16844052
    };
  }
}
