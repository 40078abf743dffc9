package com.dallezo.mcms_mo.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.dallezo.mcms_mo.utils.ProjectConstants;
import com.dallezo.mcms_mo.utils.ProjectUtility;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseHelper {
	public static final String TAG = DatabaseHelper.class.getSimpleName()+": ";
	private SQLiteDatabase db;
     private MyDBHelper helper;
	
	 /**
	  * Collects, per table listed in data_synchronisation, the rows changed since
	  * that table's last synchronisation timestamp.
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
    				
    				switch(c.getString(c.getColumnIndex("table_name"))){
				case "tbl_mother":
					table_query = "SELECT * FROM tbl_mother where last_updated_date >=(SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_mother')";
					tableNM = "tbl_mother";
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
							curTable.close();
						}

						jObj.put(tableNM, arr);
						System.out.println("### Json Object First phase:"	+ jObj.toString());
					}
					break;
			
			
					case "tbl_anc":
						Log.d(TAG,"tbl_anc");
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
								curTableTblAnc.close();
							}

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
								curTableTblAnc.close();
							}

							jObj.put(tableNM, arr);
							System.out.println("### Json Object First phase:"	+ jObj.toString());
						}
						break;
					
					case "tbl_child_birth_info":
						Log.d(TAG,"tbl_child_birth_info");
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
								curTable.close();

							}

							jObj.put(tableNM, arr);
							System.out.println("### Json Object First phase:"	+ jObj.toString());
						}
						
						
						
						
						break;

					
					case "tbl_medical_followup":
						Log.d(TAG,"tbl_medical_followup");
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
								curTable.close();

							}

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
								curTable.close();

							}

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

}
