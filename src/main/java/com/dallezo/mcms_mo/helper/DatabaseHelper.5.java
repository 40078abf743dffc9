package com.dallezo.mcms_mo.helper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.dallezo.mcms_mo.utils.ProjectUtility;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes server JSON into local SQLite tables. Each public method opens the database, does all its
 * writes in one transaction and closes the database before returning. The return value is the only
 * failure signal, because exceptions are caught and printed.
 */
public class DatabaseHelper {

	/**
	 * The trailing ": " is part of the tag, so log lines read "DatabaseHelper: Entered----->...".
	 */
	public static final String TAG = DatabaseHelper.class.getSimpleName() + ": ";
	private SQLiteDatabase db;
	private MyDBHelper helper;
	
	/**
	 * Upserts every element of jDataArray into tbl_chc_anganwadi_assoc. An empty array commits
	 * nothing and still returns true. If any element lacks one of the five keys, getString throws,
	 * the transaction is never marked successful and no row from the batch is kept.
	 */
	public boolean populateTblChcAnganwadiAssoc(JSONArray jDataArray)
	{
		String funcName = "populateTblChcAnganwadiAssoc";
		Log.d(TAG, "Entered----->"+funcName);
		boolean returnValue = false;
		try{
		   db = helper.getWritableDatabase();
			
			// This transaction makes the batch all-or-nothing. It also avoids a separate commit
			// per row on large arrays.
			db.beginTransaction();
			for (int i=0 ; i<jDataArray.length() ; i++) {
				JSONObject jRow = jDataArray.getJSONObject(i);
				ContentValues values = new ContentValues();
				// getString turns numbers into text and a JSON null into the string "null", so
				// every column is written as text.
				values.put("id", jRow.getString("id"));
				values.put("anganwadi_id", jRow.getString("anganwadi_id"));
				values.put("chc_id", jRow.getString("chc_id"));
				values.put("created_by", jRow.getString("created_by"));
				values.put("created_on", jRow.getString("created_on"));
				// replace removes any existing row that conflicts on a unique key and then
				// inserts, so re-syncing the same ids overwrites them instead of failing.
				db.replace("tbl_chc_anganwadi_assoc", null, values);
			}
			db.setTransactionSuccessful();
			returnValue = true;
		}catch (Exception e){
			e.printStackTrace();
			returnValue = false;
		}finally {
			// endTransaction commits only if setTransactionSuccessful was reached. Otherwise it
			// rolls back every write made since beginTransaction.
			db.endTransaction();
			db.close();
		}
		Log.d(TAG, "Exit------->"+funcName);
		return returnValue;
	}

