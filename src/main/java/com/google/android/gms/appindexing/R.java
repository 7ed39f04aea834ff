package com.google.android.gms.appindexing;

public final class R {

    public static final class attr {
        public static final int buttonSize = 2130772438;
        public static final int circleCrop = 2130772327;
        public static final int colorScheme = 2130772439;
        public static final int imageAspectRatio = 2130772326;
        public static final int imageAspectRatioAdjust = 2130772325;
        public static final int scopeUris = 2130772440;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131558545;
        public static final int common_google_signin_btn_text_dark = 2131558985;
        public static final int common_google_signin_btn_text_dark_default = 2131558550;
        public static final int common_google_signin_btn_text_dark_disabled = 2131558551;
        public static final int common_google_signin_btn_text_dark_focused = 2131558552;
        public static final int common_google_signin_btn_text_dark_pressed = 2131558553;
        public static final int common_google_signin_btn_text_light = 2131558986;
        public static final int common_google_signin_btn_text_light_default = 2131558554;
        public static final int common_google_signin_btn_text_light_disabled = 2131558555;
        public static final int common_google_signin_btn_text_light_focused = 2131558556;
        public static final int common_google_signin_btn_text_light_pressed = 2131558557;
        public static final int common_plus_signin_btn_text_dark = 2131558987;
        public static final int common_plus_signin_btn_text_dark_default = 2131558560;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131558561;
        public static final int common_plus_signin_btn_text_dark_focused = 2131558562;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131558563;
        public static final int common_plus_signin_btn_text_light = 2131558988;
        public static final int common_plus_signin_btn_text_light_default = 2131558564;
        public static final int common_plus_signin_btn_text_light_disabled = 2131558565;
        public static final int common_plus_signin_btn_text_light_focused = 2131558566;
        public static final int common_plus_signin_btn_text_light_pressed = 2131558567;
    }

    public static final class dimen {
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837834;
        public static final int common_google_signin_btn_icon_dark = 2130837835;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837836;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837837;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837838;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837839;
        public static final int common_google_signin_btn_icon_light = 2130837840;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837841;
        public static final int common_google_signin_btn_icon_light_focused = 2130837842;
        public static final int common_google_signin_btn_icon_light_normal = 2130837843;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837844;
        public static final int common_google_signin_btn_text_dark = 2130837845;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837846;
        public static final int common_google_signin_btn_text_dark_focused = 2130837847;
        public static final int common_google_signin_btn_text_dark_normal = 2130837848;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837849;
        public static final int common_google_signin_btn_text_light = 2130837850;
        public static final int common_google_signin_btn_text_light_disabled = 2130837851;
        public static final int common_google_signin_btn_text_light_focused = 2130837852;
        public static final int common_google_signin_btn_text_light_normal = 2130837853;
        public static final int common_google_signin_btn_text_light_pressed = 2130837854;
        public static final int common_ic_googleplayservices = 2130837856;
        public static final int common_plus_signin_btn_icon_dark = 2130837860;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837861;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837862;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837863;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837864;
        public static final int common_plus_signin_btn_icon_light = 2130837865;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837866;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837867;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837868;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837869;
        public static final int common_plus_signin_btn_text_dark = 2130837870;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837871;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837872;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837873;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837874;
        public static final int common_plus_signin_btn_text_light = 2130837875;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837876;
        public static final int common_plus_signin_btn_text_light_focused = 2130837877;
        public static final int common_plus_signin_btn_text_light_normal = 2130837878;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837879;
    }

    public static final class id {
        public static final int adjust_height = 2131689557;
        public static final int adjust_width = 2131689558;
        public static final int auto = 2131689530;
        public static final int dark = 2131689569;
        public static final int icon_only = 2131689566;
        public static final int light = 2131689570;
        public static final int none = 2131689513;
        public static final int normal = 2131689509;
        public static final int standard = 2131689567;
        public static final int wide = 2131689568;
        public static final int wrap_content = 2131689529;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131492871;
    }

    public static final class layout {
    }

    public static final class raw {
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131296699;
        public static final int auth_google_play_services_client_google_display_name = 2131296700;
        public static final int common_google_play_services_api_unavailable_text = 2131296275;
        public static final int common_google_play_services_enable_button = 2131296276;
        public static final int common_google_play_services_enable_text = 2131296277;
        public static final int common_google_play_services_enable_title = 2131296278;
        public static final int common_google_play_services_install_button = 2131296279;
        public static final int common_google_play_services_install_text_phone = 2131296280;
        public static final int common_google_play_services_install_text_tablet = 2131296281;
        public static final int common_google_play_services_install_title = 2131296282;
        public static final int common_google_play_services_invalid_account_text = 2131296283;
        public static final int common_google_play_services_invalid_account_title = 2131296284;
        public static final int common_google_play_services_network_error_text = 2131296285;
        public static final int common_google_play_services_network_error_title = 2131296286;
        public static final int common_google_play_services_notification_ticker = 2131296287;
        public static final int common_google_play_services_restricted_profile_text = 2131296288;
        public static final int common_google_play_services_restricted_profile_title = 2131296289;
        public static final int common_google_play_services_sign_in_failed_text = 2131296290;
        public static final int common_google_play_services_sign_in_failed_title = 2131296291;
        public static final int common_google_play_services_unknown_issue = 2131296292;
        public static final int common_google_play_services_unsupported_text = 2131296293;
        public static final int common_google_play_services_unsupported_title = 2131296294;
        public static final int common_google_play_services_update_button = 2131296295;
        public static final int common_google_play_services_update_text = 2131296296;
        public static final int common_google_play_services_update_title = 2131296297;
        public static final int common_google_play_services_updating_text = 2131296298;
        public static final int common_google_play_services_updating_title = 2131296299;
        public static final int common_google_play_services_wear_update_text = 2131296300;
        public static final int common_open_on_phone = 2131296301;
        public static final int common_signin_button_text = 2131296302;
        public static final int common_signin_button_text_long = 2131296303;
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] LoadingImageView = new int[]{2130772325, 2130772326, 2130772327};
        public static final int[] SignInButton = new int[]{2130772438, 2130772439, 2130772440};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
