package com.valrevio.kdtk.main.constant;

import android.os.Environment;

/**
 * 全局常量 and the few global values screens hand to each other.
 */
public final class Constants {

    private Constants() {
    }

    /**
     * Server address: the Java system property "kdtk.server", by default this machine.
     */
    public static final String net_url = System.getProperty("kdtk.server", "http://localhost:8080");
    /**
     * Web pages shown inside the app (course introduction, ...).
     */
    public static final String net_app_url = net_url + "/app";
    /**
     * Activity pages (purchase notice, coupon activity and its rules).
     */
    public static final String ACTIVIT_URL = net_url;
    /**
     * Link shared to other apps.
     */
    public static final String ShareTeacherUrl = net_url + "/share";
    /**
     * Folder of the local images rich text refers to as file://.
     */
    public static final String IMG_DIR = Environment.getExternalStorageDirectory().getPath() + "/kdtk/img";

    /** Subject open in the question bank. */
    public static int QUESTION_SUBJECT_ID;
    /** Group whose tests the test-challenge pages list. */
    public static int SELECT_GROUP_ID;
    /** Chosen row of SelectTimesAdapter. */
    public static int SELECT_TIMES_POSTION;
    /** "name&@code&@id" of the module menu entry last opened. */
    public static String SubjectNameAndCode = "";

    /** Business type of the order being paid with WeChat, read back by WXPayEntryActivity. */
    public static String BIZBUY_TYPE = "";
    public static int WXPay_orderId;
    public static int WXPay_courseId;
    public static int WXPay_courseType;
}
