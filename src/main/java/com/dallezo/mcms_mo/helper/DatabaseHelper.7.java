package com.dallezo.mcms_mo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dallezo.mcms_mo.utils.ProjectUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method assigns the shared db field from helper and closes it before returning, so no
 * connection is held between calls.
 */
public class DatabaseHelper {
    public static final String TAG = DatabaseHelper.class.getSimpleName()+": ";

    private MyDBHelper helper;
    private SQLiteDatabase db;

    /**
     * Version 1 with empty callbacks: neither onCreate nor onUpgrade creates or alters a table, so
     * every table queried below has to exist in the "mother_health" file already. Raising the
     * version would call onUpgrade, which changes nothing.
     */
    private class MyDBHelper extends SQLiteOpenHelper {
        public MyDBHelper(Context context) {
            super(context, "mother_health", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        }
    }

    public String[][] getAnganwadiList(int userID) {
        String funcName = "getAnganwadiList";
        Log.d(TAG, "Entered----->" + funcName);
        List<HashMap<String, String>> mList = new ArrayList<>();

        db = helper.getReadableDatabase();

        String[][] dataList;

        int row, col;

        // Mothers and children are counted in two separate grouped subqueries and joined on
        // anganwadi_id. A single query joining both tables would multiply the counts: 3 mothers
        // and 4 children would give 12 for each. The LEFT JOINs keep an anganwadi with no mothers
        // or children, and COUNT of the null id gives 0.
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
        // The array is sized from the cursor count, so no rows gives a zero-length array, never
        // null.
        dataList = new String[row][col];

        if (myCursor.moveToFirst()) {
            int i = 0;
            do {
                // The output column order (name, id, mother count, child count) differs from the
                // select order. Callers index by position.
                dataList[i][0] = myCursor.getString(myCursor.getColumnIndex("anganwadi_name"));
                dataList[i][1] = myCursor.getString(myCursor.getColumnIndex("anganwadi_id"));
                dataList[i][2] = myCursor.getString(myCursor.getColumnIndex("mother_count"));
                dataList[i++][3] = myCursor.getString(myCursor.getColumnIndex("child_count"));
            } while (myCursor.moveToNext());
            myCursor.close();
        }
        db.close();
        Log.d(TAG, "Exit------>" + funcName);
        return dataList;
    }

