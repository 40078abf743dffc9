package com.dallezo.mcms_mo.helper;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseHelper {

    /**
     * The log tag is the simple class name with ": " appended, so every entry and exit line from
     * this class carries it as a prefix.
     */
    public static final String TAG = DatabaseHelper.class.getSimpleName() + ": ";

    // common declarables across the get-post value
    private SQLiteDatabase db;
    /**
     * Each populate call opens its database through this helper and closes it again at the end, so
     * it must be set before the first call. The db field only holds the handle for the call in
     * progress.
     */
    private MyDBHelper helper;

    // Each populate method replaces the rows of one table from a JSON array inside a transaction.
    public boolean populateTblMasterPincodes(JSONArray jDataArray) {
        String funcName = "populateTblMasterPincodes";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try {

            // The handle is reopened on every call because the finally block always closes it.
            db = helper.getWritableDatabase();
            db.beginTransaction();
            // Rows are written in array order. Where two rows hit the same unique or primary key,
            // the later one overwrites the earlier. Rows that match no existing key are inserted,
            // and table rows absent from the array are left untouched.
            for (int i = 0; i < jDataArray.length(); i++) {
                JSONObject jRow = jDataArray.getJSONObject(i);
                android.content.ContentValues cv = new android.content.ContentValues();
                // getString coerces non-string JSON values, so a numeric id of 12 is stored as
                // "12", and a JSON null arrives as the text "null" rather than SQL NULL.
                cv.put("id", jRow.getString("id"));
                cv.put("location", jRow.getString("location"));
                cv.put("pincode", jRow.getString("pincode"));
                // replace reports a failed row by returning -1 instead of throwing, so that row is
                // skipped without rolling back the others and without turning the result false.
                db.replace("tbl_master_pincodes", null, cv);

            }
            // Marking success must come after the loop and before endTransaction. Any exception
            // before this point skips it, so the finally block rolls back instead of committing.
            db.setTransactionSuccessful();
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction runs before close so that the commit or rollback completes on the
            // still-open connection.
            db.endTransaction();
            db.close();
        }
        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;
    }


    /**
     * Follows the same transaction, coercion and failure rules as populateTblMasterPincodes,
     * writing id, dist_name and state_name into tbl_districts.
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
     * Each JSON row must carry all sixteen keys, including both address lines and the audit
     * fields; one missing key in any row rolls back the whole batch for tbl_blocks.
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
     * Each row for tbl_chc must carry all twelve keys. block_id is stored as text exactly as
     * received, with no check that a matching block row exists.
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
     * The JSON rows are written to the table tbl_organization; the method name and the table name
     * differ in spelling. Both facility fields and both SPOC contact numbers are required keys.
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
     * Each row for tbl_phc must carry all six keys. chc_id is stored as given, without any check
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
     * Every listed key is required in each mother row, photo included. Whatever text the photo key
     * holds is stored unchanged.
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
                // The column name and the JSON key are spelled differently here: the value read
                // from "pregnancy_history_id" is stored in the column "pregnancy_hisotry_id".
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
                // Both "status" and "staus" are read and stored as separate columns, so each
                // history row must carry both keys, or the batch is rolled back.
                cv.put("staus", jRow.getString("staus"));
                cv.put("user_ip", jRow.getString("user_ip"));
                cv.put("last_updated_by", jRow.getString("last_updated_by"));
                cv.put("last_updated_date", jRow.getString("last_updated_date"));
                // With around forty required keys per row, a single absent field anywhere in the
                // array fails the whole batch and returns false.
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
     * ANC rows are stored in tbl_anc with their JSON keys mapped one to one onto columns of the
     * same name.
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
                // The column ang_incharge_id is filled from the JSON key "anc_incharge_id". A row
                // that carries only "ang_incharge_id" fails the lookup and rolls back the batch.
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
     * Follows the same transaction and failure rules as the other populate methods, storing id,
     * anganwadi_id, user_id and the creation fields in tbl_anganwadi_user_assoc.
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
}
