package cn.edu.elvevel.taskcenter;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int anim_message_in = 2130771982;

        public static int anim_message_out = 2130771983;
    }

    public static final class array {
        private array() {}

        public static int chinese_week_string_array = 2130903044;
    }

    public static final class attr {
        private attr() {}

        public static int content_color_1 = 2130969008;

        public static int content_color_2 = 2130969009;

        public static int content_color_3 = 2130969010;

        public static int content_text_size = 2130969011;

        public static int row_height = 2130969999;

        public static int sb_background = 2130970002;

        public static int sb_border_width = 2130970003;

        public static int sb_button_color = 2130970004;

        public static int sb_checked = 2130970005;

        public static int sb_checked_color = 2130970006;

        public static int sb_checkline_color = 2130970007;

        public static int sb_checkline_width = 2130970008;

        public static int sb_effect_duration = 2130970009;

        public static int sb_enable_effect = 2130970010;

        public static int sb_shadow_color = 2130970011;

        public static int sb_shadow_effect = 2130970012;

        public static int sb_shadow_offset = 2130970013;

        public static int sb_shadow_radius = 2130970014;

        public static int sb_show_indicator = 2130970015;

        public static int sb_uncheck_color = 2130970016;

        public static int sb_uncheckcircle_color = 2130970017;

        public static int sb_uncheckcircle_radius = 2130970018;

        public static int sb_uncheckcircle_width = 2130970019;

        public static int title_text_color = 2130970421;

        public static int title_text_size = 2130970422;
    }

    public static final class color {
        private color() {}

        public static int anWhite = 2131099682;

        public static int app_primary = 2131099685;

        public static int black = 2131099694;

        public static int black_dark = 2131099703;

        public static int blue_default1 = 2131099704;

        public static int colorLightGray = 2131099757;

        public static int colorTextBlack = 2131099760;

        public static int colorTextGray = 2131099762;

        public static int colorTextGrayDark = 2131099763;

        public static int colorTextWhite = 2131099766;

        public static int colorWhite = 2131099767;

        public static int darkBlue = 2131099816;

        public static int dark_black_line = 2131099817;

        public static int dark_default = 2131099818;

        public static int gray_back = 2131099900;

        public static int gray_black = 2131099901;

        public static int home_comm_item_line = 2131099913;

        public static int home_comm_item_text1 = 2131099914;

        public static int home_comm_item_text3 = 2131099915;

        public static int home_comm_line_bg = 2131099916;

        public static int home_comm_task_item_text1 = 2131099917;

        public static int home_comm_text_blue = 2131099918;

        public static int home_eightBlack = 2131099919;

        public static int light_blue_200 = 2131100476;

        public static int light_blue_50 = 2131100477;

        public static int light_blue_600 = 2131100478;

        public static int light_blue_900 = 2131100479;

        public static int newDarkBlue = 2131101186;

        public static int newGrayBlack = 2131101187;

        public static int page_button_titleDark = 2131101191;

        public static int purple_200 = 2131101225;

        public static int purple_500 = 2131101226;

        public static int purple_700 = 2131101227;

        public static int red_default = 2131101228;

        public static int selector_foreground_tint = 2131101290;

        public static int selector_text_enable_disabled = 2131101291;

        public static int selector_text_enabled_disabled = 2131101292;

        public static int selector_text_gray_blue = 2131101293;

        public static int success_color = 2131101295;

        public static int teal_200 = 2131101302;

        public static int teal_700 = 2131101303;

        public static int text_blue = 2131101304;

        public static int text_disabled = 2131101307;

        public static int text_gray = 2131101308;

        public static int text_hint = 2131101309;

        public static int text_normal = 2131101310;

        public static int transparent = 2131101314;

        public static int transparent_half = 2131101315;

        public static int white = 2131101356;
    }

    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 2131165265;

        public static int activity_vertical_margin = 2131165266;
    }

    public static final class drawable {
        private drawable() {}

        public static int app_logo = 2131230978;

        public static int apps_list_item_shape = 2131230985;

        public static int apps_rowsearch_shape = 2131230987;

        public static int banner_moren = 2131231059;

        public static int bg_mine_title = 2131231101;

        public static int bg_ripple = 2131231104;

        public static int bg_ripple_8dp = 2131231105;

        public static int bg_ripple_bottom_8 = 2131231106;

        public static int bg_ripple_top_8 = 2131231107;

        public static int bg_ripple_white_8 = 2131231108;

        public static int bg_svg_empty = 2131231124;

        public static int fyplugin_delete = 2131232270;

        public static int ic_action_name = 2131232396;

        public static int ic_arrow_down = 2131232400;

        public static int ic_bot = 2131232428;

        public static int ic_category_default = 2131232437;

        public static int ic_check_blue = 2131232440;

        public static int ic_collect_add_disabled = 2131232452;

        public static int ic_collect_add_enabled = 2131232453;

        public static int ic_collect_default = 2131232454;

        public static int ic_collect_more = 2131232455;

        public static int ic_dashboard_black_24dp = 2131232487;

        public static int ic_default_head_female = 2131232488;

        public static int ic_default_head_male = 2131232489;

        public static int ic_entryid = 2131232497;

        public static int ic_home_app = 2131232507;

        public static int ic_home_app_pressed = 2131232508;

        public static int ic_home_black_24dp = 2131232509;

        public static int ic_home_contacts = 2131232510;

        public static int ic_home_contacts_pressed = 2131232511;

        public static int ic_home_document = 2131232512;

        public static int ic_home_document_pressed = 2131232513;

        public static int ic_home_message = 2131232516;

        public static int ic_home_message_preseed = 2131232517;

        public static int ic_launcher_background = 2131232520;

        public static int ic_launcher_foreground = 2131232521;

        public static int ic_mine = 2131232531;

        public static int ic_nav_home = 2131232537;

        public static int ic_nav_home_checked = 2131232538;

        public static int ic_nav_message = 2131232539;

        public static int ic_nav_message_checked = 2131232540;

        public static int ic_nav_mine = 2131232541;

        public static int ic_nav_mine_checked = 2131232542;

        public static int ic_nav_process = 2131232543;

        public static int ic_nav_process_checked = 2131232544;

        public static int ic_nav_schedule = 2131232545;

        public static int ic_nav_schedule_checked = 2131232546;

        public static int ic_notifications_black_24dp = 2131232549;

        public static int ic_process_filter_checked = 2131232561;

        public static int ic_process_filter_unchecked = 2131232562;

        public static int ic_right = 2131232567;

        public static int ic_scan = 2131232570;

        public static int ic_search = 2131232577;

        public static int ic_sort = 2131232593;

        public static int ic_success_green = 2131232595;

        public static int ic_svg_about = 2131232596;

        public static int ic_svg_back = 2131232597;

        public static int ic_svg_calendar_check = 2131232598;

        public static int ic_svg_clear = 2131232599;

        public static int ic_svg_close = 2131232600;

        public static int ic_svg_dev = 2131232601;

        public static int ic_svg_doing_purple = 2131232602;

        public static int ic_svg_done_green = 2131232603;

        public static int ic_svg_empty = 2131232604;

        public static int ic_svg_expand = 2131232605;

        public static int ic_svg_finance = 2131232606;

        public static int ic_svg_font_setting = 2131232607;

        public static int ic_svg_hr = 2131232608;

        public static int ic_svg_person_small = 2131232609;

        public static int ic_svg_phonebook = 2131232610;

        public static int ic_svg_rate_star = 2131232611;

        public static int ic_svg_research = 2131232612;

        public static int ic_svg_right = 2131232613;

        public static int ic_svg_right_gray = 2131232614;

        public static int ic_svg_schedule_add = 2131232615;

        public static int ic_svg_search = 2131232616;

        public static int ic_svg_security = 2131232617;

        public static int ic_svg_speech = 2131232618;

        public static int ic_svg_speech_gray = 2131232619;

        public static int ic_svg_star_bg = 2131232620;

        public static int ic_svg_start_checked = 2131232621;

        public static int ic_svg_stop = 2131232622;

        public static int ic_svg_time = 2131232623;

        public static int ic_svg_up = 2131232624;

        public static int ic_time_conflict = 2131232627;

        public static int ic_vector_arrow_down = 2131232633;

        public static int ic_vector_arrow_up = 2131232634;

        public static int ic_vector_check = 2131232635;

        public static int icon_admin = 2131232642;

        public static int icon_hint = 2131232643;

        public static int icon_info = 2131232644;

        public static int icon_location_small = 2131232646;

        public static int icon_my_calendar = 2131232647;

        public static int icon_newest_announce = 2131232649;

        public static int icon_newest_message = 2131232650;

        public static int icon_pop_checked_blue = 2131232651;

        public static int icon_pop_unchecked_gray = 2131232652;

        public static int icon_read_only = 2131232653;

        public static int icon_refresh = 2131232654;

        public static int icon_right = 2131232655;

        public static int icon_schedule_setting = 2131232656;

        public static int icon_schedule_today = 2131232657;

        public static int icon_swipe_clean = 2131232658;

        public static int information_red = 2131232719;

        public static int layer_schedule_tab_indicator = 2131233282;

        public static int layer_tab_indicator = 2131233283;

        public static int load_failed = 2131233374;

        public static int ripple_foreground = 2131233874;

        public static int rv_app_grid = 2131233893;

        public static int rv_app_linear = 2131233894;

        public static int selector_check_uncheck_green = 2131234012;

        public static int selector_ic_collect_add = 2131234021;

        public static int selector_nav_home = 2131234023;

        public static int selector_nav_message = 2131234024;

        public static int selector_nav_mine = 2131234025;

        public static int selector_nav_process = 2131234026;

        public static int selector_nav_schedule = 2131234027;

        public static int selector_pop_check_uncheck = 2131234029;

        public static int selector_process_down_filter = 2131234030;

        public static int selector_wps_contact = 2131234034;

        public static int selector_wps_file = 2131234035;

        public static int selector_wps_msg = 2131234036;

        public static int selector_wps_work = 2131234037;

        public static int shape_bg_blue_20 = 2131234046;

        public static int shape_bg_circle_light_blue_4dp = 2131234047;

        public static int shape_bg_edittext = 2131234048;

        public static int shape_bg_gray_25 = 2131234049;

        public static int shape_bg_half_white_2 = 2131234050;

        public static int shape_bg_id_expiredate = 2131234051;

        public static int shape_bg_item_category = 2131234052;

        public static int shape_bg_lightblue_25 = 2131234053;

        public static int shape_bg_mine_pop = 2131234054;

        public static int shape_bg_red_circle = 2131234056;

        public static int shape_bg_red_conflict = 2131234057;

        public static int shape_bg_round_12 = 2131234058;

        public static int shape_bg_round_white_5 = 2131234059;

        public static int shape_bg_stroke_darkblue_round_16 = 2131234060;

        public static int shape_bg_white_18 = 2131234062;

        public static int shape_bg_white_top_8 = 2131234063;

        public static int shape_blue_ring = 2131234065;

        public static int shape_circle_blue = 2131234069;

        public static int shape_circle_gray = 2131234070;

        public static int shape_circle_light_gray = 2131234071;

        public static int shape_dot_line = 2131234074;

        public static int shape_gray_20 = 2131234083;

        public static int shape_item_process_bar = 2131234084;

        public static int shape_notification_cancel = 2131234087;

        public static int shape_notification_confirm = 2131234088;

        public static int shape_paragraph_space = 2131234091;

        public static int shape_unread_circle_red = 2131234099;

        public static int shape_vertical_gray_line = 2131234100;

        public static int thumb_font_seekbar = 2131234396;

        public static int upgrade_dialog_titile = 2131234458;
    }

    public static final class id {
        private id() {}

        public static int action_refresh = 2131361907;

        public static int appBar = 2131361952;

        public static int attachPopupContainer = 2131361985;

        public static int banner = 2131362009;

        public static int bannerRecommend = 2131362010;

        public static int btnPush = 2131362081;

        public static int btnToken = 2131362087;

        public static int btn_logout = 2131362102;

        public static int btn_switch = 2131362109;

        public static int calendarLayout = 2131362123;

        public static int calendarView = 2131362124;

        public static int cardView = 2131362144;

        public static int cardView_task = 2131362145;

        public static int card_view = 2131362148;

        public static int cbFilterDoing = 2131362154;

        public static int cbFilterMe = 2131362155;

        public static int center_big = 2131362163;

        public static int cl = 2131362218;

        public static int cl1 = 2131362219;

        public static int clAnnounce = 2131362220;

        public static int clApp = 2131362221;

        public static int clBottom = 2131362222;

        public static int clContent = 2131362223;

        public static int clEmpty = 2131362224;

        public static int clEntrance1 = 2131362225;

        public static int clEntrance2 = 2131362226;

        public static int clEntrance3 = 2131362227;

        public static int clEntrance4 = 2131362228;

        public static int clFilter = 2131362229;

        public static int clHistory = 2131362230;

        public static int clRecommed = 2131362231;

        public static int clTaskTitle = 2131362232;

        public static int clTop = 2131362233;

        public static int clTrend1 = 2131362234;

        public static int clTrend2 = 2131362235;

        public static int clTrend3 = 2131362236;

        public static int clTrend4 = 2131362237;

        public static int cl_calendar_color = 2131362242;

        public static int cl_calendar_name = 2131362243;

        public static int cl_empty = 2131362249;

        public static int cl_message = 2131362252;

        public static int cl_subscribe_item = 2131362269;

        public static int collapsing = 2131362282;

        public static int container = 2131362311;

        public static int content_web_view = 2131362335;

        public static int coordinator = 2131362344;

        public static int cs_ll = 2131362366;

        public static int cvTrend = 2131362423;

        public static int editSearch = 2131362865;

        public static int edit_search = 2131362876;

        public static int errorLayout = 2131362931;

        public static int et_calendar_name = 2131362946;

        public static int et_content = 2131362949;

        public static int et_location = 2131362955;

        public static int et_remark = 2131362957;

        public static int et_remind_mail_address = 2131362959;

        public static int et_title = 2131362964;

        public static int fab_add = 2131363033;

        public static int fab_today = 2131363034;

        public static int firsttv_name = 2131363056;

        public static int fl_video = 2131363079;

        public static int font_bar = 2131363097;

        public static int gl1 = 2131363137;

        public static int gl2 = 2131363138;

        public static int gl3 = 2131363139;

        public static int gl4 = 2131363140;

        public static int guideline = 2131363177;

        public static int img = 2131363240;

        public static int includedToolbar = 2131363250;

        public static int innerWebView = 2131363256;

        public static int iv1 = 2131363285;

        public static int iv2 = 2131363286;

        public static int iv3 = 2131363287;

        public static int iv4 = 2131363288;

        public static int ivAdd = 2131363289;

        public static int ivAppIcon = 2131363290;

        public static int ivArrow = 2131363291;

        public static int ivBanner = 2131363293;

        public static int ivClear = 2131363295;

        public static int ivDelete = 2131363297;

        public static int ivExpand = 2131363298;

        public static int ivFilter = 2131363299;

        public static int ivGo = 2131363301;

        public static int ivHead = 2131363303;

        public static int ivMessageIcon = 2131363306;

        public static int ivScan = 2131363310;

        public static int ivSort = 2131363311;

        public static int ivSpeech = 2131363312;

        public static int ivTitle = 2131363314;

        public static int ivTrend1 = 2131363315;

        public static int ivTrend2 = 2131363316;

        public static int ivTrend3 = 2131363317;

        public static int ivTrend4 = 2131363318;

        public static int iv_about = 2131363320;

        public static int iv_all = 2131363325;

        public static int iv_appIcon = 2131363329;

        public static int iv_appIcon_linear = 2131363330;

        public static int iv_bg = 2131363342;

        public static int iv_calendar_color1 = 2131363349;

        public static int iv_calendar_color10 = 2131363350;

        public static int iv_calendar_color2 = 2131363351;

        public static int iv_calendar_color3 = 2131363352;

        public static int iv_calendar_color4 = 2131363353;

        public static int iv_calendar_color5 = 2131363354;

        public static int iv_calendar_color6 = 2131363355;

        public static int iv_calendar_color7 = 2131363356;

        public static int iv_calendar_color8 = 2131363357;

        public static int iv_calendar_color9 = 2131363358;

        public static int iv_calendar_go = 2131363359;

        public static int iv_calendar_mark = 2131363360;

        public static int iv_custom = 2131363372;

        public static int iv_dash_line_bottom = 2131363374;

        public static int iv_dash_line_top = 2131363375;

        public static int iv_dev = 2131363379;

        public static int iv_empty = 2131363418;

        public static int iv_end_go = 2131363420;

        public static int iv_expand = 2131363424;

        public static int iv_future = 2131363433;

        public static int iv_go = 2131363435;

        public static int iv_head = 2131363437;

        public static int iv_hint = 2131363438;

        public static int iv_icon = 2131363440;

        public static int iv_info = 2131363443;

        public static int iv_logo = 2131363452;

        public static int iv_more = 2131363454;

        public static int iv_read_all = 2131363471;

        public static int iv_red_dot = 2131363472;

        public static int iv_remind_go = 2131363475;

        public static int iv_repeat_end_go = 2131363477;

        public static int iv_repeat_go = 2131363478;

        public static int iv_search = 2131363483;

        public static int iv_security = 2131363485;

        public static int iv_security_go = 2131363486;

        public static int iv_speech = 2131363493;

        public static int iv_start_go = 2131363494;

        public static int iv_status = 2131363495;

        public static int iv_subscribe_icon = 2131363497;

        public static int iv_subscribe_mark = 2131363498;

        public static int iv_this = 2131363503;

        public static int iv_title = 2131363508;

        public static int iv_toolbar_message = 2131363509;

        public static int line_bottom = 2131363651;

        public static int line_split = 2131363652;

        public static int line_top = 2131363653;

        public static int linear = 2131363654;

        public static int linearLayout = 2131363655;

        public static int llCenter = 2131363668;

        public static int llContent = 2131363669;

        public static int llFilter = 2131363670;

        public static int llHeader = 2131363671;

        public static int llSort = 2131363672;

        public static int llTask = 2131363673;

        public static int llTrend = 2131363674;

        public static int ll_all = 2131363677;

        public static int ll_future = 2131363695;

        public static int ll_mail_address = 2131363699;

        public static int ll_pop = 2131363705;

        public static int ll_this = 2131363718;

        public static int ll_toolbar = 2131363720;

        public static int ll_week = 2131363724;

        public static int login_web_view = 2131363746;

        public static int mobile_navigation = 2131363842;

        public static int nav_contact = 2131363912;

        public static int nav_file = 2131363914;

        public static int nav_msg = 2131363916;

        public static int nav_view = 2131363917;

        public static int nav_work = 2131363918;

        public static int navigation_assist = 2131363919;

        public static int navigation_home = 2131363927;

        public static int navigation_mine = 2131363928;

        public static int navigation_schedule = 2131363929;

        public static int navigation_task = 2131363930;

        public static int nest_scroll = 2131363934;

        public static int rating_bar = 2131364117;

        public static int refreshLayout = 2131364141;

        public static int relative_search = 2131364144;

        public static int reloadButton = 2131364145;

        public static int rl_about = 2131364175;

        public static int rl_allDay = 2131364176;

        public static int rl_app_push_hint = 2131364177;

        public static int rl_calendar = 2131364179;

        public static int rl_calendar_item = 2131364180;

        public static int rl_calendar_show = 2131364181;

        public static int rl_changePhone = 2131364182;

        public static int rl_changePwd = 2131364183;

        public static int rl_custom = 2131364187;

        public static int rl_dev = 2131364188;

        public static int rl_end = 2131364189;

        public static int rl_location = 2131364191;

        public static int rl_remind = 2131364193;

        public static int rl_remind_mail = 2131364194;

        public static int rl_remind_push = 2131364195;

        public static int rl_repeat = 2131364196;

        public static int rl_repeatEndDate = 2131364197;

        public static int rl_search = 2131364198;

        public static int rl_security = 2131364199;

        public static int rl_start = 2131364200;

        public static int rl_subscribe = 2131364201;

        public static int rl_test = 2131364202;

        public static int rl_title = 2131364203;

        public static int rvAllSchedule = 2131364237;

        public static int rvApp = 2131364238;

        public static int rvProcess = 2131364240;

        public static int rvResult = 2131364241;

        public static int rv_app = 2131364245;

        public static int rv_calendar = 2131364248;

        public static int rv_calendar_list = 2131364249;

        public static int rv_process = 2131364265;

        public static int rv_schedule = 2131364267;

        public static int rv_search = 2131364268;

        public static int rv_subscribe = 2131364275;

        public static int rv_task = 2131364276;

        public static int rv_todo = 2131364278;

        public static int sb_allDay = 2131364288;

        public static int sb_calendar_show = 2131364289;

        public static int sb_remind_mail = 2131364290;

        public static int sb_remind_push = 2131364291;

        public static int sb_show = 2131364292;

        public static int sb_test = 2131364293;

        public static int schedule_header = 2131364315;

        public static int scrollView = 2131364320;

        public static int service_hall_icon_tag = 2131364409;

        public static int smartRefresh = 2131364445;

        public static int smart_refresh = 2131364446;

        public static int switch_button = 2131364538;

        public static int tab_layout = 2131364557;

        public static int text1 = 2131364600;

        public static int text_actionName = 2131364612;

        public static int text_taskName = 2131364619;

        public static int text_time = 2131364620;

        public static int text_user = 2131364621;

        public static int time_table = 2131364636;

        public static int title = 2131364642;

        public static int toolbar = 2131364666;

        public static int tv1 = 2131364689;

        public static int tv2 = 2131364690;

        public static int tv3 = 2131364691;

        public static int tv4 = 2131364692;

        public static int tvAppName = 2131364694;

        public static int tvAppTitle = 2131364695;

        public static int tvAppsHeader1 = 2131364696;

        public static int tvAppsHeader2 = 2131364697;

        public static int tvBadge1 = 2131364699;

        public static int tvBadge2 = 2131364700;

        public static int tvBadge3 = 2131364701;

        public static int tvBadge4 = 2131364702;

        public static int tvCancel = 2131364703;

        public static int tvCheckUpdate = 2131364704;

        public static int tvFilter = 2131364710;

        public static int tvPush = 2131364722;

        public static int tvRecommendTitle = 2131364724;

        public static int tvSort = 2131364727;

        public static int tvTag = 2131364729;

        public static int tvTaskTitle = 2131364730;

        public static int tvTitle = 2131364731;

        public static int tvToken = 2131364732;

        public static int tvTrend1 = 2131364733;

        public static int tvTrend2 = 2131364734;

        public static int tvTrend3 = 2131364735;

        public static int tvTrend4 = 2131364736;

        public static int tv_add = 2131364743;

        public static int tv_address = 2131364748;

        public static int tv_appName = 2131364761;

        public static int tv_appName_linear = 2131364762;

        public static int tv_assignTime = 2131364766;

        public static int tv_back = 2131364769;

        public static int tv_badge = 2131364770;

        public static int tv_calendar_color_title = 2131364779;

        public static int tv_calendar_delete = 2131364780;

        public static int tv_calendar_head = 2131364781;

        public static int tv_calendar_icon = 2131364782;

        public static int tv_calendar_name = 2131364783;

        public static int tv_calendar_name_title = 2131364784;

        public static int tv_calendar_title = 2131364785;

        public static int tv_cancel = 2131364789;

        public static int tv_close = 2131364799;

        public static int tv_confirm = 2131364800;

        public static int tv_conflict = 2131364801;

        public static int tv_correct = 2131364808;

        public static int tv_date = 2131364816;

        public static int tv_delete = 2131364819;

        public static int tv_dot = 2131364869;

        public static int tv_edit_vc = 2131364879;

        public static int tv_empty = 2131364883;

        public static int tv_end_time = 2131364885;

        public static int tv_entryId = 2131364886;

        public static int tv_feature_title = 2131364891;

        public static int tv_force_hint = 2131364900;

        public static int tv_head = 2131364904;

        public static int tv_head_schedule = 2131364905;

        public static int tv_headerName = 2131364906;

        public static int tv_hint = 2131364907;

        public static int tv_location_head = 2131364923;

        public static int tv_mark = 2131364925;

        public static int tv_message_content = 2131364928;

        public static int tv_message_time = 2131364931;

        public static int tv_pc_hint = 2131364946;

        public static int tv_privacy = 2131364954;

        public static int tv_rate = 2131364958;

        public static int tv_remind = 2131364963;

        public static int tv_remind_mail_confirm = 2131364967;

        public static int tv_repeat = 2131364971;

        public static int tv_repeat_end = 2131364972;

        public static int tv_role = 2131364983;

        public static int tv_schedule = 2131364987;

        public static int tv_schedule_delete = 2131364988;

        public static int tv_start_time = 2131365012;

        public static int tv_status_hint = 2131365018;

        public static int tv_subscribe_head = 2131365027;

        public static int tv_subscribe_hint = 2131365028;

        public static int tv_subscribe_name = 2131365029;

        public static int tv_tab_badge = 2131365035;

        public static int tv_term_week = 2131365040;

        public static int tv_test = 2131365041;

        public static int tv_time = 2131365043;

        public static int tv_title = 2131365046;

        public static int tv_title1 = 2131365047;

        public static int tv_title2 = 2131365048;

        public static int tv_title_head = 2131365050;

        public static int tv_today = 2131365052;

        public static int tv_toolbar_done = 2131365053;

        public static int tv_toolbar_name = 2131365054;

        public static int tv_toolbar_title = 2131365055;

        public static int tv_type = 2131365056;

        public static int tv_updateTime = 2131365058;

        public static int tv_user_info = 2131365062;

        public static int tv_user_name = 2131365063;

        public static int versionContent = 2131365134;

        public static int versionDetail = 2131365135;

        public static int versionHao = 2131365136;

        public static int versionList = 2131365137;

        public static int viewFlipper = 2131365162;

        public static int viewMid = 2131365163;

        public static int viewMsgDivide = 2131365164;

        public static int view_bar = 2131365166;

        public static int view_bottom_bg = 2131365168;

        public static int view_dot = 2131365176;

        public static int view_margin = 2131365177;

        public static int viewpager = 2131365197;

        public static int viewpager2 = 2131365198;

        public static int vp2 = 2131365207;

        public static int webView = 2131365217;

        public static int wvContent = 2131365318;
    }

    public static final class layout {
        private layout() {}

        public static int activity_about = 2131558445;

        public static int activity_account_manage = 2131558446;

        public static int activity_app_switch_list = 2131558450;

        public static int activity_calendar_detail = 2131558451;

        public static int activity_calendar_list = 2131558452;

        public static int activity_dev = 2131558456;

        public static int activity_font_size = 2131558459;

        public static int activity_home = 2131558461;

        public static int activity_login = 2131558466;

        public static int activity_mine = 2131558469;

        public static int activity_privacy_policy = 2131558470;

        public static int activity_schedule_detail = 2131558471;

        public static int activity_schedule_search = 2131558472;

        public static int activity_schedule_setting = 2131558473;

        public static int activity_search_app = 2131558474;

        public static int activity_update_hint = 2131558475;

        public static int activity_version = 2131558476;

        public static int activity_webview = 2131558477;

        public static int activity_wps = 2131558479;

        public static int custom_week_bar = 2131558529;

        public static int dialog_common = 2131558548;

        public static int dialog_permission = 2131558552;

        public static int dialog_privacy = 2131558553;

        public static int dialog_rate = 2131558556;

        public static int fragment_cc = 2131558760;

        public static int fragment_done = 2131558769;

        public static int fragment_home = 2131558775;

        public static int fragment_message_center = 2131558778;

        public static int fragment_mine = 2131558779;

        public static int fragment_schedule = 2131558784;

        public static int fragment_task = 2131558786;

        public static int fragment_todo = 2131558788;

        public static int item_calendar_list = 2131558842;

        public static int item_done = 2131558860;

        public static int item_header1_rv_collect = 2131558870;

        public static int item_header2_rv_collect = 2131558871;

        public static int item_header_rv_app = 2131558872;

        public static int item_home_banner = 2131558873;

        public static int item_home_message = 2131558874;

        public static int item_home_recommend_banner = 2131558875;

        public static int item_pop_calendar_list = 2131558878;

        public static int item_rv_app_grid = 2131558879;

        public static int item_rv_app_linear = 2131558880;

        public static int item_schedule = 2131558881;

        public static int item_schedule_header = 2131558883;

        public static int item_schedule_search_header = 2131558884;

        public static int item_service_hall = 2131558889;

        public static int item_subscribe_list = 2131558890;

        public static int item_todo = 2131558891;

        public static int item_version = 2131558893;

        public static int layout_toolbar = 2131559177;

        public static int pop_bottom_delete_repeat_event = 2131559258;

        public static int pop_calendar_list = 2131559259;

        public static int pop_subscribe_hint = 2131559260;

        public static int reloadable_webview = 2131559268;

        public static int tab_badge_view = 2131559339;

        public static int tab_custom_view = 2131559340;

        public static int workflow_history_item = 2131559402;
    }

    public static final class menu {
        private menu() {}

        public static int bottom_nav_menu = 2131689473;

        public static int webview_menu = 2131689474;

        public static int wps_nav_menu = 2131689475;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131755008;

        public static int ic_launcher_round = 2131755009;
    }

    public static final class navigation {
        private navigation() {}

        public static int mobile_navigation = 2131820549;
    }

    public static final class string {
        private string() {}

        public static int actionPending = 2132017186;

        public static int active_push_hint = 2132017187;

        public static int add_calendar = 2132017191;

        public static int admin = 2132017198;

        public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2132017200;

        public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2132017201;

        public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2132017202;

        public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2132017203;

        public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2132017204;

        public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2132017205;

        public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2132017206;

        public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2132017207;

        public static int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2132017208;

        public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2132017209;

        public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2132017210;

        public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2132017211;

        public static int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2132017212;

        public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2132017213;

        public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2132017214;

        public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2132017215;

        public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2132017216;

        public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2132017217;

        public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2132017218;

        public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2132017219;

        public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2132017220;

        public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2132017221;

        public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2132017222;

        public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2132017223;

        public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2132017224;

        public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2132017225;

        public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2132017226;

        public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2132017227;

        public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2132017228;

        public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2132017229;

        public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2132017230;

        public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2132017231;

        public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2132017232;

        public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2132017233;

        public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2132017234;

        public static int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2132017235;

        public static int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2132017236;

        public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2132017237;

        public static int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2132017238;

        public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2132017239;

        public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2132017240;

        public static int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2132017241;

        public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2132017242;

        public static int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2132017243;

        public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2132017244;

        public static int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2132017245;

        public static int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2132017246;

        public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2132017247;

        public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2132017248;

        public static int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2132017249;

        public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2132017250;

        public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2132017251;

        public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2132017252;

        public static int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2132017253;

        public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2132017254;

        public static int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2132017255;

        public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2132017256;

        public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2132017257;

        public static int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2132017258;

        public static int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2132017259;

        public static int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2132017260;

        public static int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2132017261;

        public static int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2132017262;

        public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2132017263;

        public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2132017264;

        public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 2132017265;

        public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2132017266;

        public static int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2132017267;

        public static int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2132017268;

        public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2132017269;

        public static int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2132017270;

        public static int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2132017271;

        public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2132017272;

        public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2132017273;

        public static int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2132017274;

        public static int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2132017275;

        public static int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2132017276;

        public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2132017277;

        public static int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2132017278;

        public static int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2132017279;

        public static int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2132017280;

        public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2132017281;

        public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2132017282;

        public static int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2132017283;

        public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2132017284;

        public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2132017285;

        public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2132017286;

        public static int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2132017287;

        public static int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2132017288;

        public static int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2132017289;

        public static int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2132017290;

        public static int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2132017291;

        public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2132017292;

        public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2132017293;

        public static int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2132017294;

        public static int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2132017295;

        public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2132017296;

        public static int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2132017297;

        public static int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2132017298;

        public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2132017299;

        public static int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2132017300;

        public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2132017301;

        public static int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2132017302;

        public static int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2132017303;

        public static int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2132017304;

        public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2132017305;

        public static int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2132017306;

        public static int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2132017307;

        public static int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2132017308;

        public static int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2132017309;

        public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 2132017310;

        public static int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2132017311;

        public static int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2132017312;

        public static int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2132017313;

        public static int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2132017314;

        public static int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2132017315;

        public static int agree = 2132017316;

        public static int all_schedule = 2132017357;

        public static int amap_info0 = 2132017358;

        public static int amap_info1 = 2132017359;

        public static int amap_info11 = 2132017360;

        public static int amap_info12 = 2132017361;

        public static int amap_info13 = 2132017362;

        public static int amap_info14 = 2132017363;

        public static int amap_info15 = 2132017364;

        public static int amap_info18 = 2132017365;

        public static int amap_info19 = 2132017366;

        public static int amap_info2 = 2132017367;

        public static int amap_info20 = 2132017368;

        public static int amap_info3 = 2132017369;

        public static int amap_info4 = 2132017370;

        public static int amap_info5 = 2132017371;

        public static int amap_info6 = 2132017372;

        public static int amap_info8 = 2132017373;

        public static int amap_info9 = 2132017374;

        public static int amap_info_default = 2132017375;

        public static int amap_info_no_locate = 2132017376;

        public static int app_name = 2132017382;

        public static int app_push = 2132017385;

        public static int calendar_manage = 2132017486;

        public static int calendar_name = 2132017487;

        public static int calendar_name_hint = 2132017488;

        public static int cancel = 2132017498;

        public static int change = 2132017531;

        public static int choose_calendar = 2132017620;

        public static int choose_color = 2132017621;

        public static int complete = 2132017648;

        public static int completed = 2132017652;

        public static int confirm = 2132017654;

        public static int confirm_delete = 2132017656;

        public static int confirm_delete_this_schedule = 2132017657;

        public static int confirm_edit_this_schedule = 2132017658;

        public static int confirm_sync = 2132017659;

        public static int copy = 2132017689;

        public static int current_no_item = 2132017697;

        public static int day_1_ago_9 = 2132017700;

        public static int day_2_ago_9 = 2132017701;

        public static int day_ago = 2132017702;

        public static int delete = 2132017712;

        public static int delete_calendar = 2132017714;

        public static int delete_calendar_ask = 2132017715;

        public static int delete_schedule_ask = 2132017717;

        public static int disagree = 2132017730;

        public static int discard_edit_ask = 2132017731;

        public static int display_in_calendar_1 = 2132017732;

        public static int display_in_calendar_2 = 2132017733;

        public static int doc_special_member = 2132017849;

        public static int docs_native_grid_category_stencil_title = 2132017995;

        public static int edit_calendar = 2132018149;

        public static int edit_task = 2132018151;

        public static int every_2_week = 2132018315;

        public static int every_day = 2132018316;

        public static int every_month = 2132018317;

        public static int every_week = 2132018318;

        public static int every_year = 2132018319;

        public static int favorites = 2132018389;

        public static int filter = 2132018398;

        public static int go_open = 2132018437;

        public static int hello_blank_fragment = 2132018604;

        public static int home_recommend_title = 2132018641;

        public static int hour_1_ago = 2132018642;

        public static int input_mail_hint = 2132018669;

        public static int input_search_data = 2132018670;

        public static int invite_external_contact = 2132018672;

        public static int kim_expression_success_error_format = 2132018784;

        public static int kim_ui_calendar_index_week = 2132018820;

        public static int kim_ui_calendar_next_week = 2132018826;

        public static int kim_ui_location_coordinate_not_available = 2132019131;

        public static int kim_ui_location_coordinate_unknown = 2132019132;

        public static int leaving_app = 2132019430;

        public static int load_failed = 2132019443;

        public static int login_change_pwd_hint = 2132019449;

        public static int login_out_msg = 2132019452;

        public static int logout = 2132019456;

        public static int logout_notify = 2132019457;

        public static int mail_push = 2132019490;

        public static int mark_complete = 2132019497;

        public static int mark_incomplete = 2132019498;

        public static int meetingsdk_fr = 2132019529;

        public static int meetingsdk_mo = 2132019530;

        public static int menu_refresh_title = 2132019532;

        public static int min_10_ago = 2132019593;

        public static int min_15_ago = 2132019594;

        public static int min_30_ago = 2132019595;

        public static int min_5_ago = 2132019596;

        public static int month_view = 2132019601;

        public static int more_schedule_setting_hint = 2132019603;

        public static int my_apply_only = 2132019686;

        public static int my_calendar = 2132019688;

        public static int need_location = 2132019694;

        public static int never = 2132019698;

        public static int no_plans = 2132019701;

        public static int no_reminder = 2132019702;

        public static int no_search_result = 2132019704;

        public static int notification_message = 2132019714;

        public static int ok = 2132019732;

        public static int ongoing = 2132019734;

        public static int ongoing_only = 2132019735;

        public static int only_this_schedule = 2132019736;

        public static int open_location_ask = 2132019740;

        public static int page_home_apps_title = 2132019745;

        public static int permission_ask_hint = 2132019755;

        public static int permission_need_open = 2132019764;

        public static int privacy_policy_hint = 2132019793;

        public static int rate = 2132019851;

        public static int read_only = 2132019854;

        public static int refuse = 2132019864;

        public static int related_user = 2132019865;

        public static int reverse_order = 2132019970;

        public static int save = 2132019982;

        public static int save_changes = 2132019983;

        public static int save_fail = 2132019984;

        public static int schedule_detail = 2132020010;

        public static int schedule_list = 2132020011;

        public static int schedule_manage_setting = 2132020012;

        public static int schedule_source = 2132020013;

        public static int schedule_start = 2132020014;

        public static int search_hint_count_msg_cloud_file_record = 2132020141;

        public static int search_hint_count_msg_file_record = 2132020142;

        public static int search_in_chat_msg_record_title = 2132020156;

        public static int search_service = 2132020192;

        public static int select_deadline = 2132020230;

        public static int select_end_time = 2132020231;

        public static int select_start_time = 2132020237;

        public static int set_remind_type = 2132020298;

        public static int show_calendar = 2132020309;

        public static int status = 2132020343;

        public static int sticker_failed_upload_emojis = 2132020353;

        public static int subscribe_manage = 2132020355;

        public static int sync_from_data = 2132020360;

        public static int terminate = 2132020368;

        public static int text_large = 2132020370;

        public static int text_middle = 2132020371;

        public static int text_small = 2132020372;

        public static int this_and_future_schedule = 2132020373;

        public static int time_in_days = 2132020376;

        public static int time_in_hours = 2132020377;

        public static int time_in_minutes = 2132020378;

        public static int time_in_months = 2132020379;

        public static int time_in_one_day = 2132020380;

        public static int time_in_one_hour = 2132020381;

        public static int time_in_one_minute = 2132020382;

        public static int time_in_one_month = 2132020383;

        public static int time_in_one_week = 2132020384;

        public static int time_in_one_year = 2132020385;

        public static int time_in_weeks = 2132020386;

        public static int time_in_years = 2132020387;

        public static int time_just_now = 2132020388;

        public static int title_activity_home = 2132020398;

        public static int title_home = 2132020405;

        public static int title_message = 2132020408;

        public static int title_mine = 2132020409;

        public static int title_schedule = 2132020411;

        public static int title_task = 2132020413;

        public static int today_9 = 2132020420;

        public static int update_log = 2132020436;

        public static int urgent_msg_someone_read_suffix = 2132020524;

        public static int uri_error = 2132020530;

        public static int view_earlier_schedule = 2132020685;

        public static int view_more_schedule = 2132020686;

        public static int week_ago = 2132020821;

        public static int week_ago_9 = 2132020822;

        public static int week_view = 2132020823;
    }

    public static final class style {
        private style() {}

        public static int AppOverflowMenuStyle = 2132082706;

        public static int AppTheme = 2132082707;

        public static int CAppTheme = 2132082993;

        public static int LoginDialog = 2132083075;

        public static int PermissionDialog = 2132083099;

        public static int ShapeAppearanceOverlay = 2132083181;

        public static int bottom_normal_text = 2132083996;

        public static int bottom_selected_text = 2132083997;
    }

    public static final class styleable {
        private styleable() {}

        public static int SwitchButton_sb_background = 0;

        public static int SwitchButton_sb_border_width = 1;

        public static int SwitchButton_sb_button_color = 2;

        public static int SwitchButton_sb_checked = 3;

        public static int SwitchButton_sb_checked_color = 4;

        public static int SwitchButton_sb_checkline_color = 5;

        public static int SwitchButton_sb_checkline_width = 6;

        public static int SwitchButton_sb_effect_duration = 7;

        public static int SwitchButton_sb_enable_effect = 8;

        public static int SwitchButton_sb_shadow_color = 9;

        public static int SwitchButton_sb_shadow_effect = 10;

        public static int SwitchButton_sb_shadow_offset = 11;

        public static int SwitchButton_sb_shadow_radius = 12;

        public static int SwitchButton_sb_show_indicator = 13;

        public static int SwitchButton_sb_uncheck_color = 14;

        public static int SwitchButton_sb_uncheckcircle_color = 15;

        public static int SwitchButton_sb_uncheckcircle_radius = 16;

        public static int SwitchButton_sb_uncheckcircle_width = 17;

        public static int TimetableView_content_color_1 = 0;

        public static int TimetableView_content_color_2 = 1;

        public static int TimetableView_content_color_3 = 2;

        public static int TimetableView_content_text_size = 3;

        public static int TimetableView_row_height = 4;

        public static int TimetableView_title_text_color = 5;

        public static int TimetableView_title_text_size = 6;

        public static int[] SwitchButton = new int[]{2130970002, 2130970003, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013, 2130970014, 2130970015, 2130970016, 2130970017, 2130970018, 2130970019};

        public static int[] TimetableView = new int[]{2130969008, 2130969009, 2130969010, 2130969011, 2130969999, 2130970421, 2130970422};
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132279296;

        public static int data_extraction_rules = 2132279297;

        public static int network_security_config = 2132279299;
    }
}
