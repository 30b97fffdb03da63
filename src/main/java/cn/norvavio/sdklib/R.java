package cn.norvavio.sdklib;

public final class R {
    private R() {}

    public static final class drawable {
        public static int icon_navigate_back = 2131232648;
        public static int kd_bg_scissor_storage_go_home = 2131232765;
        public static int kd_bg_scissor_storage_retry = 2131232766;
        public static int kd_scissor_storage_loading = 2131232768;
        public static int kd_task_result_fail = 2131232769;

        private drawable() {}
    }

    public static final class id {
        public static int bar_left_layout = 2131362011;
        public static int bar_right_layout = 2131362012;
        public static int desc_text = 2131362449;
        public static int fileIcon = 2131363042;
        public static int fragment_container_view = 2131363110;
        public static int go_home = 2131363143;
        public static int hint_text = 2131363190;
        public static int kd_custom_layout = 2131363542;
        public static int kd_normal_back_icon = 2131363543;
        public static int kd_normal_title = 2131363544;
        public static int lineTitle = 2131363647;
        public static int lineTop = 2131363649;
        public static int loading = 2131363733;
        public static int memberIcon = 2131363802;
        public static int moreMenu = 2131363861;
        public static int normal_layout = 2131363954;
        public static int result_hint = 2131364159;
        public static int result_title = 2131364160;
        public static int retry = 2131364161;
        public static int rootGroup = 2131364225;
        public static int root_group = 2131364227;
        public static int shadow = 2131364412;
        public static int share = 2131364413;
        public static int text = 2131364599;
        public static int title = 2131364642;
        public static int title_bar = 2131364648;
        public static int title_layout = 2131364651;
        public static int toast_view = 2131364663;
        public static int webView = 2131365217;
        public static int webView_frame_layout = 2131365218;
        public static int web_layout = 2131365219;
        public static int web_layout_custom = 2131365220;
        public static int web_navigation_layout = 2131365221;

        private id() {}
    }

    public static final class layout {
        public static int doc_preview_fake_fp_layout = 2131558557;
        public static int kd_activity_decompress = 2131558898;
        public static int kd_activity_scissor_storage = 2131558899;
        public static int kd_custom_layout = 2131558900;
        public static int kd_fragment_scissor_storage = 2131558901;
        public static int kd_fragment_scissor_storage_error = 2131558902;
        public static int kd_loading_dialog = 2131558903;
        public static int kd_web_container = 2131558904;
        public static int web_navigation_bar = 2131559399;

        private layout() {}
    }

    public static final class style {
        public static int KDLoadingDialog = 2132083057;
        public static int KDProgressBarStyle = 2132083058;

        private style() {}
    }

    public static final class xml {
        public static int kd_util_code_provider_paths = 2132279298;

        private xml() {}
    }
}
