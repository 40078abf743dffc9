package com.dallezo.mcms_mo.helper;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Holds the local SQLite schema for the app. The nested helper builds every table in one pass.
 */
public class DatabaseHelper
{
    /**
     * Prefix for log lines. The trailing ": " makes messages read as "DatabaseHelper: ...".
     */
    public static final String TAG =  DatabaseHelper.class.getSimpleName() + ": ";

    /**
     * SQLiteOpenHelper subclass whose onCreate builds the schema. The framework calls onCreate
     * only when the database file has no schema version yet, so each table here is expected not to
     * exist. Column types use MySQL spelling (int(11), tinyint(4), varchar(100)). SQLite accepts
     * these names, takes affinity from them (int gives INTEGER, varchar/text gives TEXT, float
     * gives REAL, datetime gives NUMERIC) and ignores the sizes.
     */
    private class MyDBHelper extends SQLiteOpenHelper
    {
        /* (non-Javadoc)
         * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
         */
        @Override
        public void onCreate(SQLiteDatabase db)
        {
            Log.w(TAG, "create db started.............");
            // Every statement shares this one try block. The first statement that throws skips all
            // statements after it, and the exception is only printed. onCreate still returns
            // normally, so the helper records the schema version and will not call onCreate again
            // for this file.
            try{

                // One row per visit number per pregnancy: (pregnancy_id, anc_no) is the key, so a
                // second plain insert with the same pair fails. The quoted defaults such as '0'
                // are converted to the integer 0 by INTEGER affinity when stored.
                db.execSQL("CREATE TABLE IF NOT EXISTS tbl_anc (  id int(11) NOT NULL,  pregnancy_id bigint(20) NOT NULL,  anc_mother_id bigint(20) NOT NULL,  anc_date_of_visit bigint(20) NOT NULL,  anc_time_of_visit bigint(20) NOT NULL,  anc_vaginal_bleeding tinyint(4) NOT NULL DEFAULT '0',  anc_hb_less tinyint(4) NOT NULL DEFAULT '0',  anc_hbp_systolic tinyint(4) NOT NULL DEFAULT '0',"+
                        "anc_hbp_diastolic tinyint(4) NOT NULL DEFAULT '0',  anc_protienuria tinyint(4) NOT NULL DEFAULT '0',  anc_oedema_swelling tinyint(4) NOT NULL DEFAULT '0',  anc_danger_signs tinyint(4) NOT NULL DEFAULT '0',  anc_is_high_risk tinyint(4) NOT NULL DEFAULT '0',  anc_weight varchar(10) DEFAULT NULL,  anc_no tinyint(4) NOT NULL DEFAULT '0',   is_vhnd TINYINT(4) NOT NULL DEFAULT '1',   anc_user_ip text ,  supervisor_id int(11) DEFAULT NULL,  anc_status tinyint(4) NOT NULL DEFAULT '1',  anc_created_by int(11) DEFAULT NULL,  anc_created_on datetime " +
                        " anc_user_ip varchar(20) DEFAULT NULL,  anc_last_updated_by int(11) DEFAULT NULL,  anc_last_updated_date datetime NOT NULL,  PRIMARY KEY (pregnancy_id,anc_no))");
                // Plain CREATE TABLE without IF NOT EXISTS: if question_master already exists this
                // throws, and through the shared catch every later table is left uncreated. The
                // other plain CREATE TABLE statements below behave the same way.
                db.execSQL("CREATE TABLE question_master (  id int(11) NOT NULL ,  question varchar(500) DEFAULT NULL,  question_type varchar(2) NOT NULL DEFAULT 'R',  type int(2) DEFAULT NULL,  sl_no int(3) DEFAULT NULL,  category varchar(80) DEFAULT NULL,  heading varchar(100) DEFAULT NULL,  db_id int(3) DEFAULT NULL,  status int(2) DEFAULT NULL,  lastupdate datetime,  PRIMARY KEY (id))");
                // "id int(11)" with PRIMARY KEY(id) is not a rowid alias because the declared type
                // is not exactly INTEGER. Inserts must therefore supply id, here and in the other
                // tables built this way.
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_anganwadi  (   id  int(11) NOT NULL,   anganwadi_name  varchar(100) NOT NULL,   anganwadi_code  varchar(100) DEFAULT NULL,   anganwadi_addr_one  varchar(200) NOT NULL,   anganwadi_addr_two  varchar(200) DEFAULT NULL,   district_name  varchar(100) NOT NULL,   block_id  int(11) DEFAULT NULL,   pincode  int(11) DEFAULT NULL,   ang_incharge_id  int(11) DEFAULT NULL,   incharge_name  varchar(100) NOT NULL,   incharge_contact_number  bigint(20) NOT NULL,   status  tinyint(4) NOT NULL DEFAULT '1',   created_by  int(11) DEFAULT NULL,   created_on  bigint(20) DEFAULT NULL,   last_updated_by  int(11) DEFAULT NULL,   last_updated_on  datetime ,  PRIMARY KEY (id))");
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_anganwadi_user_assoc  (   id  int(11) NOT NULL ,   anganwadi_id  int(11) NOT NULL,   user_id  int(11) NOT NULL,   created_by  int(11) NOT NULL,   created_on  bigint(20) DEFAULT NULL,   lastupdate datetime ,  PRIMARY KEY (id))");
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_blocks  (   id  int(11) NOT NULL ,   block_name  varchar(100) NOT NULL,   block_off_addr_one  varchar(200) NOT NULL,   block_off_addr_two  varchar(200) DEFAULT NULL,   district_name  varchar(100) DEFAULT NULL,   pincode  int(11) NOT NULL,   contact_number  bigint(20) NOT NULL,   block_officer_id  int(11) DEFAULT NULL,   block_officer_name  varchar(100) NOT NULL,   emergency_number  bigint(20) NOT NULL,   email  varchar(100) DEFAULT NULL,   status  tinyint(4) NOT NULL DEFAULT '1',   created_by  int(11) DEFAULT NULL,   created_on  bigint(20) DEFAULT NULL,   last_updated_by  int(11) DEFAULT NULL,   last_updated_on  datetime NOT NULL ,  PRIMARY KEY (id))");
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_chc  (   id  int(11) NOT NULL ,   health_center_name  varchar(100) NOT NULL,   health_center_addr_one  varchar(200) NOT NULL,   district_name  varchar(100) NOT NULL,   block_id  int(11) DEFAULT NULL,   pincode  int(11) NOT NULL,   chc_incharge_id  int(11) DEFAULT NULL,   status  tinyint(4) NOT NULL DEFAULT '1',   created_by  int(11) DEFAULT NULL,   created_on  bigint(20) DEFAULT NULL,   last_updated_by  int(11) DEFAULT NULL,   last_updated_on  datetime NOT NULL ,  PRIMARY KEY (id))");
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_districts  (   id  int(11) NOT NULL ,   dist_name  varchar(100) NOT NULL,   state_name  varchar(200) NOT NULL,   lastupdate datetime ,  PRIMARY KEY (id))");
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_master_config  (   id  int(11) NOT NULL ,   option_name  varchar(50) NOT NULL,   value  varchar(50) DEFAULT NULL,lastupdate datetime ,  PRIMARY KEY (id))");
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_master_pincodes  (   id  int(11) NOT NULL ,   location  varchar(25) DEFAULT NULL,   pincode  int(6) DEFAULT NULL,   lastupdate datetime ,  PRIMARY KEY (id))");
                // registration_no is UNIQUE in addition to id being the key, so two mothers with
                // the same registration number cannot both be stored.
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
                // incharge_contact_number is int(11) while the other contact columns are
                // bigint(20). In SQLite both have INTEGER affinity and hold 64-bit integers, so a
                // 10-digit number such as 9876543210 fits in either.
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
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_phc  (   id  int(11) NOT NULL,"+
                        "   chc_id  int(11) NOT NULL,   health_center_name  varchar(100) NOT NULL,"+
                        "   health_center_addr_one  varchar(200) NOT NULL,   health_center_addr_two  varchar(200) DEFAULT NULL,"+
                        "   pincode  int(11) NOT NULL,   phc_incharge_id  int(11) DEFAULT NULL,   status  tinyint(4) NOT NULL DEFAULT '1',"+
                        "   created_by  int(11) DEFAULT NULL,   created_on  bigint(20) DEFAULT NULL,   last_updated_by  int(11) DEFAULT NULL,"+
                        "   last_updated_on  datetime NOT NULL,  PRIMARY KEY (id)) ");
                db.execSQL("CREATE TABLE tbl_chc_anganwadi_assoc (   id int(11) NOT NULL ,"+
                        "   chc_id int(11) NOT NULL,   anganwadi_id int(11) NOT NULL,   created_by int(11) DEFAULT NULL,"+
                        "  created_on bigint(20) NOT NULL,  PRIMARY KEY (id))");
                // Keyed by pregnancy_hisotry_id, spelled exactly as written here, and queries must
                // use that spelling. status and staus are two separate columns, each defaulting to
                // 1.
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
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_roles  (   id  int(11) NOT NULL ,"+
                        "   role  varchar(100) NOT NULL,   description  text NOT NULL,   lastupdate datetime ,  PRIMARY KEY (id))");
                // role (text) and role_id are both NOT NULL, so an insert must provide both.
                db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_users  (   id  int(11) NOT NULL,"+
                        "   full_name  varchar(100) NOT NULL,   role  varchar(100) NOT NULL,   block_id  int(11) DEFAULT NULL,"+
                        "   email  varchar(200) NOT NULL,   password  varchar(100) NOT NULL,"+
                        "   emergency_number  bigint(100) NOT NULL,   address  text,   status  tinyint(11) NOT NULL,"+
                        "   created_on  bigint(100) NOT NULL,   role_id  int(11) NOT NULL,   last_login  bigint(20) DEFAULT NULL,"+
                        "   created_by  varchar(100) DEFAULT NULL,   last_updated_by  int(11) DEFAULT NULL,"+
                        "   last_updated_date  datetime NOT NULL,  PRIMARY KEY (id))");
                // Rows here are referenced from tbl_attendance through unique_attendance_id.
                db.execSQL("CREATE TABLE tbl_unique_attendance_master (   id bigint(200) NOT NULL,"+
                        "  anganwadi_id int(11) DEFAULT NULL,  attendance_date bigint(20) DEFAULT NULL,"+
                        "  attendance_type int(2) DEFAULT NULL,   attendance_photo text,   created_by int(11) DEFAULT NULL,"+
                        "   created_on bigint(20) DEFAULT NULL,   updated_by int(11) DEFAULT NULL,"+
                        "   updated_on bigint(20) DEFAULT NULL,   lastupdate datetime NOT NULL ,"+
                        "   PRIMARY KEY (id) )");
                // One attendance mark per user per attendance event: (unique_attendance_id,
                // user_id) is the key, and id plays no part in it.
                db.execSQL("CREATE TABLE tbl_attendance (   id int(200) NOT NULL ,"+
                        "   unique_attendance_id bigint(200) NOT NULL,   user_id int(200) NOT NULL,"+
                        "   attendance int(2) DEFAULT NULL,   created_by int(100) DEFAULT NULL,"+
                        "   created_on bigint(200) DEFAULT NULL,   lastupdate datetime NOT NULL ,"+
                        "   PRIMARY KEY (unique_attendance_id,user_id)  )");
                // One sync timestamp per table name, so recording the same table_name again needs
                // an update or replace rather than a plain insert. id is declared integer but is
                // not the key, so it is not a rowid alias and must be supplied.
                db.execSQL("CREATE TABLE IF NOT EXISTS pull_master_data_synchronisation(id integer NOT NULL,table_name TEXT NOT NULL,last_update_on datetime NOT NULL,PRIMARY KEY(table_name))");
                // Timestamps are kept per (entity_name, table_name) pair, so one table can hold
                // separate timestamps for different entities.
                db.execSQL("CREATE TABLE IF NOT EXISTS pull_entity_data_synchronisation(id integer NOT NULL,entity_name TEXT NOT NULL,table_name TEXT NOT NULL,last_updated_on datetime NOT NULL,PRIMARY KEY(entity_name,table_name))");
                // Same shape and key as pull_master_data_synchronisation: one row per table_name.
                db.execSQL("CREATE TABLE IF NOT EXISTS data_synchronisation(id integer NOT NULL,table_name TEXT NOT NULL,last_update_on datetime NOT NULL,PRIMARY KEY(table_name))");
                // mother_name is declared varchar(5), but SQLite does not enforce the length, so a
                // 30-character name is stored intact.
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
                // Keyed by child_id, not id, so there is at most one birth record per child.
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
                db.execSQL("CREATE TABLE  tbl_immunization_duration   ( id  int(10) NOT NULL,"+
                        " description  varchar(30) DEFAULT NULL,"+
                        " sl_no  int(2) DEFAULT NULL,"+
                        " created_by  bigint(20) DEFAULT NULL,"+
                        " created_on  bigint(20) DEFAULT NULL,"+
                        " status  int(2) DEFAULT '1',"+
                        " lastupdate  datetime,"+
                        "PRIMARY KEY ( id ))");
                // Keyed by (duration_id, vaccine_id): each vaccine appears at most once per
                // duration, whatever id holds.
                db.execSQL("CREATE TABLE  tbl_immunization_mapping  ( id  bigint(20) NOT NULL ,"+
                        " duration_id  bigint(20) NOT NULL,"+
                        " vaccine_id  bigint(20) NOT NULL,"+
                        " photo  varchar(100) DEFAULT NULL,"+
                        " created_by  bigint(20) DEFAULT NULL,"+
                        " created_on  bigint(20) DEFAULT NULL,"+
                        " status  int(2) DEFAULT '1',"+
                        " lastupdate  datetime,"+
                        "PRIMARY KEY ( duration_id , vaccine_id ))");
                db.execSQL("CREATE TABLE  tbl_immunization_vaccine  ( id  bigint(20) NOT NULL ," +
                        " description  varchar(50) NOT NULL," +
                        " sl_no  int(2) DEFAULT NULL," +
                        " status  int(2) DEFAULT '1'," +
                        " created_by  bigint(20) DEFAULT NULL," +
                        " created_on  bigint(20) DEFAULT NULL," +
                        " lastupdate  datetime," +
                        "PRIMARY KEY ( id ))");
                // One row per child per immunization. Both key columns allow NULL. SQLite's
                // non-INTEGER primary keys accept NULL and treat each NULL as distinct, so rows
                // with a NULL child_id or immunization are never treated as duplicates.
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
                // One row per child per visit number (child_id, anc_no). tinyint(4) puts no cap on
                // anc_height, so a value of 300 is stored as given. float(6,1) only yields REAL
                // affinity and does not round to one decimal.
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
                // A band is identified by gender, month, both weight bounds and zone together, so
                // the same weight range may appear once per zone. range_zone becomes 'RED' when an
                // insert omits it.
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
                // id is the only key, so several follow-ups for the same child and date are
                // allowed.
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
                // Mother follow-ups carry both mother_id and pregnancy_id but are keyed by id
                // alone.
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
                // The exception is printed and not rethrown, so code that opens the database sees
                // no error.
                e.printStackTrace();
            }

            // This line is logged whether or not every table was created.
            Log.d(TAG, "create db ended");
        }

    }

}
