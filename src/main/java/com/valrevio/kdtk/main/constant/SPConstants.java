package com.valrevio.kdtk.main.constant;

/**
 * The settings file read and written with PreferenceHelper, and its keys.
 */
public final class SPConstants {

    private SPConstants() {
    }

    public static final String SHARED_PREFERENCE_NAME = "kdtk_settings";

    /** boolean, true until the guide has been shown */
    public static final String IS_FIRST_LAUNCH = "is_first_launch";
    /** "false" once the user declined an update */
    public static final String CANCLE_UPTATE = "cancle_update";
    public static final String LGOIN_NAME = "login_name";
    public static final String LGOIN_PWD = "login_pwd";
    public static final String IS_FIRST_LGOIN = "is_first_login";
    public static final String RONGYUN_ROKEN = "rongyun_token";
    public static final String RONGYUN_ROKEN_TIMES = "rongyun_token_times";
    public static final String QUESTION_INDEX = "question_index";
    public static final String INDEX_SHOW_TIMES = "index_show_times";
    public static final String INDEX_SHOW_URL = "index_show_url";
    public static final String GUIDE_GROUP_INFO = "guide_group_info";
    public static final String GUIDE_GROUP_SIGN = "guide_group_sign";
    public static final String GROUP_MESSAGE_DISTURB = "group_message_disturb";
    public static final String MEMORY_ALVI = "memory_alvi";
}