	/**
	 * Upserts question_master rows with the same all-or-nothing rules as
	 * populateTblChcAnganwadiAssoc. All ten keys must be present in every element.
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
	 * Inserts one tbl_unique_attendance_master row and then one tbl_attendance row per element of
	 * "attendance_data", all in one transaction. If "attendance_data" is missing, or any element
	 * lacks a key, the master row is rolled back as well. An empty "attendance_data" array leaves
	 * only the master row.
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
			// insert reports a constraint failure by returning -1 rather than throwing. That
			// result is not checked here, so the method still returns true.
			db.insert("tbl_unique_attendance_master", null, uniqueValues);

			JSONArray jAttendanceArray = jUniqueRow.getJSONArray("attendance_data");

			for (int i = 0; i < jAttendanceArray.length(); i++) {
				JSONObject jAttendanceObj = jAttendanceArray.getJSONObject(i);
				ContentValues attendanceValues = new ContentValues();
				// This log line reads three keys with getString. A missing key throws here, before
				// the row is built.
				Log.d(TAG, jAttendanceObj.getString("unique_attendance_id") + "#" + jAttendanceObj.getString("user_id") + "#" + jAttendanceObj.getString("lastupdate"));

				attendanceValues.put("lastupdate", jAttendanceObj.getString("lastupdate"));
				attendanceValues.put("unique_attendance_id", jAttendanceObj.getString("unique_attendance_id"));
				attendanceValues.put("user_id", jAttendanceObj.getString("user_id"));
				attendanceValues.put("attendance", jAttendanceObj.getString("attendance"));
				attendanceValues.put("created_by", jAttendanceObj.getString("created_by"));
				attendanceValues.put("created_on", jAttendanceObj.getString("created_on"));
				attendanceValues.put("lastupdate", jAttendanceObj.getString("lastupdate"));
				attendanceValues.put("id","1");

				db.insert("tbl_attendance", null, attendanceValues);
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
	 * Inserts one ANC visit into tbl_child_anc and moves the child's high-risk flag forward.
	 * Returns true only when the insert produced a positive row id.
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
			long rowID = db.insert("tbl_child_anc", null, values);
			
			// Must run before the next UPDATE. It saves the old current_is_high_risk into
			// prev_is_high_risk. In the reverse order both columns would end up holding the new
			// value. If child_id matches no row, neither UPDATE changes anything and no error is
			// raised.
			String updateQuery = "UPDATE tbl_child SET prev_is_high_risk = current_is_high_risk WHERE id = ?";
			Log.d(TAG, "Update Prev_is_high_risk Query :"+updateQuery);
			db.execSQL(updateQuery, new Object[]{jRow.getString("child_id")});
			
			String query = "UPDATE tbl_child SET current_is_high_risk=?,last_updated_date=? where id=?";
			Log.d(TAG, "Update Query : "+query);
			// The new flag comes from this visit's anc_is_high_risk. last_updated_date is taken
			// from ProjectUtility.getCurrentTimeStamp(), not from the JSON.
			db.execSQL(query, new Object[]{jRow.getString("anc_is_high_risk"), ProjectUtility.getCurrentTimeStamp(), jRow.getString("child_id")});
			
			db.setTransactionSuccessful();
			
			// setTransactionSuccessful has already been called, so this check only decides the
			// return value. It does not undo the two UPDATEs.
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
	 * follow the same order rule as insertInTblChildANC, keyed by anc_mother_id. Returns true
	 * whenever no exception occurs, even if the insert itself returned -1.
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
			db.insert("tbl_anc", null, values);
			
			// Must precede the UPDATE that writes current_is_high_risk, or the previous value is
			// lost.
			String updateQuery = "UPDATE tbl_mother SET prev_is_high_risk = current_is_high_risk WHERE id = ?";
			Log.d(TAG, "Update Prev_is_high_risk Query :"+updateQuery);
			db.execSQL(updateQuery, new Object[]{jRow.getString("anc_mother_id")});
			
			String query = "UPDATE tbl_mother SET current_is_high_risk=?,last_updated_date=? where id=?";
			Log.d(TAG, "Update Query : "+query);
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
	 * Inserts one tbl_medical_followup row. Returns true only for a positive row id. All 25 keys
	 * must be present, or nothing is written.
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
	 * Inserts one tbl_child_medical_followup row. Returns true only for a positive row id. All 15
	 * keys must be present, or nothing is written.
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
	 * Inserts one tbl_pregnancy_history row and sets the mother's current_is_high_risk from
	 * is_high_risk. Unlike insertInTblANC, it does not first copy the old value into
	 * prev_is_high_risk.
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
			// The keys "pregnancy_hisotry_id" and "staus" are spelled as they appear in the JSON
			// and the table. Correcting the spelling on only one side makes getString throw or the
			// insert fail.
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
			db.insert("tbl_pregnancy_history", null, values);

			// The flag is written even when the insert above returned -1, because that result is
			// not checked.
			String query = "UPDATE tbl_mother SET current_is_high_risk=?,last_updated_date=? where id=?";
			Log.d(TAG, "Update Query : "+query);
			db.execSQL(query, new Object[]{jRow.getString("is_high_risk"), ProjectUtility.getCurrentTimeStamp(), jRow.getString("mother_id")});
			
			db.setTransactionSuccessful();
			
			returnValue = true;
		}catch (Exception e){
			// returnValue is not reset here. It stays false because it is only set to true after
			// setTransactionSuccessful.
			e.printStackTrace();
		}finally { 
			db.endTransaction();
			db.close();
		}
		Log.d(TAG, "Exit------->"+funcName);
		return returnValue;
	}
	
}
