package com.dallezo.mcms_mo.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.dallezo.mcms_mo.utils.ProjectUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method opens a database handle from helper and closes it before returning. The db field
 * therefore refers to an open handle only during a single call.
 */
public class DatabaseHelper {

    public static final String TAG =  DatabaseHelper.class.getSimpleName() + ": ";
    private SQLiteDatabase db;
    private MyDBHelper helper;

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

            // The whole insert runs inside one transaction. If any key is missing, getString
            // throws before setTransactionSuccessful is reached, endTransaction then rolls back,
            // and the method returns false.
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
            // last_updated_date is taken from ProjectUtility at insert time, not from the JSON.
            // The other columns are all copied from same-named keys.
            values.put("last_updated_date", ProjectUtility.getCurrentTimeStamp());
            db.insert("tbl_mother", null, values);

            // Marking the transaction successful here is what makes endTransaction in the finally
            // block commit rather than roll back.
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
        // The LEFT JOIN keeps mothers that have no pregnancy history. Because the join also
        // requires no_of_gravida = no_of_against_gravida, only history rows for the mother's
        // current gravida are paired.
        String query = "SELECT tm.id AS mother_id," +
                "tm.mother_name," +
                "tm.husband_name," +
                "tm.address," +
                "tm.pincode," +
                "tm.contact_no," +
                "tm.photo," +
                "tm.no_of_gravida," +
                "tph.pregnancy_hisotry_id, " +
                "CASE WHEN IFNULL(tph.pregnancy_hisotry_id,1)==1 THEN 0 ELSE 1 END AS is_basic_filled, " +
                "tph.lmp as lmp, " +
                "tm.current_is_high_risk  " +
                "FROM tbl_mother tm LEFT JOIN " +
                    "tbl_pregnancy_history tph ON tm.id = tph.mother_id " +
                    "AND tm.no_of_gravida = tph.no_of_against_gravida  WHERE tm.anganwadi_id= ?"
                +" and tm.current_is_high_risk = 1"
                +" order by tm.date_of_registration";

        // anganwadiId is bound as a query argument rather than placed in the SQL text.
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
                  // JSONObject.put with a null value removes the key. So when address or
                  // contact_no is NULL, that key is absent from the object. The fields that use
                  // JSONObject.NULL keep their key with a JSON null instead.
                  jObj.put("address", c.getString(c.getColumnIndex("address"))!=null?c.getString(c.getColumnIndex("address")):null);
                  jObj.put("contact_no", c.getString(c.getColumnIndex("contact_no"))!=null?c.getString(c.getColumnIndex("contact_no")):null);
                  jObj.put("gravida", c.getString(c.getColumnIndex("no_of_gravida")));
                  jObj.put("pregnancy_hisotry_id", c.getString(c.getColumnIndex("pregnancy_hisotry_id"))!=null?c.getString(c.getColumnIndex("pregnancy_hisotry_id")):JSONObject.NULL);
                  jObj.put("is_basic_filled", c.getString(c.getColumnIndex("is_basic_filled"))!=null?c.getString(c.getColumnIndex("is_basic_filled")):JSONObject.NULL);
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
            // If a row fails part way, the loop stops and the array returned holds only the rows
            // added before the failure.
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
        // type 1 selects this question set, and only rows with status 1 are included. GROUP BY
        // category, sl_no leaves one row per pair, so duplicate pairs collapse to one question.
        // ORDER BY sets the display order: by category, then by serial number.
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
        // Same shape as getFirstANCQuestions, but selects type 3.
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
        // Same shape as getFirstANCQuestions, but selects type 2.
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
        // Same shape as getFirstANCQuestions, but selects type 4.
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
        // Same shape as getFirstANCQuestions, but selects type 5.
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
        // Returns users with role ASHA that are linked to the centre through
        // tbl_anganwadi_user_assoc. anganwadiId is an int appended to the SQL text.
        String query = "SELECT tu.id AS user_id, tu.full_name AS full_name FROM tbl_anganwadi_user_assoc taua "
                +"INNER JOIN tbl_users tu ON taua.user_id = tu.id "
                +"WHERE tu.role='ASHA' AND taua.anganwadi_id="
                +anganwadiId;

        c = db.rawQuery(query, null);
        int count = -1;
        Log.d(TAG, "Row Count " + c.getCount());

        // The array is sized from the row count before the loop, so count cannot run past it. No
        // rows gives a zero-length array. If a row fails mid-loop, the entries after it stay null.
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

                        // Column 0 holds the user id and column 1 the full name. The other
                        // user-list methods use the same layout.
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

        // Same as the ASHA list, but filtered on role AWW.
        query = "SELECT tu.id AS user_id, tu.full_name AS full_name FROM tbl_anganwadi_user_assoc taua "
                +"INNER JOIN tbl_users tu ON taua.user_id = tu.id "
                +"WHERE tu.role='AWW' AND taua.anganwadi_id="
                +anganwadiId;



        c = db.rawQuery(query, null);
        Log.d(TAG, "Row Count " + c.getCount());
        // Sized from the row count, as in the ASHA list. Empty results give a zero-length array.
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

        // Same as the ASHA list, but filtered on role ANM.
        query = "SELECT tu.id AS user_id, tu.full_name AS full_name FROM tbl_anganwadi_user_assoc taua "
                +"INNER JOIN tbl_users tu ON taua.user_id = tu.id "
                +"WHERE tu.role='ANM' AND taua.anganwadi_id="
                +anganwadiId;


        c = db.rawQuery(query, null);
        Log.d(TAG, "Row Count " + c.getCount());
        c.getColumnNames();
        // Sized from the row count, as in the ASHA list. Empty results give a zero-length array.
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



        // Mother and child counts come from two separate subqueries, each grouped per centre.
        // Joining both tables in one query would multiply them: a centre with 3 mothers and 4
        // children would give 12 joined rows and report 12 for each count, while here it reports 3
        // and 4.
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
        // Each row holds four entries in this order: name, id, mother count, child count. The name
        // comes first even though the query selects the id first. A centre-free incharge gives a
        // zero-length array.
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
}
