package com.norvavio.woa.sdk.imagecore;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fragment_fast_out_extra_slow_in = 2130772034;

        private anim() {
        }
    }

    public static final class animator {
        public static int fragment_close_enter = 2130837507;
        public static int fragment_close_exit = 2130837508;
        public static int fragment_fade_enter = 2130837509;
        public static int fragment_fade_exit = 2130837510;
        public static int fragment_open_enter = 2130837511;
        public static int fragment_open_exit = 2130837512;

        private animator() {
        }
    }

    public static final class attr {
        public static int alpha = 2130968639;
        public static int font = 2130969298;
        public static int fontProviderAuthority = 2130969300;
        public static int fontProviderCerts = 2130969301;
        public static int fontProviderFetchStrategy = 2130969302;
        public static int fontProviderFetchTimeout = 2130969303;
        public static int fontProviderPackage = 2130969304;
        public static int fontProviderQuery = 2130969305;
        public static int fontStyle = 2130969307;
        public static int fontVariationSettings = 2130969308;
        public static int fontWeight = 2130969309;
        public static int ttcIndex = 2130970467;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131101188;
        public static int notification_icon_bg_color = 2131101189;
        public static int ripple_material_light = 2131101230;
        public static int secondary_text_default_material_light = 2131101287;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165301;
        public static int compat_button_inset_vertical_material = 2131165302;
        public static int compat_button_padding_horizontal_material = 2131165303;
        public static int compat_button_padding_vertical_material = 2131165304;
        public static int compat_control_corner_material = 2131165305;
        public static int compat_notification_large_icon_max_height = 2131165306;
        public static int compat_notification_large_icon_max_width = 2131165307;
        public static int notification_action_icon_size = 2131166344;
        public static int notification_action_text_size = 2131166345;
        public static int notification_big_circle_margin = 2131166346;
        public static int notification_content_margin_start = 2131166347;
        public static int notification_large_icon_height = 2131166348;
        public static int notification_large_icon_width = 2131166349;
        public static int notification_main_column_padding_top = 2131166350;
        public static int notification_media_narrow_margin = 2131166351;
        public static int notification_right_icon_size = 2131166352;
        public static int notification_right_side_padding_top = 2131166353;
        public static int notification_small_icon_background_padding = 2131166354;
        public static int notification_small_icon_size_as_large = 2131166355;
        public static int notification_subtext_size = 2131166356;
        public static int notification_top_pad = 2131166357;
        public static int notification_top_pad_large_text = 2131166358;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131233563;
        public static int notification_bg = 2131233564;
        public static int notification_bg_low = 2131233565;
        public static int notification_bg_low_normal = 2131233566;
        public static int notification_bg_low_pressed = 2131233567;
        public static int notification_bg_normal = 2131233568;
        public static int notification_bg_normal_pressed = 2131233569;
        public static int notification_icon_background = 2131233570;
        public static int notification_template_icon_bg = 2131233572;
        public static int notification_template_icon_low_bg = 2131233573;
        public static int notification_tile_bg = 2131233574;
        public static int notify_panel_notification_icon_bg = 2131233575;

        private drawable() {
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131361837;
        public static int accessibility_custom_action_0 = 2131361839;
        public static int accessibility_custom_action_1 = 2131361840;
        public static int accessibility_custom_action_10 = 2131361841;
        public static int accessibility_custom_action_11 = 2131361842;
        public static int accessibility_custom_action_12 = 2131361843;
        public static int accessibility_custom_action_13 = 2131361844;
        public static int accessibility_custom_action_14 = 2131361845;
        public static int accessibility_custom_action_15 = 2131361846;
        public static int accessibility_custom_action_16 = 2131361847;
        public static int accessibility_custom_action_17 = 2131361848;
        public static int accessibility_custom_action_18 = 2131361849;
        public static int accessibility_custom_action_19 = 2131361850;
        public static int accessibility_custom_action_2 = 2131361851;
        public static int accessibility_custom_action_20 = 2131361852;
        public static int accessibility_custom_action_21 = 2131361853;
        public static int accessibility_custom_action_22 = 2131361854;
        public static int accessibility_custom_action_23 = 2131361855;
        public static int accessibility_custom_action_24 = 2131361856;
        public static int accessibility_custom_action_25 = 2131361857;
        public static int accessibility_custom_action_26 = 2131361858;
        public static int accessibility_custom_action_27 = 2131361859;
        public static int accessibility_custom_action_28 = 2131361860;
        public static int accessibility_custom_action_29 = 2131361861;
        public static int accessibility_custom_action_3 = 2131361862;
        public static int accessibility_custom_action_30 = 2131361863;
        public static int accessibility_custom_action_31 = 2131361864;
        public static int accessibility_custom_action_4 = 2131361865;
        public static int accessibility_custom_action_5 = 2131361866;
        public static int accessibility_custom_action_6 = 2131361867;
        public static int accessibility_custom_action_7 = 2131361868;
        public static int accessibility_custom_action_8 = 2131361869;
        public static int accessibility_custom_action_9 = 2131361870;
        public static int action_container = 2131361893;
        public static int action_divider = 2131361895;
        public static int action_image = 2131361897;
        public static int action_text = 2131361908;
        public static int actions = 2131361910;
        public static int async = 2131361978;
        public static int blocking = 2131362035;
        public static int chronometer = 2131362215;
        public static int dialog_button = 2131362460;
        public static int forever = 2131363101;
        public static int fragment_container_view_tag = 2131363111;
        public static int icon = 2131363216;
        public static int icon_group = 2131363221;
        public static int info = 2131363255;
        public static int italic = 2131363267;
        public static int line1 = 2131363645;
        public static int line3 = 2131363646;
        public static int normal = 2131363950;
        public static int notification_background = 2131363967;
        public static int notification_main_column = 2131363968;
        public static int notification_main_column_container = 2131363969;
        public static int right_icon = 2131364170;
        public static int right_side = 2131364171;
        public static int special_effects_controller_view_tag = 2131364462;
        public static int tag_accessibility_actions = 2131364562;
        public static int tag_accessibility_clickable_spans = 2131364563;
        public static int tag_accessibility_heading = 2131364564;
        public static int tag_accessibility_pane_title = 2131364565;
        public static int tag_screen_reader_focusable = 2131364587;
        public static int tag_transition_group = 2131364589;
        public static int tag_unhandled_key_event_manager = 2131364590;
        public static int tag_unhandled_key_listeners = 2131364591;
        public static int text = 2131364599;
        public static int text2 = 2131364601;
        public static int time = 2131364634;
        public static int title = 2131364642;
        public static int view_tree_lifecycle_owner = 2131365192;
        public static int view_tree_saved_state_registry_owner = 2131365194;
        public static int view_tree_view_model_store_owner = 2131365195;
        public static int visible_removing_fragment_view_tag = 2131365201;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427406;

        private integer() {
        }
    }

    public static final class layout {
        public static int custom_dialog = 2131558528;
        public static int notification_action = 2131559236;
        public static int notification_action_tombstone = 2131559237;
        public static int notification_template_custom_big = 2131559244;
        public static int notification_template_icon_group = 2131559245;
        public static int notification_template_part_chronometer = 2131559249;
        public static int notification_template_part_time = 2131559250;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2132020344;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132083259;
        public static int TextAppearance_Compat_Notification_Info = 2132083260;
        public static int TextAppearance_Compat_Notification_Line2 = 2132083262;
        public static int TextAppearance_Compat_Notification_Time = 2132083265;
        public static int TextAppearance_Compat_Notification_Title = 2132083267;
        public static int Widget_Compat_NotificationActionContainer = 2132083679;
        public static int Widget_Compat_NotificationActionText = 2132083680;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968639, 2130969486};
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
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969298, 2130969307,
                2130969308, 2130969309, 2130970467};
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int FontFamily_fontProviderSystemFontFamily = 6;
        public static int[] FontFamily = {2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305,
                2130969306};
        public static int FragmentContainerView_android_name = 0;
        public static int FragmentContainerView_android_tag = 1;
        public static int[] FragmentContainerView = {16842755, 16842961};
        public static int Fragment_android_id = 1;
        public static int Fragment_android_name = 0;
        public static int Fragment_android_tag = 2;
        public static int[] Fragment = {16842755, 16842960, 16842961};
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int[] GradientColorItem = {16843173, 16844052};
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
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};

        private styleable() {
        }
    }
}
