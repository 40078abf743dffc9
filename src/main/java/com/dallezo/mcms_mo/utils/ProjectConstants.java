/*
 * Holds app-wide constants: the preference and database names, server endpoint URLs, request
 * codes, the table lists used by sync, raw SQL queries, broadcast names and the local photo
 * directory. Most endpoint URLs are built from SERVER once, when the class loads. Setting the
 * mcms.server property after that point does not change them.
 */
package com.dallezo.mcms_mo.utils;

import android.os.Environment;

public class ProjectConstants {
    public static final String APPLICATION_PREFERENCE = "hmp";

    /**
     * The server's address; the system property "mcms.server" points it elsewhere, such as the
     * replacement in stubs/ on this machine.
     */
    public static final String SERVER = System.getProperty("mcms.server", "http://203.0.113.10");

    public static final String SERVER_URL_VALIDATE_USER = SERVER + "/mcms/validate_user.php";
    public static final String SERVER_URL_CONTROLLER = SERVER + "/mcms/device_communication_controller.php";
    /**
     * A fixed address that, unlike its neighbours, does not follow the mcms.server property.
     */
    public final static String SERVER_URL_MOTHER = "http://mcms.example/sbpm/mother/anc_mother/anc/";
    public static final String SERVER_URL_SYNC = SERVER + "/mcms/save_data.php";
    public static final String SERVER_URL_SERVER_TIMESTAMP = SERVER + "/mcms/getServerTimeStamp.php";
    public static final String SERVER_URL_GET_ENITY_DATA = SERVER + "/mcms/get_entity_data_mo.php";
    public static final String SERVER_URL_MASTER_DATA = SERVER + "/mcms/get_master_data_mo.php";
    public static final String SERVER_URL_GET_ENTITY_LIST = SERVER + "/mcms/get_chc_anganwadi_list.php";
    public static final String SERVER_PHOTO_URL = SERVER + "/sbpm/public/photos/upload.php";

    /**
     * Request codes are strings rather than ints, so compare them with equals.
     */
    public static final String REQ_VALIDATE_USER = "1";
    public static final String REQ_MASTER_DATA_SYNC = "2";
    public static final String REQ_ENTITY_LIST = "3";
    public static final String REQ_ENTITY_TRANSACTION_DATA = "4";
    public static final String REQ_SAVE_TRANSACTION_DATA = "5";
    public static final String NO_INTERNET = "No internet connection available";

    public static final String DB_NAME = "mother_health";
    public static final int DB_VERSION = 1;

    /**
     * tbl_mother, tbl_pregnancy_history and tbl_anc appear both here and in ENTITY_TABLE_ARRAY.
     */
    public static final String[] TRANSACTION_TABLE_ARRAY = {"tbl_mother",
            "tbl_pregnancy_history",
            "tbl_anc",
            "tbl_child",
            "tbl_child_anc",
            "tbl_child_medical_followup",
            "tbl_medical_followup"};

    public static final String[] MASTER_TABLE_ARRAY = {"tbl_users", "tbl_roles",
            "tbl_master_pincodes", "tbl_districts", "tbl_blocks",
            "tbl_chc",
            "tbl_organization",
            "tbl_phc", "tbl_master_config"};


    public static final String[] ENTITY_TABLE_ARRAY = {"tbl_mother", "tbl_pregnancy_history", "tbl_anc"
            , "tbl_anganwadi", "tbl_anganwadi_user_assoc"};


    public static final String QUERY_IS_AVAILABLE = "select * from tbl_anganwadi";
    /**
     * Reads only the tbl_users row, so its timestamp stands for the master data as a whole.
     */
    public static final String QUERY_PULL_TIMESTAMP = "select last_update_on from pull_master_data_synchronisation where table_name = 'tbl_users' ";
    public static final String QUERY_GET_PULL_ENTITY_DATA = "select * from pull_entity_data_synchronisation";

    public static final String DISPLAY_MESSAGE_ACTION = "com.dallezo.hmp.DISPLAY_SYNC_MESSAGE";
    public static final String EXTRA_MESSAGE = "sync_message";

    /**
     * Fixed at class load from the external storage root. SyncAdapter joins it with File.separator
     * and a file name, as in root/mcms/photos/a.jpg.
     */
    public static final String MEDIA_DIRECTORY_PATH = Environment.getExternalStorageDirectory().toString() + "/mcms/photos";
}