    /**
     * Returns rows of {block_id, block_name} for the user. There are no rows when the user's
     * block_id has no match in tbl_blocks.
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
            myCursor.close();
        }
        db.close();
        Log.d(TAG, "Exit------>" + funcName);
        return dataList;
    }

    public String[][] getUserdetails(int userID) {
        String funcName = "getAnganwadiList";
        Log.d(TAG, "Entered----->" + funcName);
        List<HashMap<String, String>> mList = new ArrayList<>();

        db = helper.getReadableDatabase();

        String[][] dataList;

        int row, col;

        // full_name is aliased to name and read back under that alias. Each row is {name, role}.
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
            myCursor.close();
        }
        db.close();
        Log.d(TAG, "Exit------>" + funcName);
        return dataList;
    }

    public boolean insertInTblChild(JSONObject jRow) {
        String funcName = "insertInTblChild";
        Log.d(TAG, "Entry----->" + funcName);
        boolean returnValue = false;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();


                // JSONObject.getString throws when a key is absent, so every field below is
                // required. A missing one jumps to the catch before setTransactionSuccessful,
                // endTransaction rolls back, and the method returns false.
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
                // This stamp is taken on the device at insert time and is not read from jRow.
                values.put("last_updated_date", ProjectUtility.getCurrentTimeStamp());
                long rowId = db.insert("tbl_child", null, values);
                db.setTransactionSuccessful();
                Log.d(TAG, "Record inserted ------->" + rowId);
                // SQLiteDatabase.insert returns -1 when the row is rejected, so only a positive
                // row id counts as success.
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
     * Returns an empty array when the anganwadi has no matching children. Each element uses
     * child_id as the key for the child's id.
     */
    public JSONArray getChildList(String anganwadiId) {
        String funcName = "getChildList";
        Log.d(TAG, "Entered----->" + funcName);
        JSONArray jArray = new JSONArray();
        List<HashMap<String, String>> mList = new ArrayList<>();

        db = helper.getReadableDatabase();

        // is_basic_filled is 0 when the LEFT JOIN finds no tbl_child_birth_info row (IFNULL maps
        // the null to 1) and 1 otherwise. Only children whose current_is_high_risk is 1 are
        // listed, oldest registration first.
        String query = "SELECT a.id AS id , a.child_name AS child_name, a.mother_name AS mother_name," +
                "a.father_name AS father_name, a.date_of_birth AS date_of_birth, a.contact_no AS contact_no, a.photo AS photo" +
                ",a.current_is_high_risk,  CASE WHEN IFNULL(b.child_id,1)==1 THEN 0 ELSE 1 END AS is_basic_filled " +
                " FROM tbl_child a" +
                " LEFT JOIN tbl_child_birth_info b ON a.id = b.child_id " +
                "WHERE anganwadi_id= ?  and a.current_is_high_risk = 1 ORDER BY date_of_registration";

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
                // Passing null to JSONObject.put removes the key, so a missing photo is stored as
                // JSONObject.NULL to keep the "photo" key present. The other fields are put
                // directly and drop out of the object when their column is null.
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
     * Uses a writable handle even though it only reads. The handle is closed in finally whether or
     * not the query succeeds.
     */
    public JSONObject getChildDetails(String childID) {
        String funcName = "getChildDetails";
        Log.d(TAG, "Entered----->" + funcName);

        JSONObject jObj = new JSONObject();

        db = helper.getWritableDatabase();

        Cursor myCursor = null;
        try {
            // INNER JOIN means a child without a birth-info row yields an empty object. Only the
            // first matching row is read, and its keys are the column names of this select.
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

    public JSONArray getWrokerDetailsForChild(String childID) {
        String funcName = "getWrokerDetailsForChild";
        Log.d(TAG, "Entered----->" + funcName);
        JSONArray jsonArray = new JSONArray();
        db = helper.getWritableDatabase();
        Cursor myCursor = null;
        try {
            // The OR join yields one row per user who is the child's asha, anm or aww.
            // supervisor_id is not matched here. Every tbl_child_birth_info row for the child adds
            // its own set of rows.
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
                        // The keys come from the query aliases (full_name, role, emergency_number,
                        // child_id), and null values become JSONObject.NULL so every key stays
                        // present.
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
     * Rows of {id, description} from tbl_immunization_duration in the order SQLite returns them.
     * The id is the value later passed as selectedDurationID.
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
     * Returns one object per vaccine for the duration, holding immunization_id, description and
     * isTaken ("0" or "1"). Any exception leaves the array with the rows read so far.
     */
    public JSONArray getListofVaccien(String childId, String selectedDurationID) {
        Log.d(TAG, "Entry---> getListofVaccien");
        JSONArray jaSids = new JSONArray();

        // ina lists every vaccine mapped to the chosen duration. inb lists the child's
        // immunizations for that same duration. The LEFT JOIN keeps vaccines not yet given. For
        // those, immunization_id is null, IFNULL turns it into -11, isTaken is 0 and the plain
        // name is kept. A given vaccine becomes "name ( date) " with isTaken 1.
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
            db.beginTransaction();

            // The arguments fill the three ? placeholders in query order: the duration in ina,
            // then the child and the duration again in inb. Reordering the subqueries means
            // reordering this array.
            cursor = db.rawQuery(selectQuery, new String[]{selectedDurationID, childId, selectedDurationID});
            if (cursor.moveToFirst()) {
                do {
                    JSONObject jObj = new JSONObject();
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
            db.endTransaction();

            db.close();
        }
        Log.d(TAG, "Exit---> getListofVaccien");
        return jaSids;
    }

    /**
     * Each element needs child_id, immunization, date, status, created_by, updated_by, updated_on
     * and lastupdate.
     */
    public boolean insertInTblChildImmunization(JSONArray jaSids) {
        String funcName = "insertInTblChildImmunization";
        Log.d(TAG, "Entered----->" + funcName);
        boolean returnValue = false;
        try {
            long count = 0;
            db = helper.getWritableDatabase();
            db.beginTransaction();
            // All rows go in one transaction. A missing key in any element throws and rolls back
            // the whole batch. A row that insert merely rejects (-1) is skipped while the others
            // still commit.
            for (int i = 0; i < jaSids.length(); i++) {
                ContentValues values = new ContentValues();
                values.put("id", 1);
                values.put("child_id", jaSids.getJSONObject(i).getString("child_id"));
                values.put("immunization", jaSids.getJSONObject(i).getString("immunization"));
                values.put("date", jaSids.getJSONObject(i).getString("date"));
                values.put("status", jaSids.getJSONObject(i).getString("status"));
                values.put("created_by", jaSids.getJSONObject(i).getString("created_by"));
                values.put("created_on", jaSids.getJSONObject(i).getString("created_by"));
                values.put("updated_by", jaSids.getJSONObject(i).getString("updated_by"));
                values.put("updated_on", jaSids.getJSONObject(i).getString("updated_on"));
                values.put("lastupdate", jaSids.getJSONObject(i).getString("lastupdate"));
                long rowId = db.insert("tbl_child_immunization", null, values);
                if (rowId > 0) ++count;
            }

            db.setTransactionSuccessful();
            Log.d(TAG, "Record inserted ------->" + count);
                // True when at least one row was inserted, not only when every row was. An empty
                // array gives false.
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
