package com.dallezo.mcms_mo.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dallezo.mcms_mo.model.PullEntityDataSynchronisation;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes batches of server JSON rows into local SQLite tables and reads the pull synchronisation
 * bookkeeping. Every populate method follows the same pattern: one transaction per batch, one
 * INSERT OR REPLACE per row, true only if the whole batch committed.
 */
public class DatabaseHelper {


    public static final String TAG = DatabaseHelper.class.getSimpleName() + ": ";
    private MyDBHelper helper;
    private SQLiteDatabase db;

    /**
     * Each entry must carry every key read below. A missing key makes getString throw, so nothing
     * from the batch is kept and the method returns false. An empty array commits nothing and
     * returns true.
     */
    public boolean populateTblChildMedicalFollowup(JSONArray jDataArray) {
        String funcName = "populateTblChildMedicalFollowup";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        JSONObject jRow;
        try {
            db = helper.getWritableDatabase();
            // The batch is all-or-nothing: rows written before a failing entry are rolled back by
            // endTransaction because setTransactionSuccessful is never reached.
            db.beginTransaction();
            for (int i = 0; i < jDataArray.length(); i++) {
                jRow = jDataArray.getJSONObject(i);
                // A fresh ContentValues per row keeps keys from one entry from carrying into the
                // next.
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
                // replace is INSERT OR REPLACE: a row clashing on a primary or unique key is
                // deleted and re-inserted, so columns not put here return to their defaults.
                db.replace("tbl_child_medical_followup", null, values);
                // The same values, including the same id, are also written to
                // tbl_medical_followup, so each entry lands in both tables.
                db.replace("tbl_medical_followup", null, values);
            }
            // Only reached when every entry was read and written. Marking success here is what
            // lets endTransaction commit rather than roll back.
            db.setTransactionSuccessful();
            returnValue = true;
        } catch (Exception e) {
            // The failure is only printed. Callers learn of it solely through the false return
            // value.
            e.printStackTrace();
        } finally {
            // Runs on both paths: commits if marked successful, otherwise rolls back. The database
            // is then closed, so each call reopens it through the helper.
            db.endTransaction();
            db.close();
        }

        Log.d(TAG, "Exit------->" + funcName);
        return returnValue;

    }

    /**
     * Same all-or-nothing contract as the other populate methods. Entries carry mother_id and
     * pregnancy_id and must also include every other key read below.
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
     * Each entry needs all ten keys below. One missing key rolls back the whole batch and returns
     * false.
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
                // lastupdate is stored alongside updated_on. Both come straight from the entry, so
                // the server's values are kept as sent.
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
     * Each entry needs all nineteen keys below, including user_ip and the four worker ids. Any
     * missing key rolls back the whole batch.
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
     * Unlike the other tables, most columns here carry an anc_ prefix, and the JSON keys must
     * match them exactly.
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
     * Stores the growth reference rows keyed by id: gender and month plus from/to weight and
     * height ranges and a range_zone. No created_on or status is read for this table.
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

                // Re-pulling the same id replaces the stored range row rather than adding a second
                // one, provided id is a key of the table.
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
     * Vaccine lookup rows. Same seven keys as the duration table below, but written to a separate
     * table.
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
     * Duration lookup rows, read with the same keys as the vaccine table above.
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
     * Links a duration_id to a vaccine_id, with an optional photo value kept as a string.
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
     * Returns the last_update_on stored for tbl_users, or null when that row does not exist. If
     * several rows match, the loop leaves the value of the last one read.
     */
    public String getPullTimestamp() {
        String funcName = "getPullTimestamp";
        Log.d(TAG, "Entered----->" + funcName);
        String timestamp = null;
        // A writable handle is taken even though this method only reads.
        db = helper.getWritableDatabase();

        // The table name is fixed in the query, so this reports only the tbl_users timestamp.
        Cursor c = db.rawQuery("select last_update_on from pull_master_data_synchronisation where table_name = 'tbl_users' ", null);
        c.getColumnNames();
        if (c.moveToFirst()) {
            do {
                timestamp = c.getString(c.getColumnIndex("last_update_on"));
                System.out.println("### pull timestamp  : " + timestamp);
            } while (c.moveToNext());
        }
        Log.d(TAG, "Exit------>" + funcName);
        return timestamp;

    }

    /**
     * Returns one entry per row of pull_entity_data_synchronisation, or an empty list when the
     * table has no rows. Order is whatever SQLite returns, since no ORDER BY is given.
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
                // Columns are looked up by name, so their order in the table does not matter, but
                // all three names must exist.
                dataList.add(new PullEntityDataSynchronisation(c.getInt(c.getColumnIndex("id")),
                        c.getString(c.getColumnIndex("table_name")),
                        c.getString(c.getColumnIndex("last_updated_on"))));
            } while (c.moveToNext());
        }
        // Closed before returning, so the list holds copied values and no live cursor.
        c.close();
        Log.d(TAG, "Exit------>" + funcName);
        return dataList;
    }


    /**
     * Each entry needs all fifteen keys below. The values are stored as received, and a missing
     * key rolls back the whole batch.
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

                // A user with an existing id is fully replaced by the pulled row, provided id is a
                // key of tbl_users.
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
     * Only id, role and description are read. Any extra keys in an entry are ignored.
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
     * Stores option_name/value pairs keyed by id. A later pull with the same id overwrites the
     * earlier value, provided id is a key of the table.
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

}
