package com.obvoro.mazazsports;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 0x7f050021;
        public static int white = 0x7f05030e;

        private color() {
        }
    }

    public static final class drawable {
        public static int action_button = 0x7f070078;
        public static int arappdownload = 0x7f070079;
        public static int home_bg = 0x7f0700a0;
        public static int ic_launcher_background = 0x7f0700ab;
        public static int ic_launcher_foreground = 0x7f0700ac;
        public static int logout_icon = 0x7f0700b6;
        public static int main_activity_logo = 0x7f0700c2;
        public static int splash_screen_logo = 0x7f070100;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 0x7f080036;
        public static int download_web_view = 0x7f0800a1;
        public static int home_button_image = 0x7f0800d9;
        public static int loged_out_button = 0x7f0800f9;
        public static int login_button = 0x7f0800fa;
        public static int login_progress = 0x7f0800fb;
        public static int logout_button = 0x7f0800fc;
        public static int management_button = 0x7f0800fd;
        public static int message_image = 0x7f080118;
        public static int message_text = 0x7f080119;
        public static int own_web_view = 0x7f080161;
        public static int swipe = 0x7f0801bd;
        public static int user_button = 0x7f0801f1;
        public static int user_button_layout = 0x7f0801f2;
        public static int user_edit = 0x7f0801f3;
        public static int web_image = 0x7f0801fd;
        public static int web_list_view = 0x7f0801fe;
        public static int web_name = 0x7f0801ff;
        public static int web_view_loader = 0x7f080200;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_download = 0x7f0b001c;
        public static int activity_login = 0x7f0b001d;
        public static int activity_logout = 0x7f0b001e;
        public static int activity_main = 0x7f0b001f;
        public static int activity_splash = 0x7f0b0020;
        public static int activity_web_list = 0x7f0b0021;
        public static int activity_web_view = 0x7f0b0022;
        public static int grid_view_layout = 0x7f0b0033;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_background = 0x7f0d0001;
        public static int ic_launcher_foreground = 0x7f0d0002;
        public static int ic_launcher_monochrome = 0x7f0d0003;
        public static int ic_launcher_round = 0x7f0d0004;
        public static int ic_launcher_round_background = 0x7f0d0005;
        public static int ic_launcher_round_foreground = 0x7f0d0006;
        public static int ic_launcher_round_monochrome = 0x7f0d0007;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f10001c;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_MazazSports = 0x7f110078;
        public static int Theme_MazazSports = 0x7f110279;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;

        private xml() {
        }
    }
}
