package com.lordavia.core;

public final class R {
    public static final class attr {
        public static final int buttonSize = 2130772172;
        public static final int circleCrop = 2130772150;
        public static final int colorScheme = 2130772173;
        public static final int imageAspectRatio = 2130772149;
        public static final int imageAspectRatioAdjust = 2130772148;
        public static final int scopeUris = 2130772174;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131492990;
        public static final int common_google_signin_btn_text_dark_default = 2131492893;
        public static final int common_google_signin_btn_text_dark_disabled = 2131492894;
        public static final int common_google_signin_btn_text_dark_focused = 2131492895;
        public static final int common_google_signin_btn_text_dark_pressed = 2131492896;
        public static final int common_google_signin_btn_text_light = 2131492991;
        public static final int common_google_signin_btn_text_light_default = 2131492897;
        public static final int common_google_signin_btn_text_light_disabled = 2131492898;
        public static final int common_google_signin_btn_text_light_focused = 2131492899;
        public static final int common_google_signin_btn_text_light_pressed = 2131492900;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837599;
        public static final int common_google_signin_btn_icon_dark = 2130837600;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837601;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837602;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837603;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837604;
        public static final int common_google_signin_btn_icon_light = 2130837605;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837606;
        public static final int common_google_signin_btn_icon_light_focused = 2130837607;
        public static final int common_google_signin_btn_icon_light_normal = 2130837608;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837609;
        public static final int common_google_signin_btn_text_dark = 2130837610;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837611;
        public static final int common_google_signin_btn_text_dark_focused = 2130837612;
        public static final int common_google_signin_btn_text_dark_normal = 2130837613;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837614;
        public static final int common_google_signin_btn_text_light = 2130837615;
        public static final int common_google_signin_btn_text_light_disabled = 2130837616;
        public static final int common_google_signin_btn_text_light_focused = 2130837617;
        public static final int common_google_signin_btn_text_light_normal = 2130837618;
        public static final int common_google_signin_btn_text_light_pressed = 2130837619;
        public static final int common_ic_googleplayservices = 2130837620;
    }
    public static final class id {
        public static final int adjust_height = 2131558429;
        public static final int adjust_width = 2131558430;
        public static final int auto = 2131558439;
        public static final int dark = 2131558440;
        public static final int icon_only = 2131558436;
        public static final int light = 2131558441;
        public static final int none = 2131558414;
        public static final int standard = 2131558437;
        public static final int wide = 2131558438;
    }
    public static final class integer {
        public static final int google_play_services_version = 2131623939;
    }
    public static final class raw {
        public static final int gtm_analytics = 2131099648;
    }
    public static final class string {
        public static final int common_google_play_services_enable_button = 2131165203;
        public static final int common_google_play_services_enable_text = 2131165204;
        public static final int common_google_play_services_enable_title = 2131165205;
        public static final int common_google_play_services_install_button = 2131165206;
        public static final int common_google_play_services_install_text_phone = 2131165207;
        public static final int common_google_play_services_install_text_tablet = 2131165208;
        public static final int common_google_play_services_install_title = 2131165209;
        public static final int common_google_play_services_notification_ticker = 2131165210;
        public static final int common_google_play_services_unknown_issue = 2131165211;
        public static final int common_google_play_services_unsupported_text = 2131165212;
        public static final int common_google_play_services_unsupported_title = 2131165213;
        public static final int common_google_play_services_update_button = 2131165214;
        public static final int common_google_play_services_update_text = 2131165215;
        public static final int common_google_play_services_update_title = 2131165216;
        public static final int common_google_play_services_updating_text = 2131165217;
        public static final int common_google_play_services_updating_title = 2131165218;
        public static final int common_google_play_services_wear_update_text = 2131165219;
        public static final int common_open_on_phone = 2131165220;
        public static final int common_signin_button_text = 2131165221;
        public static final int common_signin_button_text_long = 2131165222;
    }
    public static final class styleable {
        public static final int[] LoadingImageView = {R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
