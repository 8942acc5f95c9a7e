package cm.pass.sdk;

public final class R {

    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int umcsdk_padding_account = 2131165933;
        public static final int umcsdk_capaids_margin = 2131165916;
        public static final int umcsdk_version_margin = 2131165940;
        public static final int umcsdk_title_height = 2131165939;
        public static final int umcsdk_loginbtn_left = 2131165929;
        public static final int umcsdk_server_clause_margin = 2131165936;
        public static final int umcsdk_smscode_login_margin = 2131165937;
        public static final int umcsdk_btn_height = 2131165915;
        public static final int umcsdk_mobilelogo_margin = 2131165932;
        public static final int umcsdk_loginbtn_margin = 2131165930;

        public static final int umcsdk_smscode_margin = 2131165938;
        public static final int umcsdk_padding_container = 2131165934;
        public static final int umcsdk_min_width = 2131165931;
        public static final int umcsdk_server_checkbox_size = 2131165935;

        public static final int umcsdk_font_ten = 2131165926;
        public static final int umcsdk_font_eleven = 2131165922;
        public static final int umcsdk_font_fourteen = 2131165923;
        public static final int umcsdk_font_twenteen = 2131165928;
        public static final int umcsdk_font_thirteen = 2131165927;
        public static final int umcsdk_font_eighteen = 2131165921;
        public static final int umcsdk_font_seventeen = 2131165924;
        public static final int umcsdk_font_sixteen = 2131165925;

        public static final int umcsdk_dimen_fifteen = 2131165918;
        public static final int umcsdk_dimen_eight = 2131165917;
        public static final int umcsdk_dimen_ten = 2131165919;
        public static final int umcsdk_dimen_twenty = 2131165920;
    }

    public static final class string {
        private string() {
        }

        public static final int umcsdk_capability = 2131821198;

        public static final int umcsdk_get = 2131821203;
        public static final int umcsdk_cmcc_wap = 2131821201;
        public static final int umcsdk_cmcc_wifi = 2131821202;

        public static final int umcsdk_other_wap = 2131821221;
        public static final int umcsdk_other_wifi = 2131821222;
        public static final int umcsdk_hint_username = 2131821208;
        public static final int umcsdk_hint_passwd = 2131821207;
        public static final int umcsdk_local_mobile = 2131821209;

        public static final int umcsdk_login_owner_number = 2131821216;
        public static final int umcsdk_login_success = 2131821217;
        public static final int umcsdk_login_failure = 2131821212;
        public static final int umcsdk_account_login = 2131821194;
        public static final int umcsdk_login_ing = 2131821213;
        public static final int umcsdk_sure = 2131821237;

        public static final int umcsdk_login_limit = 2131821214;
        public static final int umcsdk_login_account_info_expire = 2131821211;
        public static final int umcsdk_capaids_text = 2131821199;
        public static final int umcsdk_version_name = 2131821240;
        public static final int umcsdk_oauth_version_name = 2131821219;
        public static final int umcsdk_account_name = 2131821195;
        public static final int umcsdk_login = 2131821210;
        public static final int umcsdk_switch_account = 2131821238;
        public static final int umcsdk_login_other_number = 2131821215;
        public static final int umcsdk_sms_login = 2131821233;

        public static final int umcsdk_verify_identity = 2131821239;
        public static final int umcsdk_get_sms_code = 2131821204;
        public static final int umcsdk_permission = 2131821223;
        public static final int umcsdk_smscode_error = 2131821234;
        public static final int umcsdk_smslogin_failure = 2131821236;

        public static final int umcsdk_smscode_wait_time = 2131821235;
        public static final int umcsdk_phonenumber_failure = 2131821227;
        public static final int umcsdk_getphonenumber_timeout = 2131821205;
        public static final int umcsdk_network_error = 2131821218;
        public static final int umcsdk_openapi_error = 2131821220;
        public static final int umcsdk_pref_about = 2131821228;
        public static final int umcsdk_pref_item1 = 2131821229;
        public static final int umcsdk_pref_value1 = 2131821231;
        public static final int umcsdk_pref_item2 = 2131821230;

        public static final int umcsdk_pref_value2 = 2131821232;
        public static final int umcsdk_getsmscode_failure = 2131821206;
        public static final int umcsdk_permission_no = 2131821224;
        public static final int umcsdk_permission_ok = 2131821225;
        public static final int umcsdk_permission_tips = 2131821226;
        public static final int umcsdk_auto_login = 2131821196;
        public static final int umcsdk_auto_login_ing = 2131821197;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int umcsdk_dialog_loading = 2131231756;
        public static final int umcsdk_load_dot_white = 2131231761;
        public static final int umcsdk_loading = 2131231762;

        public static final int umcsdk_exception_icon = 2131231758;
        public static final int umcsdk_return_bg = 2131231768;

        public static final int umcsdk_login_btn_unable = 2131231766;
        public static final int umcsdk_get_smscode_btn_bg = 2131231759;
        public static final int umcsdk_login_btn_normal = 2131231764;
        public static final int umcsdk_login_btn_press = 2131231765;
        public static final int umcsdk_sms_unable = 2131231772;

        public static final int umcsdk_sms_normal = 2131231770;
        public static final int umcsdk_sms_press = 2131231771;
        public static final int umcsdk_uncheck_image = 2131231774;
        public static final int umcsdk_check_image = 2131231755;
        public static final int umcsdk_load_complete_w = 2131231760;

        public static final int umcsdk_exception_bg = 2131231757;
        public static final int umcsdk_login_btn_bg = 2131231763;
        public static final int umcsdk_toast_bg = 2131231773;
        public static final int umcsdk_mobile_logo = 2131231767;
        public static final int umcsdk_shape_input = 2131231769;
    }

    public static final class anim {
        private anim() {
        }

        public static final int umcsdk_anim_loading = 2130772015;
    }
}
