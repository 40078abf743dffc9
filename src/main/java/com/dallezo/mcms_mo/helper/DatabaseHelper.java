/*
 * Holds the app's local SQLite copy of mother, child, attendance and master records, and offers
 * blocking methods that read and write it through org.json objects, string arrays and lists. A
 * private SQLiteOpenHelper builds the schema on first open and rebuilds it on a version upgrade.
 * Each method fetches a handle from that helper into the shared db field, so every call overwrites
 * the field, and most methods close the handle again in a finally block. Data from the server
 * enters through the populate methods, which replace rows by key inside one transaction per batch,
 * while screens insert single records and read lists and details back. Outgoing synchronisation
 * relies on data_synchronisation: getDataSynchronisationData returns the rows whose last-update
 * column is at or after their table's stored timestamp, and updateDataSynchronisation moves all
 * those timestamps forward together; the pull tables record what was last fetched.
 */
package com.dallezo.mcms_mo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dallezo.mcms_mo.model.PullEntityDataSynchronisation;
import com.dallezo.mcms_mo.utils.ProjectConstants;
import com.dallezo.mcms_mo.utils.ProjectUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseHelper {
    /**
     * The log tag is the simple class name with ": " appended, so every entry and exit line from
     * this class carries it as a prefix.
     * The trailing ": " is part of the tag, so log lines read "DatabaseHelper: Entered----->...".
     */
    public static final String TAG = DatabaseHelper.class.getSimpleName() + ": ";
    // common declarables across the get-post value
    private SQLiteDatabase db;
    /**
     * Created once in the constructor and kept for the object's lifetime. Every method obtains its
     * db handle from this helper rather than opening the file itself, and close() releases
     * whatever the helper still holds.
     */
    private MyDBHelper helper;

    /**
     * Version 1 of the "mother_health" file: onCreate builds every table below and onUpgrade
     * drops them all and builds them again.
     * SQLiteOpenHelper subclass whose onCreate builds the schema. The framework calls onCreate
     * only when the database file has no schema version yet, so each table here is expected not to
     * exist. Column types use MySQL spelling (int(11), tinyint(4), varchar(100)). SQLite accepts
     * these names, takes affinity from them (int gives INTEGER, varchar/text gives TEXT, float
     * gives REAL, datetime gives NUMERIC) and ignores the sizes.
     *
     * Private inner helper. Its onUpgrade ignores oldVersion, so every version bump deletes all
     * local rows, including the synchronisation tracking tables.
     */
    private class MyDBHelper extends SQLiteOpenHelper {
        /**
         * Passes the database name and version from ProjectConstants with no cursor factory.
         * Raising DB_VERSION is what makes the framework call onUpgrade on the next open, and that
         * wipes all local data, including the synchronisation timestamps.
         */
        public MyDBHelper(Context context) {
            super(context, ProjectConstants.DB_NAME, null, ProjectConstants.DB_VERSION);
        }

        /* (non-Javadoc)
         * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
         */
        @Override
        public void onCreate(SQLiteDatabase db)
        {
            Log.w(TAG, "create db started.............");
            // All CREATE statements share one try block. An exception from any statement skips
            // every statement after it; the stack trace is printed and onCreate still returns
            // normally, so the framework records the version as created. A new table added in the
            // middle of this list is therefore only created if every statement before it succeeds.
            try{

                // ANC visits of a pregnancy. The composite key (pregnancy_id, anc_no) allows one
                // row per visit number per pregnancy; maxANCNO reads the highest anc_no per
                // pregnancy, and populateTblANC's replace collides on this pair.
                // anc_last_updated_date is the column that getDataSynchronisationData compares for
                // this table.
                db.execSQL("CREATE TABLE IF NOT EXISTS tbl_anc (  id int(11) NOT NULL,  pregnancy_id bigint(20) NOT NULL,  anc_mother_id bigint(20) NOT NULL,  anc_date_of_visit bigint(20) NOT NULL,  anc_time_of_visit bigint(20) NOT NULL,  anc_vaginal_bleeding tinyint(4) NOT NULL DEFAULT '0',  anc_hb_less tinyint(4) NOT NULL DEFAULT '0',  anc_hbp_systolic tinyint(4) NOT NULL DEFAULT '0',"+
                        "anc_hbp_diastolic tinyint(4) NOT NULL DEFAULT '0',  anc_protienuria tinyint(4) NOT NULL DEFAULT '0',  anc_oedema_swelling tinyint(4) NOT NULL DEFAULT '0',  anc_danger_signs tinyint(4) NOT NULL DEFAULT '0',  anc_is_high_risk tinyint(4) NOT NULL DEFAULT '0',  anc_weight varchar(10) DEFAULT NULL,  anc_no tinyint(4) NOT NULL DEFAULT '0',   is_vhnd TINYINT(4) NOT NULL DEFAULT '1',   anc_user_ip text ,  supervisor_id int(11) DEFAULT NULL,  anc_status tinyint(4) NOT NULL DEFAULT '1',  anc_created_by int(11) DEFAULT NULL,  anc_created_on datetime " +
                        " anc_user_ip varchar(20) DEFAULT NULL,  anc_last_updated_by int(11) DEFAULT NULL,  anc_last_updated_date datetime NOT NULL,  PRIMARY KEY (pregnancy_id,anc_no))");
                // Questionnaire rows. The five question getters filter on type (1 to 5) and status
                // 1 and sort by category, then sl_no. Unlike most tables here it is created
                // without IF NOT EXISTS.
                db.execSQL("CREATE TABLE question_master (  id int(11) NOT NULL ,  question varchar(500) DEFAULT NULL,  question_type varchar(2) NOT NULL DEFAULT 'R',  type int(2) DEFAULT NULL,  sl_no int(3) DEFAULT NULL,  category varchar(80) DEFAULT NULL,  heading varchar(100) DEFAULT NULL,  db_id int(3) DEFAULT NULL,  status int(2) DEFAULT NULL,  lastupdate datetime,  PRIMARY KEY (id))");
                // Anganwadi centres keyed by the server id. isDataAvailable treats any row here as
                // a sign that master data has been pulled, and the centre list methods join this
                // table with both association tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_anganwadi  (   id  int(11) NOT NULL,   anganwadi_name  varchar(100) NOT NULL,   anganwadi_code  varchar(100) DEFAULT NULL,   anganwadi_addr_one  varchar(200) NOT NULL,   anganwadi_addr_two  varchar(200) DEFAULT NULL,   district_name  varchar(100) NOT NULL,   block_id  int(11) DEFAULT NULL,   pincode  int(11) DEFAULT NULL,   ang_incharge_id  int(11) DEFAULT NULL,   incharge_name  varchar(100) NOT NULL,   incharge_contact_number  bigint(20) NOT NULL,   status  tinyint(4) NOT NULL DEFAULT '1',   created_by  int(11) DEFAULT NULL,   created_on  bigint(20) DEFAULT NULL,   last_updated_by  int(11) DEFAULT NULL,   last_updated_on  datetime ,  PRIMARY KEY (id))");
                // Links users to anganwadi centres. Only id is the key, so the same user and
                // centre pair can appear under several ids. The attendance, worker and user-list
                // queries join through anganwadi_id and user_id.
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_anganwadi_user_assoc  (   id  int(11) NOT NULL ,   anganwadi_id  int(11) NOT NULL,   user_id  int(11) NOT NULL,   created_by  int(11) NOT NULL,   created_on  bigint(20) DEFAULT NULL,   lastupdate datetime ,  PRIMARY KEY (id))");
                // Block offices. getMappedBlocks joins tbl_users.block_id to this id to give a
                // user their block name.
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_blocks  (   id  int(11) NOT NULL ,   block_name  varchar(100) NOT NULL,   block_off_addr_one  varchar(200) NOT NULL,   block_off_addr_two  varchar(200) DEFAULT NULL,   district_name  varchar(100) DEFAULT NULL,   pincode  int(11) NOT NULL,   contact_number  bigint(20) NOT NULL,   block_officer_id  int(11) DEFAULT NULL,   block_officer_name  varchar(100) NOT NULL,   emergency_number  bigint(20) NOT NULL,   email  varchar(100) DEFAULT NULL,   status  tinyint(4) NOT NULL DEFAULT '1',   created_by  int(11) DEFAULT NULL,   created_on  bigint(20) DEFAULT NULL,   last_updated_by  int(11) DEFAULT NULL,   last_updated_on  datetime NOT NULL ,  PRIMARY KEY (id))");
                // Community health centres. getChcAnganwadiList matches chc_incharge_id with the
                // caller's id and reaches the centres through tbl_chc_anganwadi_assoc.
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_chc  (   id  int(11) NOT NULL ,   health_center_name  varchar(100) NOT NULL,   health_center_addr_one  varchar(200) NOT NULL,   district_name  varchar(100) NOT NULL,   block_id  int(11) DEFAULT NULL,   pincode  int(11) NOT NULL,   chc_incharge_id  int(11) DEFAULT NULL,   status  tinyint(4) NOT NULL DEFAULT '1',   created_by  int(11) DEFAULT NULL,   created_on  bigint(20) DEFAULT NULL,   last_updated_by  int(11) DEFAULT NULL,   last_updated_on  datetime NOT NULL ,  PRIMARY KEY (id))");
                // Districts keyed by id. populateTblDistricts writes only id, dist_name and
                // state_name, so lastupdate stays NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_districts  (   id  int(11) NOT NULL ,   dist_name  varchar(100) NOT NULL,   state_name  varchar(200) NOT NULL,   lastupdate datetime ,  PRIMARY KEY (id))");
                // Name and value pairs written by populateTblMasterConfig. That method does not
                // set lastupdate, so the column stays NULL after every replace.
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_master_config  (   id  int(11) NOT NULL ,   option_name  varchar(50) NOT NULL,   value  varchar(50) DEFAULT NULL,lastupdate datetime ,  PRIMARY KEY (id))");
                // Location and pincode pairs written by populateTblMasterPincodes. That method
                // also leaves lastupdate NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_master_pincodes  (   id  int(11) NOT NULL ,   location  varchar(25) DEFAULT NULL,   pincode  int(6) DEFAULT NULL,   lastupdate datetime ,  PRIMARY KEY (id))");
                // Mothers. id is the key and registration_no is UNIQUE, so a replace whose
                // registration_no matches another row deletes that row as well. no_of_gravida
                // picks the current pregnancy: the list, detail and worker queries join
                // tbl_pregnancy_history on no_of_against_gravida equal to it. insertInTblANC
                // shifts the two high-risk columns, and last_updated_date drives outgoing
                // synchronisation.
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_mother  (   id  bigint(20) NOT NULL,"+
                        "   mother_name  varchar(200) NOT NULL,   husband_name  varchar(200) NOT NULL,   registration_no  varchar(200) NOT NULL,"+
                        "   address  text NOT NULL,   block_id  int(11) NOT NULL,   district  varchar(100) NOT NULL,   pincode  int(6) NOT NULL,"+
                        "   contact_no  bigint(20) NOT NULL,   date_of_birth  bigint(20) NOT NULL,   height  varchar(10) NOT NULL,"+
                        "   blood_group  varchar(10) NOT NULL,   date_of_registration  bigint(20) NOT NULL,   no_of_gravida  int(6) DEFAULT '0',"+
                        "   anganwadi_id  int(11) NOT NULL,   prev_is_high_risk  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   current_is_high_risk  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   status  tinyint(4) NOT NULL DEFAULT '1',   created_by  int(11) NOT NULL,"+
                        "   user_ip  varchar(100) DEFAULT NULL,   last_updated_by  int(11) DEFAULT NULL,   photo  TEXT  ,"+
                        "   log  float  ,   lat  float  ,   last_updated_date  datetime NOT NULL ,"+
                        "  PRIMARY KEY (id),  UNIQUE (registration_no))");
                // Organisations with their contact numbers and facility flags.
                // populateTblOrganisation fills every column here except user-side fields, and
                // replaces rows by id.
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_organization  (   id  int(11) NOT NULL ,"+
                        "   org_name  varchar(100) NOT NULL,   org_type  varchar(100) NOT NULL ,"+
                        "   org_addr_one  varchar(200) NOT NULL,   org_addr_two  varchar(200) DEFAULT NULL,"+
                        "   district_name  varchar(100) NOT NULL,   block_name  varchar(100) DEFAULT NULL,"+
                        "   block_id  int(11) DEFAULT NULL,   incharge_name  varchar(100) NOT NULL,"+
                        "   org_incharge_id  int(11) DEFAULT NULL,   incharge_contact_number  int(11) NOT NULL,"+
                        "   incharge_email  varchar(100) DEFAULT NULL,   org_contact_number  bigint(20) NOT NULL,"+
                        "   ambulance_facility  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   blood_bank_facility  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   ambulance_spoc_contact_number  bigint(20) NOT NULL ,"+
                        "   bloodbank_spoc_contact_number  bigint(20) NOT NULL ,"+
                        "   status  tinyint(4) NOT NULL DEFAULT '1',   created_by  int(11) DEFAULT NULL,"+
                        "   created_on  bigint(20) DEFAULT NULL,   last_updated_by  int(11) DEFAULT NULL,"+
                        "   last_updated_on  datetime NOT NULL,  PRIMARY KEY (id))");
                // Primary health centres, each pointing to a CHC through chc_id. populateTblPhc
                // writes only seven of these columns, so the others take their defaults on each
                // replace.
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_phc  (   id  int(11) NOT NULL,"+
                        "   chc_id  int(11) NOT NULL,   health_center_name  varchar(100) NOT NULL,"+
                        "   health_center_addr_one  varchar(200) NOT NULL,   health_center_addr_two  varchar(200) DEFAULT NULL,"+
                        "   pincode  int(11) NOT NULL,   phc_incharge_id  int(11) DEFAULT NULL,   status  tinyint(4) NOT NULL DEFAULT '1',"+
                        "   created_by  int(11) DEFAULT NULL,   created_on  bigint(20) DEFAULT NULL,   last_updated_by  int(11) DEFAULT NULL,"+
                        "   last_updated_on  datetime NOT NULL,  PRIMARY KEY (id)) ");
                // Links CHCs to anganwadi centres for getChcAnganwadiList. It is created without
                // IF NOT EXISTS and keyed only by id.
                db.execSQL("CREATE TABLE tbl_chc_anganwadi_assoc (   id int(11) NOT NULL ,"+
                        "   chc_id int(11) NOT NULL,   anganwadi_id int(11) NOT NULL,   created_by int(11) DEFAULT NULL,"+
                        "  created_on bigint(20) NOT NULL,  PRIMARY KEY (id))");
                // One row per pregnancy, keyed by pregnancy_hisotry_id, which is spelled this way
                // in every query of this class. no_of_against_gravida says which of the mother's
                // pregnancies the row is. asha_id, anm_id and aww_id name the workers that
                // getWrokerDetails returns. Both status and staus exist as separate columns, and
                // the insert and populate methods fill both.
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_pregnancy_history  (   pregnancy_hisotry_id  bigint(20) NOT NULL,"+
                        "   no_of_against_gravida  int(6) NOT NULL,   mother_id  int(11) NOT NULL,   date_of_visit  bigint(20) NOT NULL,"+
                        "   time_of_visit  bigint(20) NOT NULL,   lmp  bigint(20) NOT NULL,   edd  bigint(20) DEFAULT NULL,"+
                        "   prev_delivery_status  varchar(200) DEFAULT NULL,   prev_delivery_still_birth  varchar(200) DEFAULT NULL,"+
                        "   history_of_any_disease  text,   month_of_delivery  bigint(20) DEFAULT NULL,   weight  varchar(10) DEFAULT NULL,"+
                        "   induced_abortions  tinyint(4) NOT NULL DEFAULT '0',   ceasarean_section  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   mannual_removal_of_placenta  tinyint(4) NOT NULL DEFAULT '0',   still_birth  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   preterm_labor  tinyint(4) NOT NULL DEFAULT '0',   proloned_labor  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   anaemia  tinyint(4) NOT NULL DEFAULT '0',   diabetics  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   hbp  tinyint(4) NOT NULL DEFAULT '0',   scd  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   epilepsy  tinyint(4) NOT NULL DEFAULT '0',   asthma  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   heart_disease  tinyint(4) NOT NULL DEFAULT '0',   thyroid  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   tuberculosis  tinyint(4) NOT NULL DEFAULT '0',   height_less  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   age  tinyint(4) NOT NULL DEFAULT '0',   grand_m_delivered  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   vaginal_bleeding  tinyint(4) NOT NULL DEFAULT '0',   hb_less  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   hbp_systolic  tinyint(4) NOT NULL DEFAULT '0',   protienuria  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   oedema_swelling  tinyint(4) NOT NULL DEFAULT '0',   is_high_risk  tinyint(4) NOT NULL DEFAULT '0',"+
                        "   is_closed_history  tinyint(4) NOT NULL DEFAULT '0',   asha_id  int(11) DEFAULT NULL,   anm_id  int(11) DEFAULT NULL,"+
                        "   aww_id  int(11) DEFAULT NULL,   status  tinyint(4) NOT NULL DEFAULT '1',   created_by  int(11) DEFAULT NULL,"+
                        "   staus  tinyint(4) NOT NULL DEFAULT '1',   user_ip  varchar(20) DEFAULT NULL,   last_updated_by  int(11) DEFAULT NULL,"+
                        "   last_updated_date  datetime NOT NULL,  PRIMARY KEY (pregnancy_hisotry_id))");
                // Role names and descriptions. populateTblRoles writes id, role and description,
                // so lastupdate stays NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_roles  (   id  int(11) NOT NULL ,"+
                        "   role  varchar(100) NOT NULL,   description  text NOT NULL,   lastupdate datetime ,  PRIMARY KEY (id))");
                // Users, with email and password as pulled by populateTblUser. validateUser
                // matches both columns exactly. role holds the codes ASHA, AWW and ANM that the
                // attendance and user-list queries filter on, and block_id links to tbl_blocks.
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_users  (   id  int(11) NOT NULL,"+
                        "   full_name  varchar(100) NOT NULL,   role  varchar(100) NOT NULL,   block_id  int(11) DEFAULT NULL,"+
                        "   email  varchar(200) NOT NULL,   password  varchar(100) NOT NULL,"+
                        "   emergency_number  bigint(100) NOT NULL,   address  text,   status  tinyint(11) NOT NULL,"+
                        "   created_on  bigint(100) NOT NULL,   role_id  int(11) NOT NULL,   last_login  bigint(20) DEFAULT NULL,"+
                        "   created_by  varchar(100) DEFAULT NULL,   last_updated_by  int(11) DEFAULT NULL,"+
                        "   last_updated_date  datetime NOT NULL,  PRIMARY KEY (id))");
                // One header row per attendance session, looked up by anganwadi_id together with
                // attendance_date. tbl_attendance rows point back to its id through
                // unique_attendance_id, and updateAttendance changes the photo and update stamps
                // here.
                db.execSQL("CREATE TABLE tbl_unique_attendance_master (   id bigint(200) NOT NULL,"+
                        "  anganwadi_id int(11) DEFAULT NULL,  attendance_date bigint(20) DEFAULT NULL,"+
                        "  attendance_type int(2) DEFAULT NULL,   attendance_photo text,   created_by int(11) DEFAULT NULL,"+
                        "   created_on bigint(20) DEFAULT NULL,   updated_by int(11) DEFAULT NULL,"+
                        "   updated_on bigint(20) DEFAULT NULL,   lastupdate datetime NOT NULL ,"+
                        "   PRIMARY KEY (id) )");
                // Per-user attendance marks for a session. The key (unique_attendance_id, user_id)
                // allows one mark per user per session, so insertAttendance fails on a repeat and
                // updateAttendance matches on the same pair. id is not part of the key and is
                // written as a fixed value.
                db.execSQL("CREATE TABLE tbl_attendance (   id int(200) NOT NULL ,"+
                        "   unique_attendance_id bigint(200) NOT NULL,   user_id int(200) NOT NULL,"+
                        "   attendance int(2) DEFAULT NULL,   created_by int(100) DEFAULT NULL,"+
                        "   created_on bigint(200) DEFAULT NULL,   lastupdate datetime NOT NULL ,"+
                        "   PRIMARY KEY (unique_attendance_id,user_id)  )");
                // Pull timestamps per master table, keyed by table_name, so INSERT OR REPLACE in
                // pouplatePullMasterDataSynchronisation replaces rows instead of adding them.
                // getPullTimestamp reads the row for tbl_users.
                db.execSQL("CREATE TABLE IF NOT EXISTS pull_master_data_synchronisation(id integer NOT NULL,table_name TEXT NOT NULL,last_update_on datetime NOT NULL,PRIMARY KEY(table_name))");
                // Pull timestamps per entity and table. The pair (entity_name, table_name) is the
                // key, so each entity keeps its own row for every table, and ids repeat across
                // entities.
                db.execSQL("CREATE TABLE IF NOT EXISTS pull_entity_data_synchronisation(id integer NOT NULL,entity_name TEXT NOT NULL,table_name TEXT NOT NULL,last_updated_on datetime NOT NULL,PRIMARY KEY(entity_name,table_name))");
                // Push timestamps per transaction table. getDataSynchronisationData compares each
                // table's last-update column with last_update_on here, getPhototoUpload does the
                // same for photos, and updateDataSynchronisation moves every row forward at once.
                db.execSQL("CREATE TABLE IF NOT EXISTS data_synchronisation(id integer NOT NULL,table_name TEXT NOT NULL,last_update_on datetime NOT NULL,PRIMARY KEY(table_name))");
                // Children, keyed by id. date_of_birth is read by getChildDateofBirth,
                // anganwadi_id scopes getChildList and the centre counts, the two high-risk
                // columns shift in insertInTblChildANC, and last_updated_date drives outgoing
                // synchronisation.
                db.execSQL("CREATE TABLE  tbl_child  ( id  bigint(20) NOT NULL,"+
                        " child_name  varchar(200) NOT NULL,"+
                        " mother_name  varchar(5) NOT NULL,"+
                        " father_name  varchar(200) DEFAULT NULL,"+
                        " registration_no  varchar(200) NOT NULL,"+
                        " address  text NOT NULL,"+
                        " block_id  int(11) NOT NULL,"+
                        " district  varchar(100) NOT NULL,"+
                        " pincode  int(6) NOT NULL,"+
                        " contact_no  bigint(20) NOT NULL,"+
                        " date_of_birth  bigint(20) NOT NULL,"+
                        " height  varchar(10) NOT NULL,"+
                        " weight  varchar(10) NOT NULL,"+
                        " blood_group  varchar(10) NOT NULL,"+
                        " photo  text,"+
                        " date_of_registration  bigint(20) NOT NULL,"+
                        " anganwadi_id  int(11) NOT NULL,"+
                        " prev_is_high_risk  tinyint(4) NOT NULL DEFAULT '0',"+
                        " current_is_high_risk  tinyint(4) NOT NULL DEFAULT '0',"+
                        " status  tinyint(4) NOT NULL DEFAULT '1',"+
                        " created_by  int(11) NOT NULL,"+
                        " user_ip  varchar(100) DEFAULT NULL,"+
                        " log  float  ,"+
                        "lat  float  ,"+
                        "last_updated_by  int(11) DEFAULT NULL,"+
                        " last_updated_date  datetime NOT NULL,"+
                        "PRIMARY KEY ( id) )");
                // Birth details with child_id as the key, so a child has at most one row here. Its
                // presence is what getChildList reports as is_basic_filled, and it carries the
                // worker ids that getWrokerDetailsForChild reads.
                db.execSQL("CREATE TABLE  tbl_child_birth_info  ( id  bigint(10) NOT NULL ,"+
                        " child_id  bigint(20) NOT NULL,"+
                        " birth_place  int(2) DEFAULT NULL,"+
                        " birth_place_details  varchar(200) DEFAULT NULL,"+
                        " weight  float DEFAULT NULL,"+
                        " height  int(10) DEFAULT NULL,"+
                        " any_disease  varchar(200) DEFAULT NULL,"+
                        " birth_type  int(11) DEFAULT NULL,"+
                        " created_by  bigint(10) DEFAULT NULL,"+
                        " created_on  bigint(20) DEFAULT NULL,"+
                        " updated_by  bigint(10) DEFAULT NULL,"+
                        " updated_on  bigint(20) DEFAULT NULL,"+
                        " lastupdate  datetime,"+
                        " status  int(2) DEFAULT NULL,"+
                        " supervisor_id  int(20) DEFAULT NULL,"+
                        " asha_id  int(20) DEFAULT NULL,"+
                        " anm_id  int(20) DEFAULT NULL,"+
                        " aww_id  int(20) DEFAULT NULL,"+
                        " user_ip  varchar(20) DEFAULT NULL, "+
                        " PRIMARY KEY ( child_id ))");
                // Immunization periods, listed with id and description by getListofDuration.
                db.execSQL("CREATE TABLE  tbl_immunization_duration   ( id  int(10) NOT NULL,"+
                        " description  varchar(30) DEFAULT NULL,"+
                        " sl_no  int(2) DEFAULT NULL,"+
                        " created_by  bigint(20) DEFAULT NULL,"+
                        " created_on  bigint(20) DEFAULT NULL,"+
                        " status  int(2) DEFAULT '1',"+
                        " lastupdate  datetime,"+
                        "PRIMARY KEY ( id ))");
                // Says which vaccines belong to which duration. The key is (duration_id,
                // vaccine_id). id is the value that tbl_child_immunization.immunization refers to
                // in getListofVaccien.
                db.execSQL("CREATE TABLE  tbl_immunization_mapping  ( id  bigint(20) NOT NULL ,"+
                        " duration_id  bigint(20) NOT NULL,"+
                        " vaccine_id  bigint(20) NOT NULL,"+
                        " photo  varchar(100) DEFAULT NULL,"+
                        " created_by  bigint(20) DEFAULT NULL,"+
                        " created_on  bigint(20) DEFAULT NULL,"+
                        " status  int(2) DEFAULT '1',"+
                        " lastupdate  datetime,"+
                        "PRIMARY KEY ( duration_id , vaccine_id ))");
                // Vaccines with a description; getListofVaccien shows that description as the
                // vaccine name.
                db.execSQL("CREATE TABLE  tbl_immunization_vaccine  ( id  bigint(20) NOT NULL ," +
                        " description  varchar(50) NOT NULL," +
                        " sl_no  int(2) DEFAULT NULL," +
                        " status  int(2) DEFAULT '1'," +
                        " created_by  bigint(20) DEFAULT NULL," +
                        " created_on  bigint(20) DEFAULT NULL," +
                        " lastupdate  datetime," +
                        "PRIMARY KEY ( id ))");
                // Immunizations given to a child. The key (child_id, immunization) allows each
                // mapping once per child, which insertInTblChildImmunization relies on to skip
                // repeats.
                db.execSQL("CREATE TABLE  tbl_child_immunization  ("+
                        "   id  bigint(20) NOT NULL ,"+
                        "   child_id  bigint(20) DEFAULT NULL,"+
                        "   immunization  int(20) DEFAULT NULL,"+
                        "   date  date DEFAULT NULL,"+
                        "   status  int(2) DEFAULT '1',"+
                        "   created_by  bigint(20) DEFAULT NULL,"+
                        "   created_on  bigint(20) DEFAULT NULL,"+
                        "   updated_by  bigint(20) DEFAULT NULL,"+
                        "   updated_on  bigint(20) DEFAULT NULL,"+
                        "   lastupdate  datetime,"+
                        "   PRIMARY KEY ( child_id , immunization ))");
                // Child growth visits keyed by (child_id, anc_no). maxChildANCNO reads the highest
                // anc_no per child, and anc_last_updated_date drives outgoing synchronisation.
                db.execSQL("CREATE TABLE tbl_child_anc (   id int(11) NOT NULL DEFAULT '0',"+
                        "   child_id bigint(20) NOT NULL,"+
                        "   anc_date_of_visit bigint(20) NOT NULL,"+
                        "   anc_time_of_visit bigint(20) NOT NULL,"+
                        "  anc_height tinyint(4) NOT NULL DEFAULT '0',"+
                        "   anc_weight float(6,1) DEFAULT NULL,"+
                        "   anc_muac int(11) NOT NULL,"+
                        "   anc_oedema_swelling tinyint(4) NOT NULL DEFAULT '0',"+
                        "   anc_is_high_risk tinyint(4) NOT NULL DEFAULT '0',"+
                        "   anc_no tinyint(4) NOT NULL,"+
                        "   is_vhnd tinyint(4) NOT NULL DEFAULT '1',"+
                        "  supervisor_id int(11) DEFAULT NULL,"+
                        "  anc_status tinyint(4) NOT NULL DEFAULT '1',"+
                        "  anc_created_by int(11) DEFAULT NULL,"+
                        "  anc_created_on bigint(20) DEFAULT NULL,"+
                        "  anc_user_ip varchar(20) DEFAULT NULL,"+
                        "   anc_last_updated_by int(11) DEFAULT NULL,"+
                        "   anc_last_updated_date datetime,"+
                        "  PRIMARY KEY (child_id,anc_no))");
                // Reference bands for getChildRangeZone. A row says that, for one gender and
                // month, weights from weight_from_range up to but not including weight_to_range
                // fall into range_zone. The five-column key lets the same pair of bounds appear
                // once per zone.
                db.execSQL("CREATE TABLE tbl_child_growth_chart (   id bigint(20) NOT NULL ,"+
                        "  gender varchar(10) NOT NULL,"+
                        "  month int(3) NOT NULL,"+
                        "  weight_from_range float NOT NULL,"+
                        "  weight_to_range float NOT NULL,"+
                        "  height_from_range float DEFAULT NULL,"+
                        "   height_to_range float DEFAULT NULL,"+
                        "   range_zone varchar(20) NOT NULL DEFAULT 'RED',"+
                        "   created_by bigint(20) DEFAULT NULL,"+
                        "  PRIMARY KEY (gender,month,weight_from_range,weight_to_range,range_zone))");
                // Child follow-up visits by an officer, with examination findings and advice.
                // last_updated_on is the column compared during outgoing synchronisation.
                db.execSQL("CREATE TABLE tbl_child_medical_followup (   id bigint(20) NOT NULL ,"+
                        "   officer_id int(11) NOT NULL,"+
                        "   date_of_visit bigint(20) NOT NULL,"+
                        "  child_id bigint(20) NOT NULL,"+
                        "  supervisor_id int(11) DEFAULT NULL,"+
                        "  bp varchar(20) DEFAULT NULL,"+
                        "  pulse varchar(20) DEFAULT NULL,"+
                        "  cvs varchar(20) DEFAULT NULL,"+
                        "  cns varchar(20) DEFAULT NULL,"+
                        "  lungs varchar(20) DEFAULT NULL,"+
                        "  advice_to_mother text,"+
                        "  advice_to_supervisor text,"+
                        "  advice_to_asha text,"+
                        "  advice_to_anm text,"+
                        "  advice_to_aww text,"+
                        "  created_by int(11) NOT NULL,"+
                        "  created_on bigint(20) DEFAULT NULL,"+
                        "  last_updated_by int(11) DEFAULT NULL,"+
                        "  last_updated_on datetime NOT NULL,"+
                        "  status tinyint(4) NOT NULL DEFAULT '1',"+
                        "  PRIMARY KEY(id))");
                // Follow-up visits for a mother's pregnancy, linked by mother_id and pregnancy_id.
                // last_updated_on is the column compared during outgoing synchronisation.
                db.execSQL("CREATE TABLE tbl_medical_followup (   id bigint(20) NOT NULL," +
                        "   officer_id int(11) NOT NULL," +
                        "   date_of_visit bigint(20) NOT NULL," +
                        "  mother_id bigint(20) NOT NULL," +
                        "   pregnancy_id bigint(20) NOT NULL," +
                        "   supervisor_id int(11) DEFAULT NULL," +
                        "  temperature TEXT  DEFAULT NULL," +
                        "  pallor TEXT  DEFAULT NULL," +
                        "  oedema TEXT  DEFAULT NULL," +
                        "  height_of_uterus TEXT  DEFAULT NULL," +
                        "  bp varchar(20) DEFAULT NULL," +
                        "   pulse varchar(20) DEFAULT NULL," +
                        "  cvs varchar(20) DEFAULT NULL," +
                        "   cns varchar(20) DEFAULT NULL," +
                        "  lungs varchar(20) DEFAULT NULL," +
                        "  advice_to_mother text," +
                        "  advice_to_supervisor text," +
                        "  advice_to_asha text," +
                        "  advice_to_anm text," +
                        "  advice_to_aww text," +
                        "  created_by int(11) NOT NULL," +
                        "   created_on bigint(20) DEFAULT NULL," +
                        "  last_updated_by int(11) DEFAULT NULL," +
                        "  last_updated_on datetime NOT NULL  ," +
                        "  status tinyint(4) NOT NULL DEFAULT '1'," +
                        "  PRIMARY KEY (id))");

            }
            catch (Exception e){
                e.printStackTrace();
            }

            Log.d(TAG, "create db ended");
        }

        /**
         * Drops all application tables and recreates the schema.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.v(TAG, "start db upgrade to version" + newVersion);
            // Each drop uses IF EXISTS, so a table absent from the old schema does not stop the
            // rest. Any other exception stops the remaining drops and is printed, and onCreate
            // still runs below.
            try {
                db.execSQL("drop table if exists tbl_anc");
                db.execSQL("drop table if exists tbl_anganwadi");
                db.execSQL("drop table if exists tbl_anganwadi_user_assoc");
                db.execSQL("drop table if exists tbl_blocks");
                db.execSQL("drop table if exists tbl_chc");
                db.execSQL("drop table if exists tbl_districts");
                db.execSQL("drop table if exists tbl_master_config");
                db.execSQL("drop table if exists tbl_master_pincodes");
                db.execSQL("drop table if exists tbl_mother");
                db.execSQL("drop table if exists tbl_organization");
                db.execSQL("drop table if exists tbl_phc");
                db.execSQL("drop table if exists tbl_pregnancy_history");
                db.execSQL("drop table if exists tbl_roles");
                db.execSQL("drop table if exists tbl_users");
                db.execSQL("drop table if exists data_synchronisation");
                db.execSQL("drop table if exists pull_master_data_synchronisation");
                db.execSQL("drop table if exists pull_entity_data_synchronisation");

                db.execSQL("drop table if exists tbl_child");
                db.execSQL("drop table if exists tbl_child_birth_info");
                db.execSQL("drop table if exists tbl_immunization_duration");
                db.execSQL("drop table if exists tbl_immunization_mapping");
                db.execSQL("drop table if exists tbl_immunization_vaccine");
                db.execSQL("drop table if exists tbl_child_immunization");
                db.execSQL("drop table if exists question_master");
                db.execSQL("drop table if exists tbl_chc_anganwadi_assoc");
                db.execSQL("drop table if exists tbl_unique_attendance_master");
                db.execSQL("drop table if exists tbl_attendance");
                db.execSQL("drop table if exists tbl_child_anc");
                db.execSQL("drop table if exists tbl_child_growth_chart");
                db.execSQL("drop table if exists tbl_child_medical_followup");
                db.execSQL("drop table if exists tbl_medical_followup");

            } catch (Exception e) {
                e.printStackTrace();
            }
            // onCreate is called directly, on the same connection and inside the framework's
            // upgrade transaction, so the new schema is built before the open completes.
            onCreate(db);
            Log.w(TAG, "end db upgrade to version " + newVersion);

        }
    }


    /**
     * Only builds the open helper. No file is opened or created until a method calls
     * getWritableDatabase or getReadableDatabase, and at that moment onCreate or onUpgrade may
     * run.
     */
    public DatabaseHelper(Context context) {
        Log.d(TAG, "context " + context);
        helper = new MyDBHelper(context);
    }

    /**
     * Releases the database that the helper currently holds open, if any.
     */
    public void close() {
        helper.close();
    }

    /**
     * Updates an existing attendance session and its per-user marks from one JSON object. The
     * object needs id, photo, updated_by, updated_on, lastupdate and an attendance_data array
     * whose elements carry unique_attendance_id, user_id, attendance and lastupdate. It returns
     * true only when at least one element was processed; an empty array leaves the result false,
     * and any JSON or SQL exception also gives false.
     */
    public boolean updateAttendance(JSONObject jsonObject) {
        String funcName = "updateAttendance";
        Log.d(TAG, "Entered----->" + funcName);
        boolean isUpdated = false;
        try {

            JSONObject jRow = jsonObject;
            String update_query;
            Object[] updateArgs;

            // org.json returns the text "null" from getString for a JSON null, so a null photo
            // takes this branch and leaves the stored attendance_photo as it was. Any other value,
            // including an empty string, overwrites it.
            if (jRow.getString("photo").equals("null")) {
                update_query = "UPDATE tbl_unique_attendance_master SET updated_by=?,updated_on=?,lastupdate =? WHERE id=?";
                updateArgs = new Object[]{jRow.getString("updated_by"), jRow.getString("updated_on"), jRow.getString("lastupdate"), jRow.getString("id")};
            } else {
                update_query = "UPDATE tbl_unique_attendance_master SET attendance_photo=?,updated_by=?,updated_on=?,lastupdate=? WHERE id=?";
                updateArgs = new Object[]{jRow.getString("photo"), jRow.getString("updated_by"), jRow.getString("updated_on"), jRow.getString("lastupdate"), jRow.getString("id")};
            }
            Log.d(TAG, "Update Query------>" + update_query);
            db.execSQL(update_query, updateArgs);

            // Each element updates one tbl_attendance row matched by session id and user id. An
            // element with no matching row changes nothing and still sets the result to true.
            JSONArray jAttendanceArray = jRow.getJSONArray("attendance_data");
            for (int i = 0; i < jAttendanceArray.length(); i++) {
                JSONObject jAttendanceObj = jAttendanceArray.getJSONObject(i);
                Log.d(TAG, jAttendanceObj.getString("unique_attendance_id") + "#" + jAttendanceObj.getString("user_id") + "#" + jAttendanceObj.getString("lastupdate"));
                String updateAttendanceQuery = "UPDATE tbl_attendance SET attendance=?,lastupdate=?" +
                        " WHERE unique_attendance_id=? and user_id=?";
                Log.d(TAG, "Attendance Update Query----->" + updateAttendanceQuery);
                db.execSQL(updateAttendanceQuery, new Object[]{jAttendanceObj.getString("attendance"), jAttendanceObj.getString("lastupdate"), jAttendanceObj.getString("unique_attendance_id"), jAttendanceObj.getString("user_id")});
                isUpdated = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            isUpdated = false;
        }
        Log.d(TAG, "Exit----->" + funcName);
        return isUpdated;
    }

    /**
     * Returns, as text, the id of the attendance session for a centre and date, or "-1" when there
     * is none or the query fails. When several rows match, the first row returned is used.
     */
    public String getUniqueAttendanceId2(String anganwadiID, String date) {

        String funcName = "getUniqueAttendanceId";
        Log.d(TAG, "Entered----->" + funcName);

        String uniqueId = "-1";
        db = helper.getWritableDatabase();

        try {
            String query = "SELECT id FROM tbl_unique_attendance_master WHERE anganwadi_id =? AND attendance_date = ?";
            Log.d(TAG, query);
            Cursor c = db.rawQuery(query, new String[]{anganwadiID, date});

            int count = c.getCount();
            Log.d(TAG, "Count" + count);

            if (count > 0) {
                if (c.moveToFirst()) {
                    uniqueId = c.getString(c.getColumnIndex("id"));
                }
            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Exit-------->" + funcName);
        return uniqueId;
    }

    /**
     * True when at least one session header exists for the centre and date. The date must equal
     * attendance_date exactly; no range or day rounding is applied, and a failure gives false.
     */
    public boolean isAttendanceTaken(String anganwadiID, String date) {

        String funcName = "isAttendanceTaken";
        Log.d(TAG, "Entered----->" + funcName);

        Boolean isAvailable = false;
        db = helper.getWritableDatabase();

        try {
            String query = "SELECT * FROM tbl_unique_attendance_master WHERE anganwadi_id =? AND attendance_date = ?";
            Log.d(TAG, query);
            Cursor c = db.rawQuery(query, new String[]{anganwadiID, date});

            int count = c.getCount();
            c.close();
            Log.d(TAG, "Count" + count);

            if (count > 0)
                isAvailable = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Exit-------->" + funcName);
        return isAvailable;
    }

    /**
     * Returns true when at least one ASHA, AWW or ANM user is linked to the anganwadi; the date is
     * not used. Any SQL error is caught and gives false.
     */
    public boolean isDataAttendanceTaken(String anganwadiID, String date) {

        String funcName = "isDataAttendanceTaken";
        Log.d(TAG, "Entered----->" + funcName);

        Boolean isAvailable = false;
        db = helper.getWritableDatabase();

        try {
            String query = "SELECT tb.id AS user_id,tb.full_name AS full_name,tb.role AS role FROM tbl_anganwadi_user_assoc ina INNER JOIN tbl_users tb" +
                    " ON ina.user_id = tb.id WHERE role IN (\"ASHA\",\"AWW\",\"ANM\") AND anganwadi_id=?";


            Log.d(TAG, query);
            Cursor c = db.rawQuery(query, new String[]{anganwadiID});

            int count = c.getCount();
            c.close();
            Log.d(TAG, "Count" + count);

            if (count > 0)
                isAvailable = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Exit-------->" + funcName);
        return isAvailable;
    }

    /**
     * Lists each ASHA, AWW and ANM user linked to the centre together with their attendance for
     * the given date. The result is a JSONArray of objects with user_id, full_name, role,
     * anganwadi_id and attendance, and the array is empty when no such user exists or the query
     * fails.
     */
    public JSONArray getSuborinateList(String anganwadiID, String attendaceDate) {
        String funcName = "getSuborinateList";
        Log.d(TAG, "Entered----->" + funcName);
        String query = "";
        JSONArray jsonArray = new JSONArray();
        db = helper.getWritableDatabase();
        Cursor c = null;

        try {
            // Users without an attendance record for the date are reported as present (1)
            query = "SELECT ina.*,CASE WHEN IFNULL(inb.attendance,1)==1 THEN 1 ELSE inb.attendance END AS attendance FROM " +
                    " (SELECT tb.id AS user_id,tb.full_name AS full_name,tb.role AS role,ina.anganwadi_id " +
                    " FROM tbl_anganwadi_user_assoc ina " +
                    " INNER JOIN tbl_users tb " +
                    " ON ina.user_id = tb.id " +
                    " WHERE tb.role IN (\"ASHA\",\"AWW\",\"ANM\") AND ina.anganwadi_id=?)ina" +
                    " LEFT JOIN (SELECT ta.user_id, ta.attendance " +
                    " FROM tbl_attendance ta " +
                    " INNER JOIN tbl_unique_attendance_master tuam ON  tuam.id = ta.unique_attendance_id " +
                    " WHERE  tuam.attendance_date=? AND tuam.anganwadi_id = ?) inb " +
                    " ON ina.user_id=inb.user_id";

            Log.d(TAG, query);
            // The placeholders bind in this order: the centre in the user subquery, then the date
            // and the centre in the attendance subquery. Example: a user with a stored mark of 0
            // gets attendance 0, a user with a mark of 2 gets 2, and a user with no row for that
            // date gets 1.
            c = db.rawQuery(query, new String[]{anganwadiID, attendaceDate, anganwadiID});
            JSONObject jObj;
            int count = c.getCount();
            Log.d(TAG, "Count" + count);
            String[] columnNames = c.getColumnNames();

            if (count > 0) {
                if (c.moveToFirst()) {
                    do {
                        jObj = new JSONObject();
                        for (int i = 0; i < columnNames.length; i++) {
                            // Every value is read with getString, so numbers come out as text. A
                            // SQL NULL becomes JSONObject.NULL, so the key stays present in the
                            // object.
                            jObj.put(columnNames[i], c.getString(c.getColumnIndex(columnNames[i])) != null ? c.getString(c.getColumnIndex(columnNames[i])) : JSONObject.NULL);
                        }
                        jsonArray.put(jObj);
                    } while (c.moveToNext());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        Log.d(TAG, "Exit-------->" + funcName + jsonArray.toString());
        return jsonArray;
    }

    /**
     * Returns the name, role and emergency number of the workers assigned to a mother's current
     * pregnancy. The inner query picks the history row whose no_of_against_gravida equals the
     * mother's no_of_gravida, and the outer join matches any user whose id equals that row's
     * asha_id, anm_id or aww_id. Example: asha_id 4, anm_id 9 and aww_id 4 give two objects, users
     * 4 and 9, since each user joins once per history row. With no matching history row the array
     * is empty.
     */
    public JSONArray getWrokerDetails(String motherID) {
        String funcName = "getWrokerDetails";
        Log.d(TAG, "Entered----->" + funcName);


        JSONArray jsonArray = new JSONArray();
        db = helper.getWritableDatabase();
        Cursor c = null;

        try {

            String query = "SELECT tu.full_name as full_name, tu.role as role, tu.emergency_number as emergency_number FROM tbl_users tu " +
                    "INNER JOIN " +
                    "(SELECT in2.asha_id, in2.anm_id, in2.aww_id FROM tbl_mother tm " +
                    "INNER JOIN  tbl_pregnancy_history in2 " +
                    "ON tm.no_of_gravida = in2.no_of_against_gravida AND tm.id =in2.mother_id " +
                    "WHERE tm.id=?) inb2 " +
                    "ON  tu.id = inb2.asha_id OR tu.id = anm_id OR tu.id = aww_id ";

            Log.d(TAG, query);
            c = db.rawQuery(query, new String[]{motherID});
            JSONObject jObj;
            int count = c.getCount();
            Log.d(TAG, "Count" + count);
            String[] columnNames = c.getColumnNames();

            if (count > 0) {
                if (c.moveToFirst()) {
                    do {
                        jObj = new JSONObject();
                        for (int i = 0; i < columnNames.length; i++) {
                            jObj.put(columnNames[i], c.getString(c.getColumnIndex(columnNames[i])) != null ? c.getString(c.getColumnIndex(columnNames[i])) : JSONObject.NULL);
                        }
                        jsonArray.put(jObj);
                    } while (c.moveToNext());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        Log.d(TAG, "Exit-------->" + funcName + jsonArray.toString());
        return jsonArray;
    }

    /**
     * Returns one JSON object with the mother's name, husband's name and contact number, plus the
     * fields of her current pregnancy history. The LEFT JOIN keeps the mother when no history row
     * matches her no_of_gravida; those history keys then hold JSONObject.NULL. An unknown motherID
     * gives an empty object.
     */
    public JSONObject getMotherDetails(String motherID) {
        String funcName = "getMotherDetails";
        Log.d(TAG, "Entered----->" + funcName);


        JSONObject jObj = new JSONObject();
        db = helper.getWritableDatabase();
        Cursor c = null;

        try {
            String query = "select pregnancy_hisotry_id,tph.no_of_against_gravida,tph.mother_id,tm.mother_name,tph.lmp,tph.edd,tph.prev_delivery_status \n" +
                    ",tph.prev_delivery_still_birth,tph.history_of_any_disease,tm.husband_name,tm.contact_no,tph.aww_id,tph.asha_id,tph.anm_id from tbl_mother tm left join tbl_pregnancy_history tph on tm.id=tph.mother_id and tm.no_of_gravida = tph.no_of_against_gravida\n" +
                    "where tm.id = ?";

            c = db.rawQuery(query, new String[]{motherID});

            int count = c.getCount();
            String[] columnNames = c.getColumnNames();

            if (c.moveToFirst()) {

                for (int i = 0; i < columnNames.length; i++) {
                    jObj.put(columnNames[i], c.getString(c.getColumnIndex(columnNames[i])) != null ? c.getString(c.getColumnIndex(columnNames[i])) : JSONObject.NULL);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        Log.d(TAG, "Exit------>" + funcName);
        return jObj;
    }

    /**
     * Looks up the growth-chart zone for a child's month, weight and gender, or returns "DEFAULT"
     * when no band matches or the query fails. A band matches when weight_from_range <= weight <
     * weight_to_range. The range columns have REAL affinity, so the bound weight text is compared
     * as a number. Example: with bands 6.0 to 7.5 and 7.5 to 9.0, weight "7.5" matches only the
     * second. If several rows match, the loop keeps the last one.
     */
    public String getChildRangeZone(String month, String weight, String gender) {
        String funcName = "getChildDateofBirth";
        Log.d(TAG, "Entered----->" + funcName);

        String range = "DEFAULT";
        db = helper.getWritableDatabase();
        Cursor c = null;

        try {
            String query = "SELECT range_zone FROM tbl_child_growth_chart WHERE MONTH = ? AND (weight_from_range <= ? AND weight_to_range > ?)AND gender=?";
            Log.d(TAG, "Query : " + query);
            c = db.rawQuery(query, new String[]{month, weight, weight, gender});
            int count = c.getCount();
            Log.d(TAG, "Row Count" + count);
            if (count > 0) {
                if (c.moveToFirst()) {
                    do {
                        range = c.getString(c.getColumnIndex("range_zone"));
                        System.out.println("### Color Zone  : " + range);
                    } while (c.moveToNext());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        Log.d(TAG, "Exit------>" + funcName);
        return range;
    }

    /**
     * Returns date_of_birth for the child id, or -1 when the child is not found or the query
     * fails.
     */
    public long getChildDateofBirth(String childID) {
        String funcName = "getChildDateofBirth";
        Log.d(TAG, "Entered----->" + funcName);

        long dob = -1;
        db = helper.getWritableDatabase();
        Cursor c = null;

        try {
            String query = " SELECT date_of_birth FROM tbl_child WHERE id = ?";
            c = db.rawQuery(query, new String[]{childID});
            int count = c.getCount();
            if (c.moveToFirst()) {
                do {
                    dob = c.getInt(c.getColumnIndex("date_of_birth"));
                    System.out.println("### max ANC  : " + dob);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        Log.d(TAG, "Exit------>" + funcName);
        return dob;
    }

    /**
     * Returns the highest anc_no recorded for the child, 0 when there is none, or -1 if the query
     * fails. MAX over no rows is NULL, IFNULL turns that into 999 and the CASE maps it to 0; with
     * rows numbered 1, 2 and 3 the result is 3. The aggregate always yields exactly one row, so
     * the loop runs once.
     */
    public int maxChildANCNO(String childID) {
        String funcName = "maxChildANCNO";
        Log.d(TAG, "Entered----->" + funcName);

        int maxANC = -1;
        db = helper.getWritableDatabase();
        Cursor c = null;

        try {
            String query = "SELECT case WHEN ifNULL(MAX(anc_no),999)==999 then 0  else MAX(anc_no) end as max_anc_no FROM tbl_child_anc WHERE child_id =?";
            c = db.rawQuery(query, new String[]{childID});
            int count = c.getCount();
            if (c.moveToFirst()) {
                do {
                    maxANC = c.getInt(c.getColumnIndex("max_anc_no"));
                    System.out.println("### max ANC  : " + maxANC);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        Log.d(TAG, "Exit------>" + funcName);
        return maxANC;
    }

    /**
     * Same calculation as maxChildANCNO, over tbl_anc for one pregnancy: no visits gives 0, a
     * failure gives -1, and otherwise the result is the highest anc_no.
     */
    public int maxANCNO(String pregnancyId) {
        String funcName = "isDataAvailable";
        Log.d(TAG, "Entered----->" + funcName);

        int maxANC = -1;
        db = helper.getWritableDatabase();
        Cursor c = null;

        try {
            String query = "SELECT case WHEN ifNULL(MAX(anc_no),999)==999 then 0  else MAX(anc_no) end as max_anc_no FROM tbl_anc WHERE pregnancy_id =?";
            c = db.rawQuery(query, new String[]{pregnancyId});
            int count = c.getCount();
            if (c.moveToFirst()) {
                do {
                    maxANC = c.getInt(c.getColumnIndex("max_anc_no"));
                    System.out.println("### max ANC  : " + maxANC);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        Log.d(TAG, "Exit------>" + funcName);
        return maxANC;
    }

    /**
     * Sets last_update_on of every data_synchronisation row to the current timestamp, since the
     * UPDATE has no WHERE. After this call getDataSynchronisationData only returns rows changed at
     * or after that moment. It returns false if the statement throws.
     */
    public boolean updateDataSynchronisation() {
        String funcName = "updateDataSynchronisation";
        Log.d(TAG, "Entered----->" + funcName);

        boolean returnValue = false;

        try {
            db = helper.getWritableDatabase();

            String updateQuery = "UPDATE data_synchronisation SET last_update_on = ?";
            Log.d(TAG, updateQuery);
            db.execSQL(updateQuery, new Object[]{ProjectUtility.getCurrentTimeStamp()});
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }

    /**
     * Collects the photo values of mothers and children whose last_updated_date is at or after
     * their table's push timestamp. UNION removes duplicates across both tables, so two records
     * holding the same photo value give one entry, and NULL photos collapse into a single null
     * element. If data_synchronisation has no row for a table, the subquery yields NULL, the
     * comparison is never true and that table contributes nothing.
     */
    public ArrayList<String> getPhototoUpload() {
        String funcName = "getPhototoUpload";
        Log.d(TAG, "Entered----->" + funcName);

        db = helper.getWritableDatabase();

        JSONObject jObj = new JSONObject();
        ArrayList<String> list = new ArrayList<>();

        try {
            String table_query = "SELECT photo FROM tbl_mother WHERE last_updated_date >= (SELECT last_update_on" +
                    "      FROM data_synchronisation WHERE table_name='tbl_mother') UNION " +
                    " SELECT photo FROM tbl_child where last_updated_date >=(SELECT last_update_on" +
                    "     FROM data_synchronisation WHERE table_name='tbl_child')";
            Log.d(TAG, "Table_query" + table_query);

            Cursor curTable = db.rawQuery(table_query, null);
            if (curTable.moveToFirst()) {
                do {
                    list.add(curTable.getString(curTable.getColumnIndex("photo")));


                } while (curTable.moveToNext());
            }
            curTable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


	
	 /**
	  * Collects, per table listed in data_synchronisation, the rows changed since
	  * that table's last synchronisation timestamp. Returns null when any of them cannot be read,
	  * so that no partial set is sent.
	  */
	 public JSONObject getDataSynchronisationData()
    {
    	String funcName = "getDataSynchronisationData";
    	Log.d(TAG,"Entered----->"+funcName);
    	db = helper.getWritableDatabase();
    	Cursor c = null;
    	JSONObject jObj = new JSONObject();
    	try
    	{
    		// Tables are queried in id order, and populateDataSynchronisation assigns those ids
    		// from each table's position in TRANSACTION_TABLE_ARRAY.
    		String query = "SELECT id,table_name,last_update_on FROM data_synchronisation ORDER BY id";
      		
    		c = db.rawQuery(query, null);
    		c.getCount();
    		if(c.moveToFirst())
    		{
    			String table_query,tableNM;
    			JSONArray arr;
    			Log.d(TAG,c.getString(c.getColumnIndex("table_name")));
    			do
    			{
    				
    				// Each known table name selects all columns of its table, filtered on the
    				// last-update column that table uses: last_updated_date for tbl_mother,
    				// tbl_child and tbl_pregnancy_history, anc_last_updated_date for the two ANC
    				// tables, lastupdate for tbl_child_birth_info and last_updated_on for both
    				// follow-up tables. Any other name falls to the default branch, is logged and
    				// adds nothing to the result.
    				switch(c.getString(c.getColumnIndex("table_name"))){
				case "tbl_mother":
					// The >= comparison includes rows stamped exactly at the stored time, so a row
					// written in the same instant as the last synchronisation is sent again rather
					// than missed.
					table_query = "SELECT * FROM tbl_mother where last_updated_date >=(SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_mother')";
					tableNM = "tbl_mother";
					if (table_query != null) 
					{
						JSONObject obj;
						 // A fresh array is made per table, so a table with no changed rows still
						 // gets its key in the result, with an empty array.
						 arr = new JSONArray();
						Cursor curTable = db
								.rawQuery(table_query, null);
						String[] columnTable = curTable.getColumnNames();

						if (curTable.moveToFirst()) {

							do {
								obj = new JSONObject();
								for (int cTableIndex = 0; cTableIndex < columnTable.length; cTableIndex++) 
								{
									// All values are fetched as text. A SQL NULL becomes
									// JSONObject.NULL, so the column key stays in the row object.
									obj.put(
											columnTable[cTableIndex],
											curTable.getString(curTable.getColumnIndex(columnTable[cTableIndex])) != null ? curTable
													.getString(curTable.getColumnIndex(columnTable[cTableIndex]))
													: JSONObject.NULL);
								}
								arr.put(obj);
							} while (curTable.moveToNext());

						}

						jObj.put(tableNM, arr);
						System.out.println("### Json Object First phase:"	+ jObj.toString());
						curTable.close();
					}
					
					break;
    			
				case "tbl_pregnancy_history":
					Log.d(TAG,"pregnancy_history");
					table_query = "SELECT * FROM tbl_pregnancy_history WHERE last_updated_date >= (SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_pregnancy_history')";
					tableNM = "tbl_pregnancy_history";
					if (table_query != null) 
					{
						JSONObject obj;
						 arr = new JSONArray();
						Cursor curTable = db
								.rawQuery(table_query, null);
						String[] columnTable = curTable.getColumnNames();

						if (curTable.moveToFirst()) {

							do {
								obj = new JSONObject();
								for (int cTableIndex = 0; cTableIndex < columnTable.length; cTableIndex++) 
								{
									obj.put(
											columnTable[cTableIndex],
											curTable.getString(curTable.getColumnIndex(columnTable[cTableIndex])) != null ? curTable
													.getString(curTable.getColumnIndex(columnTable[cTableIndex]))
													: JSONObject.NULL);
								}
								arr.put(obj);
							} while (curTable.moveToNext());
						}
						curTable.close();

						jObj.put(tableNM, arr);
						System.out.println("### Json Object First phase:"	+ jObj.toString());
					}
					break;
			
			
					case "tbl_anc":
						Log.d(TAG,"tbl_anc");
						// ANC rows are filtered on anc_last_updated_date, the timestamp that
						// insertInTblANC takes from its input, not the mother's last_updated_date.
						table_query = "SELECT * FROM tbl_anc WHERE anc_last_updated_date >= (SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_anc')";
						tableNM = "tbl_anc";
						if (table_query != null) 
						{
							JSONObject obj;
							arr = new JSONArray();
							Cursor curTableTblAnc = db
									.rawQuery(table_query, null);
							String[] columnTable = curTableTblAnc.getColumnNames();

							if (curTableTblAnc.moveToFirst()) 
							{

								do{
									obj = new JSONObject();
									for (int cTableIndex = 0; cTableIndex < columnTable.length; cTableIndex++) 
									{
										obj.put(
												columnTable[cTableIndex],
												curTableTblAnc.getString(curTableTblAnc.getColumnIndex(columnTable[cTableIndex])) != null ? curTableTblAnc
														.getString(curTableTblAnc.getColumnIndex(columnTable[cTableIndex]))
														: JSONObject.NULL);
									}
									arr.put(obj);
								}while (curTableTblAnc.moveToNext());
							}
							curTableTblAnc.close();

							jObj.put(tableNM, arr);
							System.out.println("### Json Object First phase:"	+ jObj.toString());
						}
						break;
			
			
					case "tbl_child":
						table_query = "SELECT * FROM tbl_child where last_updated_date >=(SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_child')";
						tableNM = "tbl_child";
						if (table_query != null) 
						{
							JSONObject obj;
							 arr = new JSONArray();
							Cursor curTable = db
									.rawQuery(table_query, null);
							String[] columnTable = curTable.getColumnNames();

							if (curTable.moveToFirst()) {

								do {
									obj = new JSONObject();
									for (int cTableIndex = 0; cTableIndex < columnTable.length; cTableIndex++) 
									{
										obj.put(
												columnTable[cTableIndex],
												curTable.getString(curTable.getColumnIndex(columnTable[cTableIndex])) != null ? curTable
														.getString(curTable.getColumnIndex(columnTable[cTableIndex]))
														: JSONObject.NULL);
									}
									arr.put(obj);
								} while (curTable.moveToNext());

							}

							jObj.put(tableNM, arr);
							System.out.println("### Json Object First phase:"	+ jObj.toString());
							curTable.close();
						}
					
					break;
					
					
					case "tbl_child_anc":
						Log.d(TAG,"tbl_child_anc");
						table_query = "SELECT * FROM tbl_child_anc WHERE anc_last_updated_date >= (SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_child_anc')";
						tableNM = "tbl_child_anc";
						if (table_query != null) 
						{
							JSONObject obj;
							arr = new JSONArray();
							Cursor curTableTblAnc = db
									.rawQuery(table_query, null);
							String[] columnTable = curTableTblAnc.getColumnNames();

							if (curTableTblAnc.moveToFirst()) 
							{

								do{
									obj = new JSONObject();
									for (int cTableIndex = 0; cTableIndex < columnTable.length; cTableIndex++) 
									{
										obj.put(
												columnTable[cTableIndex],
												curTableTblAnc.getString(curTableTblAnc.getColumnIndex(columnTable[cTableIndex])) != null ? curTableTblAnc
														.getString(curTableTblAnc.getColumnIndex(columnTable[cTableIndex]))
														: JSONObject.NULL);
									}
									arr.put(obj);
								}while (curTableTblAnc.moveToNext());
							}
							curTableTblAnc.close();

							jObj.put(tableNM, arr);
							System.out.println("### Json Object First phase:"	+ jObj.toString());
						}
						break;
					
					case "tbl_child_birth_info":
						Log.d(TAG,"tbl_child_birth_info");
						// Birth-info rows are filtered on lastupdate, the only update stamp this
						// table has.
						table_query = "SELECT * FROM tbl_child_birth_info WHERE lastupdate >= (SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_child_birth_info')";
						tableNM = "tbl_child_birth_info";
						if (table_query != null) 
						{
							JSONObject obj;
							 arr = new JSONArray();
							Cursor curTable = db
									.rawQuery(table_query, null);
							String[] columnTable = curTable.getColumnNames();

							if (curTable.moveToFirst()) {

								do {
									obj = new JSONObject();
									for (int cTableIndex = 0; cTableIndex < columnTable.length; cTableIndex++) 
									{
										obj.put(
												columnTable[cTableIndex],
												curTable.getString(curTable.getColumnIndex(columnTable[cTableIndex])) != null ? curTable
														.getString(curTable.getColumnIndex(columnTable[cTableIndex]))
														: JSONObject.NULL);
									}
									arr.put(obj);
								} while (curTable.moveToNext());

							}
							curTable.close();

							jObj.put(tableNM, arr);
							System.out.println("### Json Object First phase:"	+ jObj.toString());
						}
						
						
						
						
						break;

					
					case "tbl_medical_followup":
						Log.d(TAG,"tbl_medical_followup");
						// Follow-up rows are filtered on last_updated_on, the value the insert and
						// populate methods take from their input.
						table_query = "SELECT * FROM tbl_medical_followup WHERE last_updated_on >= (SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_medical_followup')";
						tableNM = "tbl_medical_followup";
						if (table_query != null) 
						{
							JSONObject obj;
							 arr = new JSONArray();
							Cursor curTable = db
									.rawQuery(table_query, null);
							String[] columnTable = curTable.getColumnNames();

							if (curTable.moveToFirst()) {

								do {
									obj = new JSONObject();
									for (int cTableIndex = 0; cTableIndex < columnTable.length; cTableIndex++) 
									{
										obj.put(
												columnTable[cTableIndex],
												curTable.getString(curTable.getColumnIndex(columnTable[cTableIndex])) != null ? curTable
														.getString(curTable.getColumnIndex(columnTable[cTableIndex]))
														: JSONObject.NULL);
									}
									arr.put(obj);
								} while (curTable.moveToNext());

							}
							curTable.close();

							jObj.put(tableNM, arr);
							System.out.println("### Json Object First phase:"	+ jObj.toString());
						}
						
						
						
						
						break;
					
					case "tbl_child_medical_followup":
						Log.d(TAG,"tbl_child_medical_followup");
						table_query = "SELECT * FROM tbl_child_medical_followup WHERE last_updated_on >= (SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_child_medical_followup')";
						tableNM = "tbl_child_medical_followup";
						if (table_query != null) 
						{
							JSONObject obj;
							 arr = new JSONArray();
							Cursor curTable = db
									.rawQuery(table_query, null);
							String[] columnTable = curTable.getColumnNames();

							if (curTable.moveToFirst()) {

								do {
									obj = new JSONObject();
									for (int cTableIndex = 0; cTableIndex < columnTable.length; cTableIndex++) 
									{
										obj.put(
												columnTable[cTableIndex],
												curTable.getString(curTable.getColumnIndex(columnTable[cTableIndex])) != null ? curTable
														.getString(curTable.getColumnIndex(columnTable[cTableIndex]))
														: JSONObject.NULL);
									}
									arr.put(obj);
								} while (curTable.moveToNext());

							}
							curTable.close();

							jObj.put(tableNM, arr);
							System.out.println("### Json Object First phase:"	+ jObj.toString());
						}
						
						
						
						
						break;

					default:
						Log.e(TAG,"Entered in default");
						break;
    			}//switch
    			}while(c.moveToNext());
    			
    		}//if
    			
    	
    		
    		
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		// The caller must check for null before reading any table key from the result.
    		jObj = null;
    	}
    	finally
    	{
    		if(c != null)
    		{
    			c.close();
    		}
    		db.close();
    	}
    	Log.d(TAG,"Exit------>"+funcName);
    	return jObj;
    }


    /**
     * Looks up a user by email and password, both bound as parameters and compared for exact
     * equality. It returns the matching id as text, or null when nothing matches or the query
     * fails. String.valueOf turns a null argument into the text "null" before binding. The
     * role_code column is selected but not read, and with several matches the first row returned
     * wins.
     */
    public String validateUser(String username,String password)
    {
    	String funcName = "validateUser";
		Log.d(TAG,"Entered----->"+funcName);
		String user_id = null;
		db = helper.getWritableDatabase();
		Cursor c = null;
		try
		{
			String query = "SELECT id AS user_id,role as role_code FROM tbl_users WHERE email=? AND password =?";
			Log.d(TAG,"Query--->"+query);
			c = db.rawQuery(query, new String[]{String.valueOf(username), String.valueOf(password)});
			int count = c.getCount();
			if(count > 0)
			{
				if(c.moveToFirst())
				{
					user_id = c.getString(c.getColumnIndex("user_id"));
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(c != null)
				c.close();
			
			db.close();
		}
		Log.d(TAG,"Exit------>"+funcName);
		return user_id;
    	
    }
    /**
     * True when tbl_anganwadi holds at least one row. Every row is fetched just to count them, and
     * a failure gives false.
     */
    public boolean isDataAvailable()
    {
		String funcName = "isDataAvailable";
		Log.d(TAG,"Entered----->"+funcName);
		boolean isAvailable = false;
		db = helper.getWritableDatabase();
		Cursor c = null;
		try
		{
			String query = "select * from tbl_anganwadi";

			c = db.rawQuery(query, null);
			int count = c.getCount();
			if(count > 0)
				isAvailable = true;
			else
				isAvailable = false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(c != null)
				c.close();

			db.close();
		}
		Log.d(TAG,"Exit------>"+funcName);
		return isAvailable;
    }
    
    
    /**
     * Writes one data_synchronisation row per entry of TRANSACTION_TABLE_ARRAY, with id set to the
     * entry's position plus one and last_update_on set to the current timestamp. Because
     * table_name is the key, INSERT OR REPLACE overwrites an existing row, so calling this again
     * resets every table's push point to now. The whole loop is one transaction: any failure
     * leaves the old rows in place and returns false.
     */
    public boolean populateDataSynchronisation()
    {
		String funcName = "populateDataSynchronisation";
		Log.d(TAG,"Entered----->"+funcName);
		boolean returnValue = false;   
		try
		{
		
			db = helper.getWritableDatabase();
			db.beginTransaction();
			
			for(int i =0;i<ProjectConstants.TRANSACTION_TABLE_ARRAY.length;i++)
			{
				// getCurrentTimeStamp is called once per row, so rows written in one call can
				// carry slightly different timestamps. The table name and the timestamp are
				// written into the SQL text inside single quotes rather than bound.
				String insertQuery = "INSERT OR REPLACE into data_synchronisation(id,table_name,last_update_on)values("+(i+1)+",'"+ProjectConstants.TRANSACTION_TABLE_ARRAY[i]+"','"+ProjectUtility.getCurrentTimeStamp()+"')";
				Log.d(TAG,insertQuery);
				db.execSQL(insertQuery);
			}
			
			db.setTransactionSuccessful();
			returnValue = true;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.endTransaction();
			db.close();
		}
		Log.d(TAG,"End----->"+funcName);
		return returnValue;
    }
    
	  /**
	   * Records the given timestamp, for one entity, against every table in ENTITY_TABLE_ARRAY.
	   * Rows are keyed by (entity_name, table_name), so a repeat call for the same entity
	   * overwrites its rows while other entities keep theirs. ids come from the array position and
	   * therefore repeat across entities. String.valueOf turns a null argument into the text
	   * "null".
	   */
	  public boolean populatePullEntityDataSynchronisation(String entityName,String timestamp)
	    {
			String funcName = "populateDataSynchronisation";
			Log.d(TAG,"Entered----->"+funcName);
			boolean returnValue = false;   
			try
			{
			
				db = helper.getWritableDatabase();
				db.beginTransaction();
				
				for(int i =0;i<ProjectConstants.ENTITY_TABLE_ARRAY.length;i++)
				{
					String insertQuery = "INSERT OR REPLACE into pull_entity_data_synchronisation(id,entity_name,table_name,last_updated_on)values("+(i+1)+",?,'"+ProjectConstants.ENTITY_TABLE_ARRAY[i]+"',?)";
					Log.d(TAG,insertQuery);
					db.execSQL(insertQuery, new Object[]{String.valueOf(entityName), String.valueOf(timestamp)});
				}
				
				db.setTransactionSuccessful();
				returnValue = true;
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				db.endTransaction();
				db.close();
			}
			Log.d(TAG,"End----->"+funcName);
			return returnValue;
	    }
	  /**
	   * Seeds pull_master_data_synchronisation with one row per MASTER_TABLE_ARRAY entry and the
	   * fixed text '0000-00-00 00:00:00' as its timestamp. INSERT OR REPLACE on table_name means a
	   * repeat call resets every master table to that value, inside one transaction.
	   */
	  public boolean pouplatePullMasterDataSynchronisation()
	    {
			String funcName = "pouplatePullMasterDataSynchronisation";
			Log.d(TAG,"Entered----->"+funcName);
			boolean returnValue = false;   
			try
			{
			
				db = helper.getWritableDatabase();
				db.beginTransaction();
				
				for(int i =0;i<ProjectConstants.MASTER_TABLE_ARRAY.length;i++)
				{
					String insertQuery = "INSERT OR REPLACE into pull_master_data_synchronisation(id,table_name,last_update_on)values("+(i+1)+",'"+ProjectConstants.MASTER_TABLE_ARRAY[i]+"','0000-00-00 00:00:00')";
					Log.d(TAG,insertQuery);
					db.execSQL(insertQuery);
				}
				
				db.setTransactionSuccessful();
				returnValue = true;
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				db.endTransaction();
				db.close();
			}
			Log.d(TAG,"Exit------->"+funcName);
			return returnValue;
	    }
	  /**
	   * Writes the given timestamp into every master row at once, since the UPDATE has no WHERE;
	   * getPullTimestamp then returns it through the tbl_users row. An empty table leaves nothing
	   * to update and the method still returns true.
	   */
	  public boolean updatePullMasterDataSynchronisation(String timestamp)
	    {
			String funcName = "updatePullMasterDataSynchronisation";
			Log.d(TAG,"Entered----->"+funcName);
			boolean returnValue = false;   
			try
			{
			
				db = helper.getWritableDatabase();
				
					String updateQuery = "UPDATE pull_master_data_synchronisation SET last_update_on = ?";
					Log.d(TAG,updateQuery);
					db.execSQL(updateQuery, new Object[]{String.valueOf(timestamp)});
				returnValue = true;
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				db.close();
			}
			Log.d(TAG,"Exit------->"+funcName);
			return returnValue;
	    }
	  
	  
	  
	  /**
	   * Stores server rows into tbl_child with replace. Each JSON object must carry every key read
	   * below; a missing key throws JSONException, the transaction is never marked successful and
	   * the whole batch rolls back with false. replace deletes the old row and inserts a new one,
	   * so columns not set here, log and lat, end up NULL. A JSON null arrives as the text "null",
	   * and an empty array commits nothing and returns true.
	   */
	  public boolean populateTblChild(JSONArray jDataArray) {

			String funcName = "populateTblChild";
			Log.d(TAG, "Entered----->" + funcName);
			boolean returnValue = false;
			try {

				db = helper.getWritableDatabase();
				db.beginTransaction();
				JSONObject jRow = null;
				ContentValues values = null;
  
				for (int i = 0; i < jDataArray.length(); i++) {
					jRow =  jDataArray.getJSONObject(i);
					values = new ContentValues();
					
					values.put("id", jRow.getString("id"));
					values.put("child_name", jRow.getString("child_name"));
					values.put("mother_name", jRow.getString("mother_name"));
					values.put("father_name", jRow.getString("father_name"));
					values.put("registration_no", jRow.getString("registration_no"));
					values.put("address", jRow.getString("address"));
					values.put("block_id", jRow.getString("block_id"));
					values.put("district", jRow.getString("district"));
					values.put("pincode", jRow.getString("pincode"));
					values.put("contact_no", jRow.getString("contact_no"));
					values.put("date_of_birth", jRow.getString("date_of_birth"));
					
					values.put("height", jRow.getString("height"));
					values.put("weight", jRow.getString("weight"));
					values.put("blood_group", jRow.getString("blood_group"));
					values.put("photo", jRow.getString("photo"));
					values.put("date_of_registration", jRow.getString("date_of_registration"));
					
					values.put("anganwadi_id", jRow.getString("anganwadi_id"));
					values.put("prev_is_high_risk", jRow.getString("prev_is_high_risk"));
					values.put("current_is_high_risk", jRow.getString("current_is_high_risk"));
					values.put("status", jRow.getString("status"));
					values.put("created_by", jRow.getString("created_by"));
					values.put("user_ip", jRow.getString("user_ip"));
					values.put("last_updated_by", jRow.getString("last_updated_by"));
					values.put("last_updated_date", jRow.getString("last_updated_date"));
					
					
					
					db.replace("tbl_child", null, values);
				}
				db.setTransactionSuccessful();
				returnValue = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
			Log.d(TAG, "Exit------->" + funcName);
			return returnValue;
		}



    /**
     * Replaces tbl_child_medical_followup rows by id, inside one transaction for the whole array.
     * All twenty keys read below are required; one missing key in any element rolls the batch back
     * and returns false.
     */
    public boolean populateTblChildMedicalFollowup(JSONArray jDataArray) {
        String funcName = "populateTblChildMedicalFollowup";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        JSONObject jRow;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                jRow = jDataArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", jRow.getString("id"));
                values.put("officer_id", jRow.getString("officer_id"));
                values.put("date_of_visit", jRow.getString("date_of_visit"));
                values.put("child_id", jRow.getString("child_id"));
                values.put("supervisor_id", jRow.getString("supervisor_id"));
                values.put("bp", jRow.getString("bp"));
                values.put("pulse", jRow.getString("pulse"));
                values.put("cvs", jRow.getString("cvs"));
                values.put("cns", jRow.getString("cns"));
                values.put("lungs", jRow.getString("lungs"));
                values.put("advice_to_mother", jRow.getString("advice_to_mother"));
                values.put("advice_to_supervisor", jRow.getString("advice_to_supervisor"));
                values.put("advice_to_asha", jRow.getString("advice_to_asha"));
                values.put("advice_to_anm", jRow.getString("advice_to_anm"));
                values.put("advice_to_aww", jRow.getString("advice_to_aww"));
                values.put("status", jRow.getString("status"));
                values.put("created_by", jRow.getString("created_by"));
                values.put("created_on", jRow.getString("created_on"));
                values.put("last_updated_by", jRow.getString("last_updated_by"));
                values.put("last_updated_on", jRow.getString("last_updated_on"));
                db.replace("tbl_child_medical_followup", null, values);
            }
            db.setTransactionSuccessful();
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;

    }

    /**
     * Replaces tbl_medical_followup rows by id, inside one transaction. All twenty-five keys below
     * are required, including temperature, pallor, oedema and height_of_uterus, which the child
     * version does not have.
     */
    public boolean populateTblMedicalFollowup(JSONArray jDataArray) {
        String funcName = "populateTblMedicalFollowup";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        JSONObject jRow;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                jRow = jDataArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", jRow.getString("id"));
                values.put("officer_id", jRow.getString("officer_id"));
                values.put("date_of_visit", jRow.getString("date_of_visit"));

                values.put("mother_id", jRow.getString("mother_id"));
                values.put("pregnancy_id", jRow.getString("pregnancy_id"));

                values.put("supervisor_id", jRow.getString("supervisor_id"));
                values.put("temperature", jRow.getString("temperature"));
                values.put("pallor", jRow.getString("pallor"));
                values.put("oedema", jRow.getString("oedema"));
                values.put("height_of_uterus", jRow.getString("height_of_uterus"));
                values.put("bp", jRow.getString("bp"));
                values.put("pulse", jRow.getString("pulse"));
                values.put("cvs", jRow.getString("cvs"));
                values.put("cns", jRow.getString("cns"));
                values.put("lungs", jRow.getString("lungs"));
                values.put("advice_to_mother", jRow.getString("advice_to_mother"));
                values.put("advice_to_supervisor", jRow.getString("advice_to_supervisor"));
                values.put("advice_to_asha", jRow.getString("advice_to_asha"));
                values.put("advice_to_anm", jRow.getString("advice_to_anm"));
                values.put("advice_to_aww", jRow.getString("advice_to_aww"));
                values.put("status", jRow.getString("status"));
                values.put("created_by", jRow.getString("created_by"));
                values.put("created_on", jRow.getString("created_on"));
                values.put("last_updated_by", jRow.getString("last_updated_by"));
                values.put("last_updated_on", jRow.getString("last_updated_on"));
                db.replace("tbl_medical_followup", null, values);
            }
            db.setTransactionSuccessful();
            returnValue = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;

    }


    /**
     * replace uses the (child_id, immunization) key, so a server row for a mapping the child
     * already has overwrites the local row, including one that insertInTblChildImmunization added
     * with id 1.
     */
    public boolean populateTblChildImmunization(JSONArray jDataArray) {
        String funcName = "populateTblChildImmunization";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        JSONObject jRow;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                jRow = jDataArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", jRow.getString("id"));
                values.put("child_id", jRow.getString("child_id"));
                values.put("immunization", jRow.getString("immunization"));
                values.put("date", jRow.getString("date"));
                values.put("status", jRow.getString("status"));
                values.put("created_by", jRow.getString("created_by"));
                values.put("created_on", jRow.getString("created_on"));
                values.put("updated_by", jRow.getString("updated_by"));
                values.put("updated_on", jRow.getString("updated_on"));
                values.put("lastupdate", jRow.getString("lastupdate"));


                db.replace("tbl_child_immunization", null, values);
            }
            db.setTransactionSuccessful();
            returnValue = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;

    }

    /**
     * Keyed by child_id, so a server row replaces the child's existing birth-info row whatever its
     * id, and at most one row per child remains.
     */
    public boolean populateTblChildBirthInfo(JSONArray jDataArray) {
        String funcName = "populateTblChildBirthInfo";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        JSONObject jRow;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                jRow = jDataArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", jRow.getString("id"));
                values.put("child_id", jRow.getString("child_id"));
                values.put("birth_place", jRow.getString("birth_place"));
                values.put("birth_place_details", jRow.getString("birth_place_details"));
                values.put("weight", jRow.getString("weight"));
                values.put("height", jRow.getString("height"));
                values.put("any_disease", jRow.getString("any_disease"));
                values.put("birth_type", jRow.getString("birth_type"));
                values.put("created_by", jRow.getString("created_by"));
                values.put("created_on", jRow.getString("created_on"));
                values.put("updated_by", jRow.getString("updated_by"));
                values.put("updated_on", jRow.getString("updated_on"));
                values.put("lastupdate", jRow.getString("lastupdate"));
                values.put("status", jRow.getString("status"));
                values.put("supervisor_id", jRow.getString("supervisor_id"));
                values.put("asha_id", jRow.getString("asha_id"));
                values.put("anm_id", jRow.getString("anm_id"));
                values.put("aww_id", jRow.getString("aww_id"));
                values.put("user_ip", jRow.getString("user_ip"));
                db.replace("tbl_child_birth_info", null, values);
            }
            db.setTransactionSuccessful();
            returnValue = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;

    }


    /**
     * Keyed by (child_id, anc_no), so a server visit with the same number replaces the local one,
     * and a higher number raises what maxChildANCNO returns.
     */
    public boolean populateTblChildAnc(JSONArray jDataArray) {
        String funcName = "populateTblChildAnc";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        JSONObject jRow;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                jRow = jDataArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", jRow.getString("id"));
                values.put("child_id", jRow.getString("child_id"));
                values.put("anc_date_of_visit", jRow.getString("anc_date_of_visit"));
                values.put("anc_time_of_visit", jRow.getString("anc_time_of_visit"));
                values.put("anc_height", jRow.getString("anc_height"));
                values.put("anc_weight", jRow.getString("anc_weight"));
                values.put("anc_muac", jRow.getString("anc_muac"));
                values.put("anc_oedema_swelling", jRow.getString("anc_oedema_swelling"));
                values.put("anc_is_high_risk", jRow.getString("anc_is_high_risk"));
                values.put("anc_no", jRow.getString("anc_no"));
                values.put("is_vhnd", jRow.getString("is_vhnd"));
                values.put("supervisor_id", jRow.getString("supervisor_id"));
                values.put("anc_status", jRow.getString("anc_status"));
                values.put("anc_created_by", jRow.getString("anc_created_by"));
                values.put("anc_created_on", jRow.getString("anc_created_on"));
                values.put("anc_user_ip", jRow.getString("anc_user_ip"));
                values.put("anc_last_updated_by", jRow.getString("anc_last_updated_by"));
                values.put("anc_last_updated_date", jRow.getString("anc_last_updated_date"));
                db.replace("tbl_child_anc", null, values);
            }
            db.setTransactionSuccessful();
            returnValue = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;

    }


    /**
     * Rows clash only when gender, month, both weight bounds and range_zone all match. A band
     * whose bounds change on the server is added beside the old row, and getChildRangeZone then
     * keeps the last match among overlapping bands.
     */
    public boolean populateTblChildGrowthChart(JSONArray jDataArray) {
        String funcName = "populateTblChildGrowthChart";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        JSONObject jRow;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                jRow = jDataArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", jRow.getString("id"));
                values.put("gender", jRow.getString("gender"));
                values.put("month", jRow.getString("month"));
                values.put("weight_from_range", jRow.getString("weight_from_range"));
                values.put("weight_to_range", jRow.getString("weight_to_range"));
                values.put("height_from_range", jRow.getString("height_from_range"));
                values.put("height_to_range", jRow.getString("height_to_range"));
                values.put("range_zone", jRow.getString("range_zone"));
                values.put("created_by", jRow.getString("created_by"));

                db.replace("tbl_child_growth_chart", null, values);
            }
            db.setTransactionSuccessful();
            returnValue = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;

    }


    /**
     * Replaces vaccines by id inside one transaction; the seven keys below are required.
     */
    public boolean populateTblImmunizationVaccine(JSONArray jDataArray) {
        String funcName = "populateTblImmunizationVaccine";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        JSONObject jRow;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                jRow = jDataArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", jRow.getString("id"));
                values.put("description", jRow.getString("description"));
                values.put("sl_no", jRow.getString("sl_no"));
                values.put("created_by", jRow.getString("created_by"));
                values.put("created_on", jRow.getString("created_on"));
                values.put("status", jRow.getString("status"));
                values.put("lastupdate", jRow.getString("lastupdate"));


                db.replace("tbl_immunization_vaccine", null, values);
            }
            db.setTransactionSuccessful();
            returnValue = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;

    }


    /**
     * Replaces durations by id inside one transaction; getListofDuration lists whatever rows
     * remain.
     */
    public boolean populateTblImmunizationDuration(JSONArray jDataArray) {
        String funcName = "populateTblImmunizationDuration";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        JSONObject jRow;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                jRow = jDataArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", jRow.getString("id"));
                values.put("description", jRow.getString("description"));
                values.put("sl_no", jRow.getString("sl_no"));
                values.put("created_by", jRow.getString("created_by"));
                values.put("created_on", jRow.getString("created_on"));
                values.put("status", jRow.getString("status"));
                values.put("lastupdate", jRow.getString("lastupdate"));


                db.replace("tbl_immunization_duration", null, values);
            }
            db.setTransactionSuccessful();
            returnValue = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;

    }

    /**
     * Keyed by (duration_id, vaccine_id). When the server sends a different id for the same pair,
     * the replace takes the new id, and that id is the mapping value child immunization rows refer
     * to.
     */
    public boolean populateTblImmunizationMapping(JSONArray jDataArray) {
        String funcName = "populateTblImmunizationMapping";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        JSONObject jRow;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                jRow = jDataArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", jRow.getString("id"));
                values.put("duration_id", jRow.getString("duration_id"));
                values.put("vaccine_id", jRow.getString("vaccine_id"));
                values.put("photo", jRow.getString("photo"));
                values.put("created_by", jRow.getString("created_by"));
                values.put("created_on", jRow.getString("created_on"));
                values.put("status", jRow.getString("status"));
                values.put("lastupdate", jRow.getString("lastupdate"));


                db.replace("tbl_immunization_mapping", null, values);
            }
            db.setTransactionSuccessful();
            returnValue = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;

    }


    /**
     * Returns the pull timestamp stored for tbl_users, or null when that row does not exist.
     */
    public String getPullTimestamp() {
        String funcName = "getPullTimestamp";
        Log.d(TAG, "Entered----->" + funcName);
        String timestamp = null;
        db = helper.getWritableDatabase();

        // table_name is the key of pull_master_data_synchronisation, so at most one row matches
        // and the loop runs at most once.
        Cursor c = db.rawQuery("select last_update_on from pull_master_data_synchronisation where table_name = 'tbl_users' ", null);
        c.getColumnNames();
        if (c.moveToFirst()) {
            do {
                timestamp = c.getString(c.getColumnIndex("last_update_on"));
                System.out.println("### pull timestamp  : " + timestamp);
            } while (c.moveToNext());
        }
        c.close();
        Log.d(TAG, "Exit------>" + funcName);
        return timestamp;

    }

    /**
     * Builds one model object per pull_entity_data_synchronisation row from its id, table_name and
     * last_updated_on. entity_name is not read, so rows of different entities for the same table
     * come back as separate objects with the same table name.
     */
    public ArrayList<PullEntityDataSynchronisation> getPullEntityDataSynchronisationData() {
        String funcName = "getPullEntityDataSynchronisationData";
        Log.d(TAG, "Entered----->" + funcName);

        ArrayList<PullEntityDataSynchronisation> dataList = new ArrayList<>();
        db = helper.getWritableDatabase();

        Cursor c = db.rawQuery("select * from pull_entity_data_synchronisation", null);
        c.getColumnNames();
        if (c.moveToFirst()) {
            do {
                dataList.add(new PullEntityDataSynchronisation(c.getInt(c.getColumnIndex("id")),
                        c.getString(c.getColumnIndex("table_name")),
                        c.getString(c.getColumnIndex("last_updated_on"))));
            } while (c.moveToNext());
        }
        c.close();
        Log.d(TAG, "Exit------>" + funcName);
        return dataList;
    }


    /**
     * Replaces users by id inside one transaction, storing email and password as received;
     * validateUser later compares its arguments with these stored values.
     */
    public boolean populateTblUser(JSONArray jDataArray) {
        String funcName = "populateTblUser";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        JSONObject jRow;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                jRow = jDataArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", jRow.getString("id"));
                values.put("full_name", jRow.getString("full_name"));
                values.put("role", jRow.getString("role"));
                values.put("block_id", jRow.getString("block_id"));
                values.put("email", jRow.getString("email"));
                values.put("password", jRow.getString("password"));
                values.put("emergency_number", jRow.getString("emergency_number"));
                values.put("address", jRow.getString("address"));
                values.put("status", jRow.getString("status"));
                values.put("created_on", jRow.getString("created_on"));
                values.put("role_id", jRow.getString("role_id"));
                values.put("last_login", jRow.getString("last_login"));
                values.put("created_by", jRow.getString("created_by"));
                values.put("last_updated_by", jRow.getString("last_updated_by"));
                values.put("last_updated_date", jRow.getString("last_updated_date"));

                db.replace("tbl_users", null, values);
            }
            db.setTransactionSuccessful();
            returnValue = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;

    }


    /**
     * Only id, role and description are written, so lastupdate ends up NULL on every replaced row.
     */
    public boolean populateTblRoles(JSONArray jDataArray) {
        String funcName = "populateTblRoles";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        JSONObject jRow;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                jRow = jDataArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", jRow.getString("id"));
                values.put("role", jRow.getString("role"));
                values.put("description", jRow.getString("description"));

                db.replace("tbl_roles", null, values);
            }
            db.setTransactionSuccessful();
            returnValue = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;

    }


    /**
     * Replaces configuration pairs by id; only id, option_name and value are written.
     */
    public boolean populateTblMasterConfig(JSONArray jDataArray) {
        String funcName = "populateTblMasterConfig";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        JSONObject jRow;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                jRow = jDataArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", jRow.getString("id"));
                values.put("option_name", jRow.getString("option_name"));
                values.put("value", jRow.getString("value"));
                db.replace("tbl_master_config", null, values);
            }
            db.setTransactionSuccessful();
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;

    }



    // Each populate method replaces the rows of one table from a JSON array inside a transaction.
    public boolean populateTblMasterPincodes(JSONArray jDataArray) {
        // Needs id, location and pincode in every element; lastupdate is not written.
        String funcName = "populateTblMasterPincodes";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try {

            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                JSONObject jRow = jDataArray.getJSONObject(i);
                android.content.ContentValues cv = new android.content.ContentValues();
                cv.put("id", jRow.getString("id"));
                cv.put("location", jRow.getString("location"));
                cv.put("pincode", jRow.getString("pincode"));
                db.replace("tbl_master_pincodes", null, cv);

            }
            db.setTransactionSuccessful();
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }


    /**
     * id, dist_name and state_name are required in every element, and lastupdate ends up NULL.
     */
    public boolean populateTblDistricts(JSONArray jDataArray) {
        String funcName = "populateTblDistricts";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try {


            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                JSONObject jRow = jDataArray.getJSONObject(i);
                android.content.ContentValues cv = new android.content.ContentValues();
                cv.put("id", jRow.getString("id"));
                cv.put("dist_name", jRow.getString("dist_name"));
                cv.put("state_name", jRow.getString("state_name"));
                db.replace("tbl_districts", null, cv);


            }
            db.setTransactionSuccessful();
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }


    /**
     * All sixteen keys read below are required. block_id values in tbl_users point at these ids
     * for getMappedBlocks.
     */
    public boolean populateTblBlocks(JSONArray jDataArray) {
        String funcName = "populateTblBlocks";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try {


            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                JSONObject jRow = jDataArray.getJSONObject(i);
                android.content.ContentValues cv = new android.content.ContentValues();
                cv.put("id", jRow.getString("id"));
                cv.put("block_name", jRow.getString("block_name"));
                cv.put("block_off_addr_one", jRow.getString("block_off_addr_one"));
                cv.put("block_off_addr_two", jRow.getString("block_off_addr_two"));
                cv.put("district_name", jRow.getString("district_name"));
                cv.put("pincode", jRow.getString("pincode"));
                cv.put("contact_number", jRow.getString("contact_number"));
                cv.put("block_officer_id", jRow.getString("block_officer_id"));
                cv.put("block_officer_name", jRow.getString("block_officer_name"));
                cv.put("emergency_number", jRow.getString("emergency_number"));
                cv.put("email", jRow.getString("email"));
                cv.put("status", jRow.getString("status"));
                cv.put("created_by", jRow.getString("created_by"));
                cv.put("created_on", jRow.getString("created_on"));
                cv.put("last_updated_by", jRow.getString("last_updated_by"));
                cv.put("last_updated_on", jRow.getString("last_updated_on"));


                db.replace("tbl_blocks", null, cv);


            }


            db.setTransactionSuccessful();
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }

    /**
     * All twelve keys below are required. chc_incharge_id is the value that getChcAnganwadiList
     * matches with its caller's id.
     */
    public boolean populateTblChc(JSONArray jDataArray) {
        String funcName = "populateTblChc";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try {


            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                JSONObject jRow = jDataArray.getJSONObject(i);
                android.content.ContentValues cv = new android.content.ContentValues();
                cv.put("id", jRow.getString("id"));
                cv.put("health_center_name", jRow.getString("health_center_name"));
                cv.put("health_center_addr_one", jRow.getString("health_center_addr_one"));
                cv.put("district_name", jRow.getString("district_name"));
                cv.put("block_id", jRow.getString("block_id"));
                cv.put("pincode", jRow.getString("pincode"));
                cv.put("chc_incharge_id", jRow.getString("chc_incharge_id"));
                cv.put("status", jRow.getString("status"));
                cv.put("created_by", jRow.getString("created_by"));
                cv.put("created_on", jRow.getString("created_on"));
                cv.put("last_updated_by", jRow.getString("last_updated_by"));
                cv.put("last_updated_on", jRow.getString("last_updated_on"));


                db.replace("tbl_chc", null, cv);


            }


            db.setTransactionSuccessful();
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }

    /**
     * All twenty-two keys below are required; the rows go into tbl_organization and are replaced
     * by id.
     */
    public boolean populateTblOrganisation(JSONArray jDataArray) {
        String funcName = "populateTblOrganisation";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try {


            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                JSONObject jRow = jDataArray.getJSONObject(i);
                android.content.ContentValues cv = new android.content.ContentValues();
                cv.put("id", jRow.getString("id"));
                cv.put("org_name", jRow.getString("org_name"));

                cv.put("org_type", jRow.getString("org_type"));
                cv.put("org_addr_one", jRow.getString("org_addr_one"));
                cv.put("org_addr_two", jRow.getString("org_addr_two"));
                cv.put("district_name", jRow.getString("district_name"));
                cv.put("block_name", jRow.getString("block_name"));
                cv.put("block_id", jRow.getString("block_id"));
                cv.put("incharge_name", jRow.getString("incharge_name"));
                cv.put("org_incharge_id", jRow.getString("org_incharge_id"));
                cv.put("incharge_contact_number", jRow.getString("incharge_contact_number"));
                cv.put("incharge_email", jRow.getString("incharge_email"));
                cv.put("org_contact_number", jRow.getString("org_contact_number"));
                cv.put("ambulance_facility", jRow.getString("ambulance_facility"));
                cv.put("blood_bank_facility", jRow.getString("blood_bank_facility"));

                cv.put("ambulance_spoc_contact_number", jRow.getString("ambulance_spoc_contact_number"));
                cv.put("bloodbank_spoc_contact_number", jRow.getString("bloodbank_spoc_contact_number"));
                cv.put("status", jRow.getString("status"));
                cv.put("created_by", jRow.getString("created_by"));
                cv.put("created_on", jRow.getString("created_on"));
                cv.put("last_updated_by", jRow.getString("last_updated_by"));
                cv.put("last_updated_on", jRow.getString("last_updated_on"));
                db.replace("tbl_organization", null, cv);


            }


            db.setTransactionSuccessful();
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }

    /**
     * Each row for tbl_phc must carry all seven keys. chc_id is stored as given, without any check
     * against tbl_chc.
     */
    public boolean populateTblPhc(JSONArray jDataArray) {
        String funcName = "populateTblPhc";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try {


            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                JSONObject jRow = jDataArray.getJSONObject(i);
                android.content.ContentValues cv = new android.content.ContentValues();
                cv.put("id", jRow.getString("id"));
                cv.put("chc_id", jRow.getString("chc_id"));
                cv.put("health_center_name", jRow.getString("health_center_name"));
                cv.put("health_center_addr_one", jRow.getString("health_center_addr_one"));
                cv.put("pincode", jRow.getString("pincode"));
                cv.put("phc_incharge_id", jRow.getString("phc_incharge_id"));
                // Columns not listed take their defaults on each replace: status becomes 1, and
                // created_by, created_on, last_updated_by and health_center_addr_two become NULL.
                cv.put("last_updated_on", jRow.getString("last_updated_on"));
                db.replace("tbl_phc", null, cv);

            }
            db.setTransactionSuccessful();
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }

    /**
     * Replaces mothers by id. Because registration_no is UNIQUE, a server row that reuses another
     * local mother's registration number deletes that mother's row too. log and lat are not
     * written, so they end up NULL. last_updated_date takes the server's value, which decides
     * whether getDataSynchronisationData sends the row back.
     */
    public boolean populateTblMother(JSONArray jDataArray) {
        String funcName = "populateTblMother";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try {


            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                JSONObject jRow = jDataArray.getJSONObject(i);
                android.content.ContentValues cv = new android.content.ContentValues();
                cv.put("id", jRow.getString("id"));
                cv.put("mother_name", jRow.getString("mother_name"));
                cv.put("husband_name", jRow.getString("husband_name"));
                cv.put("registration_no", jRow.getString("registration_no"));
                cv.put("address", jRow.getString("address"));
                cv.put("block_id", jRow.getString("block_id"));
                cv.put("district", jRow.getString("district"));
                cv.put("pincode", jRow.getString("pincode"));

                cv.put("contact_no", jRow.getString("contact_no"));
                cv.put("date_of_birth", jRow.getString("date_of_birth"));
                cv.put("height", jRow.getString("height"));

                cv.put("blood_group", jRow.getString("blood_group"));
                cv.put("date_of_registration", jRow.getString("date_of_registration"));
                cv.put("no_of_gravida", jRow.getString("no_of_gravida"));
                cv.put("anganwadi_id", jRow.getString("anganwadi_id"));
                cv.put("prev_is_high_risk", jRow.getString("prev_is_high_risk"));
                cv.put("current_is_high_risk", jRow.getString("current_is_high_risk"));
                cv.put("status", jRow.getString("status"));
                cv.put("created_by", jRow.getString("created_by"));
                cv.put("user_ip", jRow.getString("user_ip"));
                cv.put("last_updated_by", jRow.getString("last_updated_by"));
                cv.put("last_updated_date", jRow.getString("last_updated_date"));
                cv.put("photo", jRow.getString("photo"));
                db.replace("tbl_mother", null, cv);


            }


            db.setTransactionSuccessful();
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }

    public boolean populateTblPregnancyHistory(JSONArray jDataArray) {
        String funcName = "populateTblPregnancyHistory";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try {

            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                JSONObject jRow = jDataArray.getJSONObject(i);
                android.content.ContentValues cv = new android.content.ContentValues();
                // The JSON key here is pregnancy_history_id while the column is
                // pregnancy_hisotry_id. Input for this method must use the first spelling, whereas
                // insertInTblPregnancyHistory reads the second.
                cv.put("pregnancy_hisotry_id", jRow.getString("pregnancy_history_id"));
                cv.put("no_of_against_gravida", jRow.getString("no_of_against_gravida"));
                cv.put("mother_id", jRow.getString("mother_id"));
                cv.put("date_of_visit", jRow.getString("date_of_visit"));
                cv.put("time_of_visit", jRow.getString("time_of_visit"));
                cv.put("lmp", jRow.getString("lmp"));
                cv.put("edd", jRow.getString("edd"));
                cv.put("prev_delivery_status", jRow.getString("prev_delivery_status"));
                cv.put("prev_delivery_still_birth", jRow.getString("prev_delivery_still_birth"));
                cv.put("history_of_any_disease", jRow.getString("history_of_any_disease"));
                cv.put("month_of_delivery", jRow.getString("month_of_delivery"));
                cv.put("weight", jRow.getString("weight"));
                cv.put("induced_abortions", jRow.getString("induced_abortions"));
                cv.put("ceasarean_section", jRow.getString("ceasarean_section"));
                cv.put("mannual_removal_of_placenta", jRow.getString("mannual_removal_of_placenta"));
                cv.put("still_birth", jRow.getString("still_birth"));
                cv.put("preterm_labor", jRow.getString("preterm_labor"));
                cv.put("proloned_labor", jRow.getString("proloned_labor"));
                cv.put("anaemia", jRow.getString("anaemia"));
                cv.put("diabetics", jRow.getString("diabetics"));
                cv.put("hbp", jRow.getString("hbp"));
                cv.put("scd", jRow.getString("scd"));
                cv.put("epilepsy", jRow.getString("epilepsy"));
                cv.put("asthma", jRow.getString("asthma"));
                cv.put("heart_disease", jRow.getString("heart_disease"));
                cv.put("thyroid", jRow.getString("thyroid"));
                cv.put("tuberculosis", jRow.getString("tuberculosis"));
                cv.put("height_less", jRow.getString("height_less"));
                cv.put("age", jRow.getString("age"));
                cv.put("grand_m_delivered", jRow.getString("grand_m_delivered"));
                cv.put("vaginal_bleeding", jRow.getString("vaginal_bleeding"));
                cv.put("hb_less", jRow.getString("hb_less"));
                cv.put("hbp_systolic", jRow.getString("hbp_systolic"));
                cv.put("protienuria", jRow.getString("protienuria"));
                cv.put("oedema_swelling", jRow.getString("oedema_swelling"));
                cv.put("is_high_risk", jRow.getString("is_high_risk"));
                cv.put("is_closed_history", jRow.getString("is_closed_history"));
                cv.put("asha_id", jRow.getString("asha_id"));
                cv.put("anm_id", jRow.getString("anm_id"));
                cv.put("aww_id", jRow.getString("aww_id"));
                cv.put("status", jRow.getString("status"));
                cv.put("created_by", jRow.getString("created_by"));
                cv.put("staus", jRow.getString("staus"));
                cv.put("user_ip", jRow.getString("user_ip"));
                cv.put("last_updated_by", jRow.getString("last_updated_by"));
                cv.put("last_updated_date", jRow.getString("last_updated_date"));
                db.replace("tbl_pregnancy_history", null, cv);


            }


            db.setTransactionSuccessful();
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }

    /**
     * Keyed by (pregnancy_id, anc_no). anc_hbp_diastolic and anc_created_on are not written, so
     * replaced rows get 0 and NULL for them.
     */
    public boolean populateTblANC(JSONArray jDataArray) {
        String funcName = "populateTblANC";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try {

            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                JSONObject jRow = jDataArray.getJSONObject(i);
                android.content.ContentValues cv = new android.content.ContentValues();
                cv.put("id", jRow.getString("id"));
                cv.put("pregnancy_id", jRow.getString("pregnancy_id"));
                cv.put("anc_mother_id", jRow.getString("anc_mother_id"));
                cv.put("anc_date_of_visit", jRow.getString("anc_date_of_visit"));
                cv.put("anc_time_of_visit", jRow.getString("anc_time_of_visit"));
                cv.put("anc_vaginal_bleeding", jRow.getString("anc_vaginal_bleeding"));
                cv.put("anc_hb_less", jRow.getString("anc_hb_less"));
                cv.put("anc_hbp_systolic", jRow.getString("anc_hbp_systolic"));
                cv.put("anc_protienuria", jRow.getString("anc_protienuria"));
                cv.put("anc_oedema_swelling", jRow.getString("anc_oedema_swelling"));
                cv.put("anc_danger_signs", jRow.getString("anc_danger_signs"));
                cv.put("anc_is_high_risk", jRow.getString("anc_is_high_risk"));
                cv.put("anc_weight", jRow.getString("anc_weight"));
                cv.put("anc_no", jRow.getString("anc_no"));
                cv.put("is_vhnd", jRow.getString("is_vhnd"));
                cv.put("supervisor_id", jRow.getString("supervisor_id"));
                cv.put("anc_status", jRow.getString("anc_status"));
                cv.put("anc_created_by", jRow.getString("anc_created_by"));
                cv.put("anc_user_ip", jRow.getString("anc_user_ip"));
                cv.put("anc_last_updated_by", jRow.getString("anc_last_updated_by"));
                cv.put("anc_last_updated_date", jRow.getString("anc_last_updated_date"));
                db.replace("tbl_anc", null, cv);

            }

            db.setTransactionSuccessful();
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }

    public boolean populateTblAnganwadi(JSONArray jDataArray) {
        String funcName = "populateTblAnganwadi";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                JSONObject jRow = jDataArray.getJSONObject(i);
                android.content.ContentValues cv = new android.content.ContentValues();
                cv.put("id", jRow.getString("id"));
                cv.put("anganwadi_name", jRow.getString("anganwadi_name"));
                cv.put("anganwadi_code", jRow.getString("anganwadi_code"));
                cv.put("anganwadi_addr_one", jRow.getString("anganwadi_addr_one"));
                cv.put("anganwadi_addr_two", jRow.getString("anganwadi_addr_two"));
                cv.put("district_name", jRow.getString("district_name"));
                cv.put("block_id", jRow.getString("block_id"));
                cv.put("pincode", jRow.getString("pincode"));
                // The column ang_incharge_id is filled from the JSON key anc_incharge_id; an
                // element without that exact key makes the whole batch fail.
                cv.put("ang_incharge_id", jRow.getString("anc_incharge_id"));
                cv.put("incharge_name", jRow.getString("incharge_name"));
                cv.put("incharge_contact_number", jRow.getString("incharge_contact_number"));
                cv.put("status", jRow.getString("status"));
                cv.put("created_by", jRow.getString("created_by"));
                cv.put("created_on", jRow.getString("created_on"));
                cv.put("last_updated_by", jRow.getString("last_updated_by"));
                cv.put("last_updated_on", jRow.getString("last_updated_on"));
                db.replace("tbl_anganwadi", null, cv);


            }

            db.setTransactionSuccessful();
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }

    /**
     * Replaces user-to-centre links by id; lastupdate is not written.
     */
    public boolean populateTblAnganwadiUserAssoc(JSONArray jDataArray) {
        String funcName = "populateTblAnganwadiUserAssoc";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try {

            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                JSONObject jRow = jDataArray.getJSONObject(i);
                android.content.ContentValues cv = new android.content.ContentValues();
                cv.put("id", jRow.getString("id"));
                cv.put("anganwadi_id", jRow.getString("anganwadi_id"));
                cv.put("user_id", jRow.getString("user_id"));
                cv.put("created_by", jRow.getString("created_by"));
                cv.put("created_on", jRow.getString("created_on"));
                db.replace("tbl_anganwadi_user_assoc", null, cv);


            }

            db.setTransactionSuccessful();
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }

	
	/**
	 * Replaces CHC-to-centre links by id; these rows decide which centres getChcAnganwadiList
	 * returns for an incharge.
	 */
	public boolean populateTblChcAnganwadiAssoc(JSONArray jDataArray)
	{
		String funcName = "populateTblChcAnganwadiAssoc";
		Log.d(TAG, "Entered----->"+funcName);
		boolean returnValue = false;
		try{
		   db = helper.getWritableDatabase();
			
			db.beginTransaction();
			for (int i=0 ; i<jDataArray.length() ; i++) {
				JSONObject jRow = jDataArray.getJSONObject(i);
				ContentValues values = new ContentValues();
				values.put("id", jRow.getString("id"));
				values.put("anganwadi_id", jRow.getString("anganwadi_id"));
				values.put("chc_id", jRow.getString("chc_id"));
				values.put("created_by", jRow.getString("created_by"));
				values.put("created_on", jRow.getString("created_on"));
				db.replace("tbl_chc_anganwadi_assoc", null, values);
			}
			db.setTransactionSuccessful();
			returnValue = true;
		}catch (Exception e){
			e.printStackTrace();
			returnValue = false;
		}finally {
			db.endTransaction();
			db.close();
		}
		Log.d(TAG, "Exit------->"+funcName);
		return returnValue;
	}

	/**
	 * Replaces questions by id; type and status decide which question getter returns each row.
	 */
	public boolean populateQuestionMaster(JSONArray jDataArray)
	{
		String funcName = "populateQuestionMaster";
		Log.d(TAG, "Entered----->"+funcName);
		boolean returnValue = false;
		try{
			db = helper.getWritableDatabase();

			db.beginTransaction();
			for (int i=0 ; i<jDataArray.length() ; i++) {
				JSONObject jRow = jDataArray.getJSONObject(i);
				ContentValues values = new ContentValues();
				values.put("id", jRow.getString("id"));
				values.put("question", jRow.getString("question"));
				values.put("question_type", jRow.getString("question_type"));
				values.put("type", jRow.getString("type"));
				values.put("sl_no", jRow.getString("sl_no"));
				values.put("category", jRow.getString("category"));
				values.put("heading", jRow.getString("heading"));
				values.put("db_id", jRow.getString("db_id"));
				values.put("status", jRow.getString("status"));
				values.put("lastupdate", jRow.getString("lastupdate"));
				db.replace("question_master", null, values);
			}
			db.setTransactionSuccessful();
			returnValue = true;
		}catch (Exception e){
			e.printStackTrace();
			returnValue = false;
		}finally {
			db.endTransaction();
			db.close();
		}
		Log.d(TAG, "Exit------->"+funcName);
		return returnValue;
	}

	/**
	 * Creates an attendance session and all its per-user marks in one transaction. The header
	 * needs id, anganwadi_id, attendance_date, attendance_type, attendance_photo, created_by,
	 * updated_by, updated_on, lastupdate and attendance_data, and created_on is not written. A
	 * user repeated within attendance_data clashes on the mark key.
	 */
	public boolean insertAttendance(JSONObject jsonObject) {
		String funcName = "insertAttendance";
		Log.d(TAG, "Entered----->" + funcName);
		boolean returnValue = false;
		try {
			db = helper.getWritableDatabase();

			db.beginTransaction();
			JSONObject jUniqueRow = jsonObject;
			ContentValues uniqueValues = new ContentValues();
			uniqueValues.put("id", jUniqueRow.getString("id"));
			uniqueValues.put("anganwadi_id", jUniqueRow.getString("anganwadi_id"));
			uniqueValues.put("attendance_date", jUniqueRow.getString("attendance_date"));
			uniqueValues.put("attendance_type", jUniqueRow.getString("attendance_type"));
			uniqueValues.put("attendance_photo", jUniqueRow.getString("attendance_photo"));
			uniqueValues.put("created_by", jUniqueRow.getString("created_by"));
			uniqueValues.put("updated_by", jUniqueRow.getString("updated_by"));
			uniqueValues.put("updated_on", jUniqueRow.getString("updated_on"));
			uniqueValues.put("lastupdate", jUniqueRow.getString("lastupdate"));
			// A constraint failure throws, so the whole transaction rolls back and the method
			// returns false.
			db.insertOrThrow("tbl_unique_attendance_master", null, uniqueValues);

			// unique_attendance_id in each element is taken as given; nothing here ties it to the
			// header id inserted above.
			JSONArray jAttendanceArray = jUniqueRow.getJSONArray("attendance_data");

			for (int i = 0; i < jAttendanceArray.length(); i++) {
				JSONObject jAttendanceObj = jAttendanceArray.getJSONObject(i);
				ContentValues attendanceValues = new ContentValues();
				Log.d(TAG, jAttendanceObj.getString("unique_attendance_id") + "#" + jAttendanceObj.getString("user_id") + "#" + jAttendanceObj.getString("lastupdate"));

				attendanceValues.put("lastupdate", jAttendanceObj.getString("lastupdate"));
				attendanceValues.put("unique_attendance_id", jAttendanceObj.getString("unique_attendance_id"));
				attendanceValues.put("user_id", jAttendanceObj.getString("user_id"));
				attendanceValues.put("attendance", jAttendanceObj.getString("attendance"));
				attendanceValues.put("created_by", jAttendanceObj.getString("created_by"));
				attendanceValues.put("created_on", jAttendanceObj.getString("created_on"));
				// lastupdate is put a second time with the same value, which leaves the map
				// unchanged.
				attendanceValues.put("lastupdate", jAttendanceObj.getString("lastupdate"));
				// id is fixed at "1" for every mark. It is not part of the key, so marks are told
				// apart by (unique_attendance_id, user_id).
				attendanceValues.put("id","1");

				db.insertOrThrow("tbl_attendance", null, attendanceValues);
			}

			db.setTransactionSuccessful();
			returnValue = true;
		} catch (Exception e) {
			Log.d(TAG,"entered in catch");
			e.printStackTrace();
			returnValue = false;
		} finally {
			db.endTransaction();
			db.close();
		}
		Log.d(TAG, "Exit------->" + funcName);
		return returnValue;
	}
	/**
	 * Inserts one child growth visit and shifts the child's high-risk flags in one transaction.
	 * The first UPDATE copies current_is_high_risk into prev_is_high_risk; the second stores this
	 * visit's anc_is_high_risk as current and stamps last_updated_date with now, so the child is
	 * picked up by outgoing synchronisation. Example: current 1 and a visit with anc_is_high_risk
	 * 0 leave prev 1 and current 0; in the opposite order both would become 0.
	 */
	public boolean insertInTblChildANC(JSONObject jsonObject)
	{
		String funcName = "insertInTblChildANC";
		Log.d(TAG, "Entered----->"+funcName);
		boolean returnValue = false;
		try{
			db = helper.getWritableDatabase();
			
			db.beginTransaction();
			JSONObject jRow = jsonObject;
			ContentValues values = new ContentValues();
			values.put("id", jRow.getString("id"));
			values.put("child_id", jRow.getString("child_id"));
			values.put("anc_date_of_visit", jRow.getString("anc_date_of_visit"));
			values.put("anc_time_of_visit", jRow.getString("anc_time_of_visit"));
			values.put("anc_height", jRow.getString("anc_height"));
			values.put("anc_weight", jRow.getString("anc_weight"));
			values.put("anc_muac", jRow.getString("anc_muac"));
			values.put("anc_oedema_swelling", jRow.getString("anc_oedema_swelling"));
			values.put("anc_is_high_risk", jRow.getString("anc_is_high_risk"));
			values.put("anc_no", jRow.getString("anc_no"));
			values.put("is_vhnd", jRow.getString("is_vhnd"));
			values.put("supervisor_id", jRow.getString("supervisor_id"));
			values.put("anc_status", jRow.getString("anc_status"));
			values.put("anc_created_by", jRow.getString("anc_created_by"));
			values.put("anc_created_on", jRow.getString("anc_created_on"));
			values.put("anc_user_ip", jRow.getString("anc_user_ip"));
			values.put("anc_last_updated_by", jRow.getString("anc_last_updated_by"));
			values.put("anc_last_updated_date", jRow.getString("anc_last_updated_date"));
			// insert returns -1 instead of throwing when the row is not stored, for example when
			// (child_id, anc_no) is already present; the method then returns false.
			long rowID = db.insert("tbl_child_anc", null, values);
			
			String updateQuery = "UPDATE tbl_child SET prev_is_high_risk = current_is_high_risk WHERE id = ?";
			Log.d(TAG, "Update Prev_is_high_risk Query :"+updateQuery);
			db.execSQL(updateQuery, new Object[]{jRow.getString("child_id")});
			
			String query = "UPDATE tbl_child SET current_is_high_risk=?,last_updated_date=? where id=?";
			Log.d(TAG, "Update Query : "+query);
			db.execSQL(query, new Object[]{jRow.getString("anc_is_high_risk"), ProjectUtility.getCurrentTimeStamp(), jRow.getString("child_id")});
			
			db.setTransactionSuccessful();
			
			if (rowID > 0) {
				returnValue = true;
			}else {
				returnValue = false;
			}
		}catch (Exception e){
			e.printStackTrace();
			returnValue = false;
		}finally {
			db.endTransaction();
			db.close();
		}
		Log.d(TAG, "Exit------->"+funcName);
		return returnValue;
	}
	
	/**
	 * Inserts one ANC visit into tbl_anc and shifts the mother's high-risk flag. The two UPDATEs
	 * follow the same order rule as insertInTblChildANC, keyed by anc_mother_id. A rejected insert
	 * throws, so nothing is kept and the method returns false.
	 */
	public boolean insertInTblANC(JSONObject jsonObject)
	{
		String funcName = "insertInTblANC";
		Log.d(TAG, "Entered----->"+funcName);
		boolean returnValue = false;
		try{
			db = helper.getWritableDatabase();
			
			db.beginTransaction();
			JSONObject jRow = jsonObject;
			ContentValues values = new ContentValues();
			values.put("id", jRow.getString("id"));
			values.put("pregnancy_id", jRow.getString("pregnancy_id"));
			values.put("anc_mother_id", jRow.getString("anc_mother_id"));
			values.put("anc_date_of_visit", jRow.getString("anc_date_of_visit"));
			values.put("anc_time_of_visit", jRow.getString("anc_time_of_visit"));
			values.put("anc_vaginal_bleeding", jRow.getString("anc_vaginal_bleeding"));
					
			values.put("anc_hb_less", jRow.getString("anc_hb_less"));
			values.put("anc_hbp_systolic", jRow.getString("anc_hbp_systolic"));
			values.put("anc_hbp_diastolic", jRow.getString("anc_hbp_diastolic"));
			values.put("anc_protienuria", jRow.getString("anc_protienuria"));
			values.put("anc_oedema_swelling", jRow.getString("anc_oedema_swelling"));
			values.put("anc_danger_signs", jRow.getString("anc_danger_signs"));
			values.put("anc_is_high_risk", jRow.getString("anc_is_high_risk"));
			values.put("anc_weight", jRow.getString("anc_weight"));
			values.put("anc_no", jRow.getString("anc_no"));
			values.put("is_vhnd", jRow.getString("is_vhnd"));
			values.put("supervisor_id", jRow.getString("supervisor_id"));
			values.put("anc_status", jRow.getString("anc_status"));
			values.put("anc_created_by", jRow.getString("anc_created_by"));
			values.put("anc_created_on", jRow.getString("anc_created_on"));
			values.put("anc_user_ip", jRow.getString("anc_user_ip"));
			values.put("anc_last_updated_by", jRow.getString("anc_last_updated_by"));
			values.put("anc_last_updated_date", jRow.getString("anc_last_updated_date"));
			db.insertOrThrow("tbl_anc", null, values);
			
			String updateQuery = "UPDATE tbl_mother SET prev_is_high_risk = current_is_high_risk WHERE id = ?";
			Log.d(TAG, "Update Prev_is_high_risk Query :"+updateQuery);
			db.execSQL(updateQuery, new Object[]{jRow.getString("anc_mother_id")});
			
			String query = "UPDATE tbl_mother SET current_is_high_risk=?,last_updated_date=? where id=?";
			Log.d(TAG, "Update Query : "+query);
			// The timestamp from getCurrentTimeStamp, not anc_last_updated_date from the input,
			// marks the mother as changed for outgoing synchronisation.
			db.execSQL(query, new Object[]{jRow.getString("anc_is_high_risk"), ProjectUtility.getCurrentTimeStamp(), jRow.getString("anc_mother_id")});
			
			db.setTransactionSuccessful();
			returnValue = true;
		}catch (Exception e){
			e.printStackTrace();
			returnValue = false;
		}finally {
			db.endTransaction();
			db.close();
		}
		Log.d(TAG, "Exit------->"+funcName);
		return returnValue;
	}
	/**
	 * Inserts one mother follow-up; all twenty-five keys below are required. insert returns -1 on
	 * an existing id, which makes the method return false, and a missing key throws and also gives
	 * false.
	 */
	public boolean insertInTblMedicalFollowup(JSONObject jsonObject)
	{
		String funcName = "insertInTblMedicalFollowup";
		Log.d(TAG, "Entered----->"+funcName);
		boolean returnValue = false;
		try{
			db = helper.getWritableDatabase();
			
			db.beginTransaction();
			JSONObject jRow = jsonObject;
			ContentValues values = new ContentValues();
			
			values.put("id", jRow.getString("id"));
			values.put("officer_id", jRow.getString("officer_id"));
			values.put("date_of_visit", jRow.getString("date_of_visit"));
			values.put("mother_id", jRow.getString("mother_id"));
			values.put("pregnancy_id", jRow.getString("pregnancy_id"));
			values.put("supervisor_id", jRow.getString("supervisor_id"));
			values.put("temperature", jRow.getString("temperature"));
			values.put("pallor", jRow.getString("pallor"));
			values.put("oedema", jRow.getString("oedema"));
			values.put("height_of_uterus", jRow.getString("height_of_uterus"));
			values.put("bp", jRow.getString("bp"));
			values.put("pulse", jRow.getString("pulse"));
			values.put("cvs", jRow.getString("cvs"));
			values.put("cns", jRow.getString("cns"));
			values.put("lungs", jRow.getString("lungs"));
			values.put("advice_to_mother", jRow.getString("advice_to_mother"));
			values.put("advice_to_supervisor", jRow.getString("advice_to_supervisor"));
			values.put("advice_to_asha", jRow.getString("advice_to_asha"));
			values.put("advice_to_anm", jRow.getString("advice_to_anm"));
			values.put("advice_to_aww", jRow.getString("advice_to_aww"));
			values.put("created_by", jRow.getString("created_by"));
			values.put("created_on", jRow.getString("created_on"));
			values.put("last_updated_by", jRow.getString("last_updated_by"));
			values.put("last_updated_on", jRow.getString("last_updated_on"));
			values.put("status", jRow.getString("status"));
		   
			long rowId = db.insert("tbl_medical_followup", null, values);
			
			db.setTransactionSuccessful();
			
			if (rowId > 0) {
				returnValue = true;
			}else {
				returnValue = false;
			}
		}catch (Exception e){
			e.printStackTrace();
			returnValue = false;
		}finally {
			db.endTransaction();
			db.close();
		}
		Log.d(TAG, "Exit------->"+funcName);
		return returnValue;
	}
	/**
	 * Inserts one child follow-up with fifteen columns. bp, pulse, cvs, cns and lungs are not read
	 * from the input and stay NULL.
	 */
	public boolean insertInTblChildMedicalFollowup(JSONObject jsonObject)
	{
		String funcName = "insertInTblChildMedicalFollowup";
		Log.d(TAG, "Entered----->"+funcName);
		boolean returnValue = false;
		try{
			db = helper.getWritableDatabase();
			
			db.beginTransaction();
			JSONObject jRow = jsonObject;
			ContentValues values = new ContentValues();
			
			values.put("id", jRow.getString("id"));
			values.put("officer_id", jRow.getString("officer_id"));
			values.put("date_of_visit", jRow.getString("date_of_visit"));
			values.put("child_id", jRow.getString("child_id"));
			values.put("supervisor_id", jRow.getString("supervisor_id"));
			values.put("advice_to_mother", jRow.getString("advice_to_mother"));
			values.put("advice_to_supervisor", jRow.getString("advice_to_supervisor"));
			values.put("advice_to_asha", jRow.getString("advice_to_asha"));
			values.put("advice_to_anm", jRow.getString("advice_to_anm"));
			values.put("advice_to_aww", jRow.getString("advice_to_aww"));
			values.put("created_by", jRow.getString("created_by"));
			values.put("created_on", jRow.getString("created_on"));
			values.put("last_updated_by", jRow.getString("last_updated_by"));
			values.put("last_updated_on", jRow.getString("last_updated_on"));
			values.put("status", jRow.getString("status"));
		   
			long rowId = db.insert("tbl_child_medical_followup", null, values);
			
			db.setTransactionSuccessful();
			
			if (rowId > 0) {returnValue = true;
			}else {returnValue = false;}
		}catch (Exception e){
			e.printStackTrace();
			returnValue = false;
		}finally {
			db.endTransaction();
			db.close();
		}
		Log.d(TAG, "Exit------->"+funcName);
		return returnValue;
	}
	
	/**
	 * Inserts a pregnancy history row, taking its id from the JSON key pregnancy_hisotry_id. It
	 * then copies is_high_risk into the mother's current_is_high_risk and stamps her
	 * last_updated_date with now. Unlike insertInTblANC, it does not first copy current into
	 * prev_is_high_risk. A duplicate id throws, so the mother update does not run and false is
	 * returned.
	 */
	public boolean insertInTblPregnancyHistory(JSONObject jsonObject)
	{
		String funcName = "insertInTblPregnancyHistory";
		Log.d(TAG, "Entered----->"+funcName);
		boolean returnValue = false;
		try{
			db = helper.getWritableDatabase();
			
			db.beginTransaction();
			JSONObject jRow = jsonObject;
			ContentValues values = new ContentValues();
			values.put("pregnancy_hisotry_id", jRow.getString("pregnancy_hisotry_id"));
			values.put("no_of_against_gravida", jRow.getString("no_of_against_gravida"));
			values.put("mother_id", jRow.getString("mother_id"));
			values.put("date_of_visit", jRow.getString("date_of_visit"));
			values.put("time_of_visit", jRow.getString("time_of_visit"));
			values.put("lmp", jRow.getString("lmp"));
			values.put("edd", jRow.getString("edd"));
			values.put("prev_delivery_status", jRow.getString("prev_delivery_status"));
			
			values.put("prev_delivery_still_birth", jRow.getString("prev_delivery_still_birth"));
			
			values.put("history_of_any_disease", jRow.getString("history_of_any_disease"));
			values.put("month_of_delivery", jRow.getString("month_of_delivery")); 
			values.put("weight", jRow.getString("weight"));
			values.put("induced_abortions", jRow.getString("induced_abortions"));
			values.put("ceasarean_section", jRow.getString("ceasarean_section"));
			values.put("mannual_removal_of_placenta", jRow.getString("mannual_removal_of_placenta"));
			values.put("still_birth", jRow.getString("still_birth"));
			values.put("preterm_labor", jRow.getString("preterm_labor"));
			values.put("proloned_labor", jRow.getString("proloned_labor"));
			values.put("anaemia", jRow.getString("anaemia"));
			values.put("diabetics", jRow.getString("diabetics"));
			values.put("hbp", jRow.getString("hbp"));
			values.put("scd", jRow.getString("scd"));
			values.put("epilepsy", jRow.getString("epilepsy"));
			values.put("asthma", jRow.getString("asthma"));
			values.put("heart_disease", jRow.getString("heart_disease"));
			values.put("thyroid", jRow.getString("thyroid"));
			values.put("tuberculosis", jRow.getString("tuberculosis"));
			values.put("height_less", jRow.getString("height_less"));
			values.put("age", jRow.getString("age"));
			values.put("grand_m_delivered", jRow.getString("grand_m_delivered"));
			
			values.put("vaginal_bleeding", jRow.getString("vaginal_bleeding"));
			values.put("hb_less", jRow.getString("hb_less"));
			values.put("hbp_systolic", jRow.getString("hbp_systolic"));
			values.put("protienuria", jRow.getString("protienuria"));
			values.put("oedema_swelling", jRow.getString("oedema_swelling"));
			values.put("is_high_risk", jRow.getString("is_high_risk"));
			values.put("is_closed_history", jRow.getString("is_closed_history"));
			values.put("asha_id", jRow.getString("asha_id"));
			values.put("anm_id", jRow.getString("anm_id"));
			values.put("aww_id", jRow.getString("aww_id"));
			values.put("status", jRow.getString("status"));
			values.put("created_by", jRow.getString("created_by"));
			values.put("staus", jRow.getString("staus"));
			values.put("user_ip", jRow.getString("user_ip"));
			values.put("last_updated_by", jRow.getString("last_updated_by"));
			values.put("last_updated_date", jRow.getString("last_updated_date"));
			db.insertOrThrow("tbl_pregnancy_history", null, values);

			String query = "UPDATE tbl_mother SET current_is_high_risk=?,last_updated_date=? where id=?";
			Log.d(TAG, "Update Query : "+query);
			db.execSQL(query, new Object[]{jRow.getString("is_high_risk"), ProjectUtility.getCurrentTimeStamp(), jRow.getString("mother_id")});
			
			db.setTransactionSuccessful();
			
			returnValue = true;
		}catch (Exception e){
			e.printStackTrace();
		}finally { 
			db.endTransaction();
			db.close();
		}
		Log.d(TAG, "Exit------->"+funcName);
		return returnValue;
	}
	


    /**
     * Insert a mother record into tbl_mother
     */

    public boolean insertInTblMother(JSONObject jsonObject)
    {

        String funcName = "insertInTblMother";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try
        {
            db = helper.getWritableDatabase();

            db.beginTransaction();
            JSONObject jRow;
            ContentValues values;

            jRow = jsonObject;
            values = new ContentValues();
            values.put("id", jRow.getString("id"));
            values.put("mother_name", jRow.getString("mother_name"));
            values.put("husband_name", jRow.getString("husband_name"));
            values.put("registration_no", jRow.getString("registration_no"));
            values.put("address", jRow.getString("address"));
            values.put("block_id", jRow.getString("block_id"));
            values.put("district", jRow.getString("district"));
            values.put("pincode", jRow.getString("pincode"));
            values.put("contact_no", jRow.getString("contact_no"));
            values.put("date_of_birth", jRow.getString("date_of_birth"));
            values.put("height", jRow.getString("height"));
            values.put("blood_group", jRow.getString("blood_group"));
            values.put("date_of_registration", jRow.getString("date_of_registration"));
            values.put("no_of_gravida", jRow.getString("no_of_gravida"));
            values.put("anganwadi_id", jRow.getString("anganwadi_id"));
            values.put("prev_is_high_risk", jRow.getString("prev_is_high_risk"));
            values.put("current_is_high_risk", jRow.getString("current_is_high_risk"));
            values.put("status", jRow.getString("status"));
            values.put("created_by", jRow.getString("created_by"));
            values.put("user_ip", jRow.getString("user_ip"));
            values.put("log", jRow.getString("log"));
            values.put("lat", jRow.getString("lat"));
            values.put("photo", jRow.getString("photo"));
            values.put("last_updated_by", jRow.getString("last_updated_by"));
            // last_updated_date is set to the current time rather than an input value, so the new
            // row is compared with the push timestamp by its creation time.
            values.put("last_updated_date", ProjectUtility.getCurrentTimeStamp());
            // A registration_no already used by another mother, or a repeated id, makes
            // insertOrThrow throw, so nothing is stored and the method returns false.
            db.insertOrThrow("tbl_mother", null, values);

            // Marking the transaction successful here is what makes endTransaction in the finally
            // block commit rather than roll back. A rejected insert has thrown before this point.
            db.setTransactionSuccessful();
            returnValue = true;
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }

        finally
        {
            db.endTransaction();
            db.close();
        }

        Log.d(TAG, "Exit------->" + funcName );
        return returnValue;
    }

    /**
     * Get the list of the high-risk mothers of a particular Anganwadi Centre
     */


    public JSONArray getMotherList(String anganwadiId)
    {
        String funcName = "getMotherList";
        Log.d(TAG, "Entered----->" + funcName);
        JSONArray jArray=new JSONArray();
        Cursor c;
        JSONObject jObj;
        new ArrayList<>();

        db = helper.getReadableDatabase();
        // The LEFT JOIN attaches only the history row of the current pregnancy, the one whose
        // no_of_against_gravida equals no_of_gravida. is_basic_filled is 1 when such a row exists
        // and 0 otherwise, and lmp comes from that row.
        String query = "SELECT tm.id AS mother_id," +
                "tm.mother_name," +
                "tm.husband_name," +
                "tm.address," +
                "tm.pincode," +
                "tm.contact_no," +
                "tm.photo," +
                "tm.no_of_gravida," +
                "tph.pregnancy_hisotry_id, " +
                "CASE WHEN tph.pregnancy_hisotry_id IS NULL THEN 0 ELSE 1 END AS is_basic_filled, " +
                "tph.lmp as lmp, " +
                "tm.current_is_high_risk  " +
                "FROM tbl_mother tm LEFT JOIN " +
                    "tbl_pregnancy_history tph ON tm.id = tph.mother_id " +
                    "AND tm.no_of_gravida = tph.no_of_against_gravida  WHERE tm.anganwadi_id= ?"
                +" and tm.current_is_high_risk = 1"
                +" order by tm.date_of_registration";

        // String.valueOf turns a null anganwadiId into the text "null", which matches no centre.
        c = db.rawQuery(query, new String[]{String.valueOf(anganwadiId)});
        Log.d(TAG, "Row Count " + c.getCount());
        c.getColumnNames();


        try
        {

          if( c.moveToFirst())
          {
              do {
                  jObj = new JSONObject();

                  jObj.put("mother_id", c.getString(c.getColumnIndex("mother_id")));
                  jObj.put("mother_name", c.getString(c.getColumnIndex("mother_name")));
                  jObj.put("husband_name", c.getString(c.getColumnIndex("husband_name")));
                  // In org.json, put with a null value removes the key. A mother with a NULL
                  // address or contact number therefore has no such key, whereas a null history
                  // id, flag or photo keeps its key as JSONObject.NULL.
                  jObj.put("address", c.getString(c.getColumnIndex("address"))!=null?c.getString(c.getColumnIndex("address")):null);
                  jObj.put("contact_no", c.getString(c.getColumnIndex("contact_no"))!=null?c.getString(c.getColumnIndex("contact_no")):null);
                  jObj.put("gravida", c.getString(c.getColumnIndex("no_of_gravida")));
                  jObj.put("pregnancy_hisotry_id", c.getString(c.getColumnIndex("pregnancy_hisotry_id"))!=null?c.getString(c.getColumnIndex("pregnancy_hisotry_id")):JSONObject.NULL);
                  jObj.put("is_basic_filled", c.getString(c.getColumnIndex("is_basic_filled"))!=null?c.getString(c.getColumnIndex("is_basic_filled")):JSONObject.NULL);
                  // getLong on a NULL lmp returns 0, so a mother without a current history row
                  // gets lmp 0.
                  jObj.put("lmp", c.getLong(c.getColumnIndex("lmp")));
                  jObj.put("current_is_high_risk", c.getString(c.getColumnIndex("current_is_high_risk"))!=null?c.getString(c.getColumnIndex("current_is_high_risk")):JSONObject.NULL);
                  Log.d(TAG, "Mother_name"+ c.getString(c.getColumnIndex("mother_name"))+"Blob"+ c.getBlob(c.getColumnIndex("photo")));
                  jObj.put("photo", c.getString(c.getColumnIndex("photo"))!=null?c.getString(c.getColumnIndex("photo")):JSONObject.NULL);
                  Log.e(TAG, jObj.toString());
                  jArray.put(jObj);

              }while(c.moveToNext());
          }


        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        finally
        {
            c.close();
            db.close();
        }

        Log.d(TAG, "Exit------>" + funcName + jArray.toString());
        return jArray;
    }

    /**
     * Get the first ANC questions
     */

    public JSONArray getFirstANCQuestions()
    {
        String funcName = "getFirstANCQuestions";

        Log.d(TAG, "Entered----->" + funcName);
        JSONArray jArray=new JSONArray();

        Cursor c;
        JSONObject jObj;

        db = helper.getReadableDatabase();
        // GROUP BY category, sl_no keeps one row per pair, so two questions sharing a category and
        // number appear once, with SQLite taking the other columns from one row of that group.
        // type 1 selects this set, and status must be 1.
        String query = "SELECT question,question_type,type,sl_no,category,heading,db_id FROM question_master "
                +"WHERE type=1 AND status =1  GROUP BY category, sl_no\n"
                +"ORDER BY category,sl_no";

        c = db.rawQuery(query, null);
        Log.d(TAG, "Row Count " + c.getCount());
        c.getColumnNames();

        try
        {

            if( c.moveToFirst())
            {
                do {
                    jObj = new JSONObject();

                    // put with a null value removes the key, so a question with a NULL heading or
                    // category has no such key in its object.
                    jObj.put("question", c.getString(c.getColumnIndex("question")));
                    jObj.put("question_type", c.getString(c.getColumnIndex("question_type")));
                    jObj.put("type", c.getString(c.getColumnIndex("type")));
                    jObj.put("sl_no", c.getString(c.getColumnIndex("sl_no")));
                    jObj.put("category", c.getString(c.getColumnIndex("category")));
                    jObj.put("heading", c.getString(c.getColumnIndex("heading")));
                    jObj.put("db_id", c.getString(c.getColumnIndex("db_id")));
                    jArray.put(jObj);

                }while(c.moveToNext());
            }


        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        finally
        {
            c.close();
            db.close();
        }

        Log.d(TAG, "Exit------>" + funcName + jArray.toString());
        return jArray;


    }

    /**
     * Get first NON VHND questions
     */
    public JSONArray getFirstNONVHNDQuestions()
    {
        String funcName = "getFirstNONVHNDQuestions";

        Log.d(TAG, "Entered----->" + funcName);
        JSONArray jArray=new JSONArray();

        Cursor c;
        JSONObject jObj;

        db = helper.getReadableDatabase();
        // Same query as getFirstANCQuestions, with type 3.
        String query = "SELECT question,question_type,type,sl_no,category,heading,db_id FROM question_master "
                +"WHERE type=3 AND status =1  GROUP BY category, sl_no\n"
                +"ORDER BY category,sl_no";

        c = db.rawQuery(query, null);
        Log.d(TAG, "Row Count " + c.getCount());
        c.getColumnNames();

        try
        {

            if( c.moveToFirst())
            {
                do {
                    jObj = new JSONObject();

                    jObj.put("question", c.getString(c.getColumnIndex("question")));
                    jObj.put("question_type", c.getString(c.getColumnIndex("question_type")));
                    jObj.put("type", c.getString(c.getColumnIndex("type")));
                    jObj.put("sl_no", c.getString(c.getColumnIndex("sl_no")));
                    jObj.put("category", c.getString(c.getColumnIndex("category")));
                    jObj.put("heading", c.getString(c.getColumnIndex("heading")));
                    jObj.put("db_id", c.getString(c.getColumnIndex("db_id")));
                    jArray.put(jObj);

                }while(c.moveToNext());
            }


        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        finally
        {
            c.close();
            db.close();
        }

        Log.d(TAG, "Exit------>" + funcName + jArray.toString());
        return jArray;


    }

    /**
     * Get the First VHND Questions
     */

    public JSONArray getFirstVHNDQuestions()
    {
        String funcName = "getFirstVHNDQuestions";

        Log.d(TAG, "Entered----->" + funcName);
        JSONArray jArray=new JSONArray();

        Cursor c;
        JSONObject jObj;

        db = helper.getReadableDatabase();
        // Same query with type 2; each object carries question, question_type, type, sl_no,
        // category, heading and db_id as text.
        String query = "SELECT question,question_type,type,sl_no,category,heading,db_id FROM question_master "
                +"WHERE type=2 AND status =1  GROUP BY category, sl_no "
                +"ORDER BY category,sl_no";
        c = db.rawQuery(query, null);
        Log.d(TAG, "Row Count " + c.getCount());
        c.getColumnNames();


        try
        {

            if( c.moveToFirst())
            {
                do {
                    jObj = new JSONObject();
                    jObj.put("question", c.getString(c.getColumnIndex("question")));
                    jObj.put("question_type", c.getString(c.getColumnIndex("question_type")));
                    jObj.put("type", c.getString(c.getColumnIndex("type")));
                    jObj.put("sl_no", c.getString(c.getColumnIndex("sl_no")));
                    jObj.put("category", c.getString(c.getColumnIndex("category")));
                    jObj.put("heading", c.getString(c.getColumnIndex("heading")));
                    jObj.put("db_id", c.getString(c.getColumnIndex("db_id")));
                    jArray.put(jObj);

                }while(c.moveToNext());
            }


        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        finally
        {
            c.close();
            db.close();
        }

        Log.d(TAG, "Exit------>" + funcName + jArray.toString());
        return jArray;

    }

    /**
     * Get the Child VHND Questions
     */
    public JSONArray getChildVHNDQuestions()
    {
        String funcName = "getChildVHNDQuestions";

        Log.d(TAG, "Entered----->" + funcName);
        JSONArray jArray=new JSONArray();

        Cursor c;
        JSONObject jObj;

        db = helper.getReadableDatabase();
        // Same query with type 4.
        String query = "SELECT question,question_type,type,sl_no,category,heading,db_id FROM question_master "
                +"WHERE type=4 AND status =1  GROUP BY category, sl_no "
                +"ORDER BY category,sl_no";
        c = db.rawQuery(query, null);
        Log.d(TAG, "Row Count " + c.getCount());
        c.getColumnNames();


        try
        {

            if( c.moveToFirst())
            {
                do {
                    jObj = new JSONObject();
                    jObj.put("question", c.getString(c.getColumnIndex("question")));
                    jObj.put("question_type", c.getString(c.getColumnIndex("question_type")));
                    jObj.put("type", c.getString(c.getColumnIndex("type")));
                    jObj.put("sl_no", c.getString(c.getColumnIndex("sl_no")));
                    jObj.put("category", c.getString(c.getColumnIndex("category")));
                    jObj.put("heading", c.getString(c.getColumnIndex("heading")));
                    jObj.put("db_id", c.getString(c.getColumnIndex("db_id")));
                    jArray.put(jObj);

                }while(c.moveToNext());
            }


        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        finally
        {
            c.close();
            db.close();
        }

        Log.d(TAG, "Exit------>" + funcName + jArray.toString());
        return jArray;

    }

    /**
     * Get the Child NON VHND Questions
     */
    public JSONArray getChildNonVHNDQuestions()
    {
        String funcName = "getChildVHNDQuestions";

        Log.d(TAG, "Entered----->" + funcName);
        JSONArray jArray=new JSONArray();

        Cursor c;
        JSONObject jObj;

        db = helper.getReadableDatabase();
        // Same query with type 5.
        String query = "SELECT question,question_type,type,sl_no,category,heading,db_id FROM question_master "
                +"WHERE type=5 AND status =1  GROUP BY category, sl_no "
                +"ORDER BY category,sl_no";
        c = db.rawQuery(query, null);
        Log.d(TAG, "Row Count " + c.getCount());
        c.getColumnNames();


        try
        {

            if( c.moveToFirst())
            {
                do {
                    jObj = new JSONObject();
                    jObj.put("question", c.getString(c.getColumnIndex("question")));
                    jObj.put("question_type", c.getString(c.getColumnIndex("question_type")));
                    jObj.put("type", c.getString(c.getColumnIndex("type")));
                    jObj.put("sl_no", c.getString(c.getColumnIndex("sl_no")));
                    jObj.put("category", c.getString(c.getColumnIndex("category")));
                    jObj.put("heading", c.getString(c.getColumnIndex("heading")));
                    jObj.put("db_id", c.getString(c.getColumnIndex("db_id")));
                    jArray.put(jObj);

                }while(c.moveToNext());
            }


        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        finally
        {
            c.close();
            db.close();
        }

        Log.d(TAG, "Exit------>" + funcName + jArray.toString());
        return jArray;

    }

    /**
     * Get the List of all the Anganwadi ASHA User
     */

    public String[][] getListofAnganwadiASHAUser(int anganwadiId)
    {
        String funcName = "getListofAnganwadiASHAUser";
        Log.d(TAG, "Entered----->" + funcName);
        JSONArray jArray=new JSONArray();
        Cursor c;
        String[][] dataList;

        db = helper.getReadableDatabase();
        // anganwadiId is an int, appended to the SQL as decimal text. Each result row is [user_id,
        // full_name].
        String query = "SELECT tu.id AS user_id, tu.full_name AS full_name FROM tbl_anganwadi_user_assoc taua "
                +"INNER JOIN tbl_users tu ON taua.user_id = tu.id "
                +"WHERE tu.role='ASHA' AND taua.anganwadi_id="
                +anganwadiId;

        c = db.rawQuery(query, null);
        int count = -1;
        Log.d(TAG, "Row Count " + c.getCount());

        // The array is sized from the row count before reading, so it has exactly one entry per
        // row and is empty when the centre has no ASHA user.
        dataList = new String[c.getCount()][2];

        c.getColumnNames();

        try
        {
            count =0;

            try
            {
                if( c.moveToFirst())
                {
                    do {

                        // count starts at 0 and advances once per row, so it never passes the
                        // array size taken from the same cursor.
                        dataList[count][0] = c.getString(c.getColumnIndex("user_id"));
                        dataList[count][1] = c.getString(c.getColumnIndex("full_name"));
                        ++count;

                    }while(c.moveToNext());
                }
            }

            catch (Exception e)
            {
                e.printStackTrace();
            }


        }


        finally
        {
            c.close();
            db.close();
        }

        Log.d(TAG, "Exit------>" + funcName + jArray.toString());
        return dataList;
    }

    /**
     * Get the List of all the Anganwadi AWW User
     */

    public String[][] getListofAnganwadiAWWUser(int anganwadiId)
    {
        String funcName = "getListofAnganwadiAWWUser";
        Log.d(TAG, "Entered----->" + funcName);
        JSONArray jArray=new JSONArray();
        Cursor c;
        String query;
        db = helper.getReadableDatabase();
        int count = -1;
        String[][] dataList;

        // Same shape as the ASHA list, with role 'AWW'; each row is [user_id, full_name].
        query = "SELECT tu.id AS user_id, tu.full_name AS full_name FROM tbl_anganwadi_user_assoc taua "
                +"INNER JOIN tbl_users tu ON taua.user_id = tu.id "
                +"WHERE tu.role='AWW' AND taua.anganwadi_id="
                +anganwadiId;



        c = db.rawQuery(query, null);
        Log.d(TAG, "Row Count " + c.getCount());
        // Sized from the row count before reading, so the array is empty when the centre has no
        // AWW user.
        dataList = new String[c.getCount()][2];
        c.getColumnNames();

        try
        {
            count =0;

            try
            {
                if( c.moveToFirst())
                {
                    do {

                        dataList[count][0] = c.getString(c.getColumnIndex("user_id"));
                        dataList[count][1] = c.getString(c.getColumnIndex("full_name"));
                        ++count;

                    }while(c.moveToNext());
                }
            }

            catch (Exception e)
            {
                e.printStackTrace();
            }


        }

        finally
        {
            c.close();
            db.close();
        }

        Log.d(TAG, "Exit------>" + funcName + jArray.toString());
        return dataList;
    }

    /**
     * Get the List of all the Anganwadi ANM User
     */

    public String[][] getListofAnganwadiANMUser(int anganwadiId)
    {
        String funcName = "getListofAnganwadiANMUser";
        Log.d(TAG, "Entered----->" + funcName);
        Cursor c;
        String query;
        db = helper.getReadableDatabase();
        String[][] dataList;
        int count = -1;

        // Same shape as the ASHA list, with role 'ANM'.
        query = "SELECT tu.id AS user_id, tu.full_name AS full_name FROM tbl_anganwadi_user_assoc taua "
                +"INNER JOIN tbl_users tu ON taua.user_id = tu.id "
                +"WHERE tu.role='ANM' AND taua.anganwadi_id="
                +anganwadiId;


        c = db.rawQuery(query, null);
        Log.d(TAG, "Row Count " + c.getCount());
        c.getColumnNames();
        dataList = new String[c.getCount()][2];

        try
        {
            count=0;

            try
            {
                if( c.moveToFirst())
                {
                    do {

                        dataList[count][0] = c.getString(c.getColumnIndex("user_id"));
                        dataList[count][1] = c.getString(c.getColumnIndex("full_name"));
                        ++count;

                    }while(c.moveToNext());
                }
            }

            catch (Exception e)
            {
                e.printStackTrace();
            }


        }

        finally
        {
            c.close();
            db.close();
        }

        Log.d(TAG, "Exit------>" + funcName + dataList.length);
        return dataList;
    }

    /**
     * Gets all the anganwadi centres under the CHC incharge with their mother and child counts
     */

    public String[][] getChcAnganwadiList(int id)
    {

        String funcName = "getAnganwadiList";
        Log.d(TAG, "Entered----->" + funcName);

        new ArrayList<>();
        Cursor c;
        String query;
        db = helper.getReadableDatabase();
        int counter=0;
        String[][] dataset;



        // Mother and child counts come from two separate grouped subqueries joined on
        // anganwadi_id. Joining both tables in one query would multiply them: a centre with 3
        // mothers and 2 children would show 6 and 6, while the subqueries give 3 and 2. COUNT over
        // the LEFT JOIN id ignores NULL, so a centre with no mothers shows 0. id is appended to
        // the SQL as decimal text.
        query = "SELECT " +
                "a.anganwadi_id," +
                "a.anganwadi_name," +
                "a.mother_count," +
                "b.child_count" +
                " FROM " +
                "(SELECT ta.id AS anganwadi_id,ta.anganwadi_name, COUNT(tm.id) AS mother_count  FROM tbl_anganwadi ta " +
                "  INNER JOIN tbl_chc_anganwadi_assoc taua " +
                "  ON ta.id = taua.anganwadi_id " +
                " INNER JOIN tbl_chc tchc " +
                "ON tchc.id = taua.chc_id " +
                " LEFT JOIN tbl_mother tm " +
                "  ON tm.anganwadi_id = ta.id " +
                " WHERE tchc.chc_incharge_id = "
                +id
                +" GROUP BY ta.id)a  " +

                "INNER JOIN  (SELECT ta.id AS anganwadi_id,ta.anganwadi_name,COUNT(tc.id) AS child_count " +
                " FROM tbl_anganwadi ta " +
                " INNER JOIN tbl_chc_anganwadi_assoc taua ON ta.id = taua.anganwadi_id " +
                " INNER JOIN tbl_chc tchc ON tchc.id = taua.chc_id " +
                " LEFT JOIN tbl_child tc ON tc.anganwadi_id = ta.id " +
                " WHERE tchc.chc_incharge_id = "
                +id
                +" GROUP BY ta.id)b  ON a.anganwadi_id = b.anganwadi_id";


        c = db.rawQuery(query, null);
        Log.d(TAG, "Row Count " + c.getCount());
        c.getColumnNames();
        // Each row is [anganwadi_name, anganwadi_id, mother_count, child_count], with the name
        // before the id.
        dataset=new String[c.getCount()][4];
        counter = 0;


        if( c.moveToFirst())
        {
            do {
                dataset[counter][0] = c.getString(c.getColumnIndex("anganwadi_name"));
                dataset[counter][1] = c.getString(c.getColumnIndex("anganwadi_id"));
                dataset[counter][2] = c.getString(c.getColumnIndex("mother_count"));
                dataset[counter][3] = c.getString(c.getColumnIndex("child_count"));
                ++counter;

            }while(c.moveToNext());
        }
        c.close();

        db.close();

        Log.d(TAG, "Exit------>" + funcName );
        return dataset;

    }


    /**
     * Uses the same two-subquery count as getChcAnganwadiList, scoped to the centres linked to the
     * user in tbl_anganwadi_user_assoc. Each row is [name, id, mother count, child count], and the
     * array is empty when the user has no centre.
     */
    public String[][] getAnganwadiList(int userID) {
        String funcName = "getAnganwadiList";
        Log.d(TAG, "Entered----->" + funcName);
        List<HashMap<String, String>> mList = new ArrayList<>();

        db = helper.getReadableDatabase();

        String[][] dataList;

        int row, col;

        String query = "select a.anganwadi_id,a.anganwadi_name,a.mother_count,b.child_count from " +
                "(SELECT ta.id AS anganwadi_id,ta.anganwadi_name,COUNT(tm.id) AS mother_count" +
                "\nFROM tbl_anganwadi ta " +
                " INNER JOIN tbl_anganwadi_user_assoc taua " +
                " ON ta.id = taua.anganwadi_id " +
                " LEFT JOIN tbl_mother tm " +
                " ON tm.anganwadi_id = ta.id " +
                " WHERE taua.user_id = " + userID +
                " GROUP BY ta.id)a" +
                " inner join " +
                " (SELECT ta.id AS anganwadi_id,ta.anganwadi_name,COUNT(tc.id) AS child_count" +
                " FROM tbl_anganwadi ta" +
                " INNER JOIN tbl_anganwadi_user_assoc taua" +
                " ON ta.id = taua.anganwadi_id " +
                " LEFT JOIN tbl_child tc" +
                " ON tc.anganwadi_id = ta.id" +
                " WHERE taua.user_id = " + userID +
                " GROUP BY ta.id)b " +
                " on a.anganwadi_id = b.anganwadi_id";

        Cursor myCursor = db.rawQuery(query, null);
        Log.d(TAG, "Row Count " + myCursor.getCount());
        String[] columnNames = myCursor.getColumnNames();
        row = myCursor.getCount();
        col = 4;
        dataList = new String[row][col];

        if (myCursor.moveToFirst()) {
            int i = 0;
            do {
                dataList[i][0] = myCursor.getString(myCursor.getColumnIndex("anganwadi_name"));
                dataList[i][1] = myCursor.getString(myCursor.getColumnIndex("anganwadi_id"));
                dataList[i][2] = myCursor.getString(myCursor.getColumnIndex("mother_count"));
                dataList[i++][3] = myCursor.getString(myCursor.getColumnIndex("child_count"));
            } while (myCursor.moveToNext());
        }
        myCursor.close();
        db.close();
        Log.d(TAG, "Exit------>" + funcName);
        return dataList;
    }

    /**
     * Returns the user's block as [block_id, block_name]. tbl_users.id is the key, so there is at
     * most one row, and none when the user or the block is missing.
     */
    public String[][] getMappedBlocks(int userID) {
        String funcName = "getMappedBlocks";
        Log.d(TAG, "Entered----->" + funcName);
        List<HashMap<String, String>> mList = new ArrayList<>();

        db = helper.getReadableDatabase();

        String[][] dataList;

        int row, col;

        String query = "SELECT tu.block_id,tb.block_name FROM tbl_users tu INNER JOIN tbl_blocks tb ON tu.block_id = tb.id WHERE tu.id=" + userID;

        Cursor myCursor = db.rawQuery(query, null);
        Log.d(TAG, "Row Count " + myCursor.getCount());
        String[] columnNames = myCursor.getColumnNames();
        row = myCursor.getCount();
        col = 2;
        dataList = new String[row][col];

        if (myCursor.moveToFirst()) {
            int i = 0;
            do {
                dataList[i][0] = myCursor.getString(myCursor.getColumnIndex("block_id"));
                dataList[i++][1] = myCursor.getString(myCursor.getColumnIndex("block_name"));
            } while (myCursor.moveToNext());
        }
        myCursor.close();
        db.close();
        Log.d(TAG, "Exit------>" + funcName);
        return dataList;
    }

    /**
     * Returns [full_name, role] for the user id, with zero or one row since id is the key of
     * tbl_users.
     */
    public String[][] getUserdetails(int userID) {
        String funcName = "getAnganwadiList";
        Log.d(TAG, "Entered----->" + funcName);
        List<HashMap<String, String>> mList = new ArrayList<>();

        db = helper.getReadableDatabase();

        String[][] dataList;

        int row, col;

        String query = "SELECT full_name AS name,role FROM tbl_users WHERE id=" + userID;

        Cursor myCursor = db.rawQuery(query, null);
        Log.d(TAG, "Row Count " + myCursor.getCount());
        String[] columnNames = myCursor.getColumnNames();
        row = myCursor.getCount();
        col = 2;
        dataList = new String[row][col];

        if (myCursor.moveToFirst()) {
            int i = 0;
            do {
                dataList[i][0] = myCursor.getString(myCursor.getColumnIndex("name"));
                dataList[i++][1] = myCursor.getString(myCursor.getColumnIndex("role"));
            } while (myCursor.moveToNext());
        }
        myCursor.close();
        db.close();
        Log.d(TAG, "Exit------>" + funcName);
        return dataList;
    }

    /**
     * Inserts one child; every key read below is required, and last_updated_date is set to now.
     * insert returns -1 instead of throwing when the id already exists, and the method then
     * returns false.
     */
    public boolean insertInTblChild(JSONObject jRow) {
        String funcName = "insertInTblChild";
        Log.d(TAG, "Entry----->" + funcName);
        boolean returnValue = false;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();


                ContentValues values = new ContentValues();
                values.put("id", jRow.getString("id"));
                values.put("child_name", jRow.getString("child_name"));
                values.put("mother_name", jRow.getString("mother_name"));
                values.put("father_name", jRow.getString("father_name"));
                values.put("registration_no", jRow.getString("registration_no"));
                values.put("address", jRow.getString("address"));
                values.put("block_id", jRow.getString("block_id"));
                values.put("district", jRow.getString("district"));
                values.put("pincode", jRow.getString("pincode"));
                values.put("contact_no", jRow.getString("contact_no"));
                values.put("date_of_birth", jRow.getString("date_of_birth"));
                values.put("height", jRow.getString("height"));
                values.put("weight", jRow.getString("weight"));
                values.put("blood_group", jRow.getString("blood_group"));
                values.put("date_of_registration", jRow.getString("date_of_registration"));
                values.put("anganwadi_id", jRow.getString("anganwadi_id"));
                values.put("prev_is_high_risk", jRow.getString("prev_is_high_risk"));
                values.put("current_is_high_risk", jRow.getString("current_is_high_risk"));
                values.put("status", jRow.getString("status"));

                values.put("created_by", jRow.getString("created_by"));
                values.put("user_ip", jRow.getString("user_ip"));
                values.put("log", jRow.getString("log"));
                values.put("lat", jRow.getString("lat"));
                values.put("photo", jRow.getString("photo"));
                values.put("last_updated_by", jRow.getString("last_updated_by"));
                values.put("last_updated_date", ProjectUtility.getCurrentTimeStamp());
                long rowId = db.insert("tbl_child", null, values);
                db.setTransactionSuccessful();
                Log.d(TAG, "Record inserted ------->" + rowId);
                if (rowId > 0) {
                    returnValue = true;
                }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }


    public JSONArray getChildList(String anganwadiId) {
        String funcName = "getChildList";
        Log.d(TAG, "Entered----->" + funcName);
        JSONArray jArray = new JSONArray();
        List<HashMap<String, String>> mList = new ArrayList<>();

        db = helper.getReadableDatabase();

        // is_basic_filled is 0 when the LEFT JOIN finds no tbl_child_birth_info row and 1
        // otherwise. Only children whose current_is_high_risk is 1 are
        // listed, oldest registration first.
        String query = "SELECT a.id AS id , a.child_name AS child_name, a.mother_name AS mother_name," +
                "a.father_name AS father_name, a.date_of_birth AS date_of_birth, a.contact_no AS contact_no, a.photo AS photo" +
                ",a.current_is_high_risk,  CASE WHEN b.child_id IS NULL THEN 0 ELSE 1 END AS is_basic_filled " +
                " FROM tbl_child a" +
                " LEFT JOIN tbl_child_birth_info b ON a.id = b.child_id " +
                "WHERE anganwadi_id= ?  and a.current_is_high_risk = 1 ORDER BY date_of_registration";

        // Each object has child_id, child_name, mother_name, father_name, date_of_birth,
        // contact_no, photo, is_basic_filled and current_is_high_risk as text. Only photo is
        // mapped to JSONObject.NULL; any other NULL column loses its key.
        Cursor myCursor = db.rawQuery(query, new String[]{anganwadiId});
        Log.d(TAG, "Row Count " + myCursor.getCount());
       try{ if (myCursor.moveToFirst()) {
            do {
                JSONObject jObj = new JSONObject();
                jObj.put("child_id", myCursor.getString(myCursor.getColumnIndex("id")));
                jObj.put("child_name", myCursor.getString(myCursor.getColumnIndex("child_name")));
                jObj.put("mother_name", myCursor.getString(myCursor.getColumnIndex("mother_name")));
                jObj.put("father_name", myCursor.getString(myCursor.getColumnIndex("father_name")));
                jObj.put("date_of_birth", myCursor.getString(myCursor.getColumnIndex("date_of_birth")));
                jObj.put("contact_no", myCursor.getString(myCursor.getColumnIndex("contact_no")));
                jObj.put("photo", myCursor.getString(myCursor.getColumnIndex("photo")) != null ? myCursor.getString(myCursor.getColumnIndex("photo")) : JSONObject.NULL);
                jObj.put("is_basic_filled", myCursor.getString(myCursor.getColumnIndex("is_basic_filled")));
                jObj.put("current_is_high_risk", myCursor.getString(myCursor.getColumnIndex("current_is_high_risk")));
                Log.e(TAG,jObj.toString());
                jArray.put(jObj);
            } while (myCursor.moveToNext());

        }
       }catch (Exception e) {
           e.printStackTrace();
       }finally {
           myCursor.close();
           db.close();
       }
        Log.d(TAG, "Exit------>" + funcName + jArray.toString());
        return jArray;
    }

    /**
     * Inserts the single birth-info row of a child, with id fixed at 1. child_id is the key, so a
     * second call for the same child returns false, and after the first call getChildList reports
     * is_basic_filled as 1 for that child.
     */
    public boolean insertInTblChildBirthInfo(JSONObject jRow) {
        String funcName = "insertInTblChildBirthInfo";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

                ContentValues values = new ContentValues();
                values.put("id", 1);
                values.put("child_id", jRow.getString("child_id"));
                values.put("birth_place", jRow.getString("birth_place"));
                values.put("birth_place_details", jRow.getString("birth_place_details"));
                values.put("weight", jRow.getString("weight"));
                values.put("height", jRow.getString("height"));
                values.put("any_disease", jRow.getString("any_disease"));
                values.put("birth_type", jRow.getString("birth_type"));
                values.put("created_by", jRow.getString("created_by"));
                values.put("created_on", jRow.getString("created_on"));
                values.put("lastupdate", jRow.getString("lastupdate"));
                values.put("asha_id", jRow.getString("asha_id"));
                values.put("anm_id", jRow.getString("anm_id"));
                values.put("aww_id", jRow.getString("aww_id"));
                values.put("supervisor_id", jRow.getString("supervisor_id"));
                values.put("status", jRow.getString("status"));
                values.put("user_ip", jRow.getString("user_ip"));
                values.put("updated_by", jRow.getString("updated_by"));
                values.put("updated_on", jRow.getString("updated_on"));


                long rowId = db.insert("tbl_child_birth_info", null, values);

                db.setTransactionSuccessful();
                Log.d(TAG, "Record inserted ------->" + rowId);
            if (rowId > 0) {
                    returnValue = true;
                }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }

    /**
     * The INNER JOIN means a child without a birth-info row gives an empty object, as does an
     * unknown id. NULL values keep their keys as JSONObject.NULL.
     */
    public JSONObject getChildDetails(String childID) {
        String funcName = "getChildDetails";
        Log.d(TAG, "Entered----->" + funcName);

        JSONObject jObj = new JSONObject();

        db = helper.getWritableDatabase();

        Cursor myCursor = null;
        try {
            String query = " SELECT a.id AS child_id,a.child_name,a.mother_name,a.father_name,a.contact_no," +
                    "  b.birth_place,b.birth_place_details,b.any_disease, b.birth_type" +
                    " FROM tbl_child a" +
                    " INNER JOIN tbl_child_birth_info b ON a.id = b.child_id" +
                    " WHERE a.id = ?";

            myCursor = db.rawQuery(query, new String[]{childID});

            String[] columnNames = myCursor.getColumnNames();
            if (myCursor.moveToFirst()) {
                for (int i = 0; i < columnNames.length; i++)
                    jObj.put(columnNames[i], myCursor.getString(myCursor.getColumnIndex(columnNames[i])) != null ? myCursor.getString(myCursor.getColumnIndex(columnNames[i])) : JSONObject.NULL);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (myCursor != null) myCursor.close();
            db.close();
        }
        Log.d(TAG, "Exit------>" + funcName);
        return jObj;
    }

    /**
     * Returns one object per user whose id equals the asha_id, anm_id or aww_id of the child's
     * birth-info row, with full_name, role, emergency_number and child_id. A user named in two of
     * those columns appears once.
     */
    public JSONArray getWrokerDetailsForChild(String childID) {
        String funcName = "getWrokerDetailsForChild";
        Log.d(TAG, "Entered----->" + funcName);
        JSONArray jsonArray = new JSONArray();
        db = helper.getWritableDatabase();
        Cursor myCursor = null;
        try {
            String query = "SELECT tu.full_name AS full_name,  " +
                    " tu.role AS role,  " +
                    " tu.emergency_number AS emergency_number ,tcbi.child_id " +
                    " FROM tbl_users tu " +
                    " INNER JOIN  " +
                    " tbl_child_birth_info tcbi " +
                    " ON tu.id = tcbi.asha_id OR tu.id = tcbi.anm_id OR tu.id = tcbi.aww_id " +
                    " WHERE tcbi.child_id = ?";
            Log.d(TAG, query);
            myCursor = db.rawQuery(query, new String[]{childID});
            int count = myCursor.getCount();
            Log.d(TAG, "Count" + count);
            String[] columnNames = myCursor.getColumnNames();
            if (count > 0) {
                if (myCursor.moveToFirst()) {
                    do {
                        JSONObject jObj = new JSONObject();
                        for (int i = 0; i < columnNames.length; i++)
                            jObj.put(columnNames[i], myCursor.getString(myCursor.getColumnIndex(columnNames[i])) != null ? myCursor.getString(myCursor.getColumnIndex(columnNames[i])) : JSONObject.NULL);
                        jsonArray.put(jObj);
                    } while (myCursor.moveToNext());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (myCursor != null)  myCursor.close();
            db.close();
        }
        Log.d(TAG, "Exit-------->" + funcName + jsonArray.toString());
        return jsonArray;
    }

    /**
     * Returns [id, description] for every duration. The query has no ORDER BY, so rows come in
     * SQLite's scan order rather than by sl_no.
     */
    public String[][] getListofDuration() {
        String funcName = "getListofDuration";
        Log.d(TAG, "Entered----->" + funcName);
        JSONArray jArray = new JSONArray();

        db = helper.getReadableDatabase();

        String[][] dataList;

        int row, col;

        String query = "SELECT id, description From tbl_immunization_duration ";

        Cursor myCursor = db.rawQuery(query, null);
        Log.d(TAG, "Row Count " + myCursor.getCount());
        row = myCursor.getCount();
        col = 2;
        dataList = new String[row][col];
      try{  if (myCursor.moveToFirst()) {
            int i = 0;
            do {
                dataList[i][0] = myCursor.getString(myCursor.getColumnIndex("id"));
                dataList[i++][1] = myCursor.getString(myCursor.getColumnIndex("description"));
            } while (myCursor.moveToNext());

        }
        }catch (Exception e) {
          e.printStackTrace();
      }finally {
          myCursor.close();
          db.close();
      }
        Log.d(TAG, "Exit------>" + funcName + jArray.toString());
        return dataList;
    }

    /**
     * Lists the vaccines mapped to one duration and marks which the child already has. ina holds
     * each vaccine of the duration with its mapping id as immunization_id; inb holds the child's
     * records for that duration, joined through the mapping; the LEFT JOIN leaves inb NULL for
     * vaccines not given. IFNULL turns that NULL into -11, which the CASE tests. Example: vaccine
     * X with no record gives "X" and isTaken 0; with a record dated D it gives "X ( D) " and
     * isTaken 1.
     */
    public JSONArray getListofVaccien(String childId, String selectedDurationID) {
        Log.d(TAG, "Entry---> getListofVaccien");
        JSONArray jaSids = new JSONArray();

        String selectQuery = " SELECT ina.*," +
                "CASE WHEN IFNULL(inb.immunization_id,-11)==-11 THEN ina.vaccine_name ELSE  ina.vaccine_name || ' ( ' ||  inb.immunization_date||') ' END AS vaccine_name, " +
                " CASE WHEN IFNULL(inb.immunization_id,-11)== -11 THEN 0 ELSE 1 END AS isTaken " +
                " FROM " +
                " (SELECT a.id AS vaccine_id,a.description AS vaccine_name,b.id AS immunization_id" +
                " FROM tbl_immunization_vaccine a" +
                " INNER JOIN " +
                " tbl_immunization_mapping b ON a.id = b.vaccine_id " +
                " WHERE duration_id= ?)ina" +
                " LEFT JOIN " +
                " (SELECT a.immunization AS immunization_id,a.date AS immunization_date" +
                " FROM tbl_child_immunization a " +
                "INNER JOIN tbl_immunization_mapping b ON a.immunization = b.id " +
                "WHERE a.child_id = ? AND b.duration_id = ?)inb" +
                " ON ina.immunization_id = inb.immunization_id";
        Log.d(TAG, "selectQuery---" + selectQuery);
        Cursor cursor = null;
        try {
            db = helper.getReadableDatabase();
            // The read runs inside a transaction that is marked successful and ended in finally;
            // nothing is written.
            db.beginTransaction();

            // The placeholders bind in order: selectedDurationID for ina, then childId and
            // selectedDurationID for inb.
            cursor = db.rawQuery(selectQuery, new String[]{selectedDurationID, childId, selectedDurationID});
            if (cursor.moveToFirst()) {
                do {
                    JSONObject jObj = new JSONObject();
                    // immunization_id is the mapping id, the same value that
                    // insertInTblChildImmunization stores in the immunization column.
                    jObj.put("immunization_id", cursor.getString(cursor.getColumnIndex("immunization_id")));
                    jObj.put("description", cursor.getString(cursor.getColumnIndex("vaccine_name")));
                    jObj.put("isTaken", cursor.getString(cursor.getColumnIndex("isTaken")));
                    jaSids.put(jObj);
                } while (cursor.moveToNext());

            }


            db.setTransactionSuccessful();
            Log.i(TAG, "Done!!!");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();

            db.close();
        }
        Log.d(TAG, "Exit---> getListofVaccien");
        return jaSids;
    }

    /**
     * Each element needs child_id, immunization, date, status, created_by, created_on, updated_by,
     * updated_on and lastupdate.
     */
    public boolean insertInTblChildImmunization(JSONArray jaSids) {
        String funcName = "insertInTblChildImmunization";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try {
            long count = 0;
            db = helper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < jaSids.length(); i++) {
                ContentValues values = new ContentValues();
                // id is fixed at 1 on every row; rows are told apart by (child_id, immunization).
                values.put("id", 1);
                values.put("child_id", jaSids.getJSONObject(i).getString("child_id"));
                values.put("immunization", jaSids.getJSONObject(i).getString("immunization"));
                values.put("date", jaSids.getJSONObject(i).getString("date"));
                values.put("status", jaSids.getJSONObject(i).getString("status"));
                values.put("created_by", jaSids.getJSONObject(i).getString("created_by"));
                values.put("created_on", jaSids.getJSONObject(i).getString("created_on"));
                values.put("updated_by", jaSids.getJSONObject(i).getString("updated_by"));
                values.put("updated_on", jaSids.getJSONObject(i).getString("updated_on"));
                values.put("lastupdate", jaSids.getJSONObject(i).getString("lastupdate"));
                // insert returns -1 without throwing when the pair already exists, so a repeated
                // vaccine is skipped and the other elements are still stored.
                long rowId = db.insert("tbl_child_immunization", null, values);
                if (rowId > 0) ++count;
            }

            db.setTransactionSuccessful();
            Log.d(TAG, "Record inserted ------->" + count);
                // Example: three elements, one of them already stored, give count 2 and true. If
                // all three exist, count is 0 and the method returns false, even though no
                // exception occurred.
                if (count > 0) {
                    returnValue = true;
                }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }
}
