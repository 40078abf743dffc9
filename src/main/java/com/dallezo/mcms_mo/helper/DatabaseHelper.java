package com.dallezo.mcms_mo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.dallezo.mcms_mo.utils.ProjectUtility;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every query method reassigns the shared db field from getWritableDatabase. Most of them close it
 * again in their finally block, so db should not be assumed open between calls.
 */
public class DatabaseHelper {
    public static final String TAG = DatabaseHelper.class.getSimpleName() + ": ";
    private MyDBHelper helper;
    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        Log.d(TAG, "context " + context);
        helper = new MyDBHelper(context);
    }

    public void close() {
        helper.close();
    }

    /**
     * Expects keys photo, updated_by, updated_on, lastupdate, id and an attendance_data array, and
     * uses the db field as it is, so db must already be open from an earlier getWritableDatabase
     * call. Returns true only if at least one attendance row was processed. An empty
     * attendance_data array gives false even though the master row was updated. No transaction is
     * used, so statements that ran before an exception stay applied while the result is false.
     */
    public boolean updateAttendance(JSONObject jsonObject) {
        String funcName = "updateAttendance";
        Log.d(TAG, "Entered----->" + funcName);
        boolean isUpdated = false;
        try {

            JSONObject jRow = jsonObject;
            String update_query;
            Object[] updateArgs;

            // getString renders a JSON null as the text "null", so both a JSON null and the
            // literal string "null" skip the photo column and leave the stored attendance_photo
            // unchanged.
            if (jRow.getString("photo").equals("null")) {
                update_query = "UPDATE tbl_unique_attendance_master SET updated_by=?,updated_on=?,lastupdate =? WHERE id=?";
                updateArgs = new Object[]{jRow.getString("updated_by"), jRow.getString("updated_on"), jRow.getString("lastupdate"), jRow.getString("id")};
            } else {
                update_query = "UPDATE tbl_unique_attendance_master SET attendance_photo=?,updated_by=?,updated_on=?,lastupdate=? WHERE id=?";
                updateArgs = new Object[]{jRow.getString("photo"), jRow.getString("updated_by"), jRow.getString("updated_on"), jRow.getString("lastupdate"), jRow.getString("id")};
            }
            Log.d(TAG, "Update Query------>" + update_query);
            db.execSQL(update_query, updateArgs);

            // Each element needs attendance, lastupdate, unique_attendance_id and user_id. A row
            // is matched on both ids, and a pair with no existing row is not inserted.
            JSONArray jAttendanceArray = jRow.getJSONArray("attendance_data");
            for (int i = 0; i < jAttendanceArray.length(); i++) {
                JSONObject jAttendanceObj = jAttendanceArray.getJSONObject(i);
                ContentValues newValues = new ContentValues();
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
     * Returns the master id for this anganwadi and date, or "-1" when there is none or on error.
     * If several rows match, the first one returned is used.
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

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Exit-------->" + funcName);
        return uniqueId;
    }

    /**
     * Returns true when any master row exists for the anganwadi and date. A query error is caught
     * and reported as false.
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
     * Returns true when the query yields at least one row. Any SQL error is caught and gives
     * false.
     */
    public boolean isDataAttendanceTaken(String anganwadiID, String date) {

        String funcName = "isDataAttendanceTaken";
        Log.d(TAG, "Entered----->" + funcName);

        Boolean isAvailable = false;
        db = helper.getWritableDatabase();

        try {
            String query = "SELECT tb.id AS user_id,tb.full_name AS full_name,tb.role AS role FROM tbl_anganwadi_user_assoc ina INNER JOIN tbl_users tb" +
                    "ON ina.anganwadi_id = tb.id WHERE role IN (\"ASHA\",\"AWW\",\"ANM\") AND anganwadi_id=2";


            Log.d(TAG, query);
            Cursor c = db.rawQuery(query, null);

            int count = c.getCount();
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
     * Returns one object per ASHA, AWW or ANM user linked to the anganwadi, with user_id,
     * full_name, role, anganwadi_id and attendance. A user with no record for the date still
     * appears. Gives an empty array when nothing matches or on error.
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
            // Argument order must follow the placeholders: anganwadi for the user list, then the
            // date and anganwadi again for the attendance records.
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
                            // A SQL NULL is stored as JSONObject.NULL so the key is always
                            // present. Every value is read with getString, so an attendance of 0
                            // arrives as "0".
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
            // This closes the shared db, so later callers must reopen it through
            // getWritableDatabase.
            db.close();
        }
        Log.d(TAG, "Exit-------->" + funcName + jsonArray.toString());
        return jsonArray;
    }

    /**
     * Uses only the pregnancy whose no_of_against_gravida equals the mother's no_of_gravida.
     * Returns up to three users per such row, the ASHA, ANM and AWW, or an empty array when there
     * are none or on error.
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
     * The LEFT JOIN still yields a row for a mother with no current pregnancy, with the pregnancy
     * columns set to JSON null. Only the first row is used. An unknown mother id gives an empty
     * object.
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
     * Matches a half-open weight range: weight_from_range <= weight < weight_to_range. If several
     * rows match, the loop keeps the last one. Returns "DEFAULT" when none match or on error.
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
     * Returns -1 when the child is not found or on error. The value is read with getInt, so it
     * must fit in an int. If several rows match, the last one is kept.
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
     * Returns 0 when the child has no ANC records, because MAX gives NULL, IFNULL turns it into
     * 999 and the CASE maps that to 0. Returns -1 only when the query fails.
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
     * Same rule as maxChildANCNO, applied to tbl_anc by pregnancy_id: 0 for no records, -1 on
     * error.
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
     * Has no WHERE clause, so every table's last_update_on is set to the current timestamp.
     * Running it before getPhototoUpload would exclude everything updated before this moment.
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
     * Lists photo values from tbl_mother and tbl_child rows updated at or after that table's
     * last_update_on in data_synchronisation. If a table has no data_synchronisation row, the
     * subquery yields NULL and that table contributes nothing. UNION drops duplicates, so a value
     * present in both tables appears once, and a NULL photo can appear as a null entry.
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

}
