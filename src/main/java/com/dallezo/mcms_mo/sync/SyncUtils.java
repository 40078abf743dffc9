/*
 * Moves data between the local database and the server. Every request goes through post, which
 * form-encodes name and value pairs and sends them with CommunicationUtility.sendPostRequest. Post
 * turns a missing answer or a status other than success into an exception. Populate then routes
 * each table of an answer to its DatabaseHelper method. The push and the fetch each open their own
 * DatabaseHelper, close it in finally, and move their stored sync times only after the server has
 * accepted the exchange.
 */
package com.dallezo.mcms_mo.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dallezo.mcms_mo.helper.DatabaseHelper;
import com.dallezo.mcms_mo.model.PullEntityDataSynchronisation;
import com.dallezo.mcms_mo.service.AuthenticatorService;
import com.dallezo.mcms_mo.utils.CommunicationUtility;
import com.dallezo.mcms_mo.utils.ProjectConstants;
import com.dallezo.mcms_mo.utils.ProjectUtility;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pushes local changes to the server, fetches the server's data into the local database, uploads
 * photos, and sets up the account that the sync framework runs SyncAdapter on. Progress goes out
 * as DISPLAY_MESSAGE_ACTION broadcasts; a fetch ends with "complete" or "error".
 */
public class SyncUtils {

    private static final String TAG = "SyncUtils";
    /**
     * The one authority used for marking the account syncable, enabling automatic sync and
     * requesting a run.
     */
    public static final String AUTHORITY = "com.dallezo.mcms_mo.provider";
    /** The pull time before anything has been fetched. */
    private static final String NEVER = "0000-00-00 00:00:00";

    /**
     * addAccountExplicitly returns false when the account already exists or cannot be added, so
     * the syncable and automatic flags are set only on the call that creates it.
     */
    public static void CreateSyncAccount(Context context) {
        Account account = AuthenticatorService.GetAccount();
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        if (accountManager.addAccountExplicitly(account, null, null)) {
            ContentResolver.setIsSyncable(account, AUTHORITY, 1);
            ContentResolver.setSyncAutomatically(account, AUTHORITY, true);
        }
    }

    /**
     * Looks among accounts of ACCOUNT_TYPE for one equal, by name and type, to the fixed sync
     * account.
     */
    public static boolean checkAccount(Context context) {
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        for (Account account : accountManager.getAccountsByType(AuthenticatorService.ACCOUNT_TYPE)) {
            if (account.equals(AuthenticatorService.GetAccount())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the sync framework for a manual, expedited run of SyncAdapter.
     */
    public static void TriggerRefresh() {
        Bundle extras = new Bundle();
        // The manual flag lets the run go ahead despite the automatic sync setting and backoff;
        // the expedited flag puts it at the front of the sync queue.
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(AuthenticatorService.GetAccount(), AUTHORITY, extras);
    }

    /**
     * Sends the rows changed since the last push; on success the push times move to now.
     */
    public static void executeSyncProcess(Context context) {
        displayMessage(context, "Sending data");
        DatabaseHelper mDbHelper = new DatabaseHelper(context);
        try {
            JSONObject data = mDbHelper.getDataSynchronisationData();
            // A null result becomes an exception so it takes the same failure path as a failed
            // request.
            if (data == null) {
                throw new IOException("Could not read the local changes");
            }
            post(ProjectConstants.SERVER_URL_SYNC, "req_id", ProjectConstants.REQ_SAVE_TRANSACTION_DATA,
                    "user_id", ProjectUtility.getUserId(context), "data", data.toString());
            // Reached only when post returned, so a failed send leaves the push times unchanged
            // and the same rows go out again on the next run.
            mDbHelper.updateDataSynchronisation();
        } catch (Exception e) {
            Log.e(TAG, "Sending data failed", e);
            // Failure is reported only as this message; the push sends neither complete nor error.
            displayMessage(context, "Sending data failed");
        } finally {
            mDbHelper.close();
        }
    }

    /**
     * Fetches master data, the user's centre list and the centres' data, each since its last
     * pull, and stores every table of each answer.
     */
    public static void executeFetchProcess(Context context) {
        String userId = ProjectUtility.getUserId(context);
        DatabaseHelper mDbHelper = new DatabaseHelper(context);
        // Becomes error on any failure; exactly one of the two words is broadcast per fetch, after
        // the helper is closed.
        String result = "complete";
        try {
            displayMessage(context, "Downloading master data");
            JSONObject answer = post(ProjectConstants.SERVER_URL_MASTER_DATA, "req_id", ProjectConstants.REQ_MASTER_DATA_SYNC,
                    "user_id", userId, "last_sync_time", mDbHelper.getPullTimestamp());
            populate(mDbHelper, answer.getJSONObject("data"));
            // The next master pull starts from the server's clock, not the device's. This runs
            // only after every table was stored, so a failure keeps the old time and the same data
            // is asked for again.
            mDbHelper.updatePullMasterDataSynchronisation(answer.getString("server_time"));

            displayMessage(context, "Downloading centre list");
            // The centre list carries no last_sync_time, so the whole list is fetched every time.
            answer = post(ProjectConstants.SERVER_URL_GET_ENTITY_LIST, "req_id", ProjectConstants.REQ_ENTITY_LIST,
                    "user_id", userId);
            populate(mDbHelper, answer.getJSONObject("data"));

            displayMessage(context, "Downloading centre data");
            ArrayList<PullEntityDataSynchronisation> pulls = mDbHelper.getPullEntityDataSynchronisationData();
            // Only the first pull record's time is used; with no record yet the request starts
            // from NEVER.
            String since = pulls.isEmpty() ? NEVER : pulls.get(0).getLastUpdatedOn();
            answer = post(ProjectConstants.SERVER_URL_GET_ENITY_DATA, "req_id", ProjectConstants.REQ_ENTITY_TRANSACTION_DATA,
                    "user_id", userId, "last_sync_time", since);
            populate(mDbHelper, answer.getJSONObject("data"));
            // Skipped when an earlier stage throws: after a centre list failure the master data
            // and its time are kept, while the centre data time stays, so the next fetch asks from
            // the same point.
            mDbHelper.populatePullEntityDataSynchronisation(userId, answer.getString("server_time"));
        } catch (Exception e) {
            Log.e(TAG, "Fetch failed", e);
            result = "error";
        } finally {
            mDbHelper.close();
        }
        displayMessage(context, result);
    }

    /**
     * Posts the file as multipart form data under the field "uploaded_file".
     */
    public static void uploadPhotos(String url, String filePath, String fileName) {
        // The boundary is built from the current milliseconds and must not occur inside the file
        // bytes.
        String boundary = "mcms" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\"; filename=\"" + fileName + "\"\r\n");
            out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
            InputStream in = new FileInputStream(filePath);
            byte[] chunk = new byte[8192];
            int n;
            // Copies the file in 8 KB chunks, so a photo is never held whole in memory.
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            in.close();
            // The closing boundary ends in two dashes, marking the last part of the form.
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.close();
            // getResponseCode waits for the answer; the code is only logged, so callers cannot
            // tell a refused upload from an accepted one.
            Log.d(TAG, "Upload of " + fileName + ": " + conn.getResponseCode());
        } catch (IOException e) {
            Log.e(TAG, "Upload of " + fileName + " failed", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Any receiver registered for DISPLAY_MESSAGE_ACTION gets the message; nothing comes back to
     * the sender.
     */
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(ProjectConstants.DISPLAY_MESSAGE_ACTION);
        intent.putExtra(ProjectConstants.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    /**
     * Posts the form fields (name, value, name, value...) and returns the answer, which must have
     * the status "success".
     */
    private static JSONObject post(String url, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        // Fields must come in pairs; an odd count reads past the end and throws. Names go in as
        // they are and only values are encoded: req_id, 5, user_id, u 1 gives
        // req_id=5&user_id=u+1.
        for (int i = 0; i < fields.length; i += 2) {
            if (i > 0) {
                body.append('&');
            }
            body.append(fields[i]).append('=').append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
        }
        String response = CommunicationUtility.sendPostRequest(body.toString(), url);
        // sendPostRequest gives null for any status other than 200.
        if (response == null) {
            throw new IOException("No answer from " + url);
        }
        JSONObject answer = new JSONObject(response);
        // optString gives an empty string when status is missing, so such an answer fails too; the
        // whole response goes into the message.
        if (!"success".equals(answer.optString("status"))) {
            throw new IOException(url + " answered " + response);
        }
        return answer;
    }

    /**
     * Stores each table of the answer through its populate method.
     */
    private static void populate(DatabaseHelper mDbHelper, JSONObject tables) throws Exception {
        Iterator<String> names = tables.keys();
        while (names.hasNext()) {
            String table = names.next();
            // The first table that fails stops the loop; tables stored before it stay stored.
            if (!populateTable(mDbHelper, table, tables.getJSONArray(table))) {
                throw new IOException("Could not store " + table);
            }
        }
    }

    private static boolean populateTable(DatabaseHelper mDbHelper, String table, JSONArray rows) {
        switch (table) {
            case "tbl_users": return mDbHelper.populateTblUser(rows);
            case "tbl_roles": return mDbHelper.populateTblRoles(rows);
            case "tbl_master_pincodes": return mDbHelper.populateTblMasterPincodes(rows);
            case "tbl_districts": return mDbHelper.populateTblDistricts(rows);
            case "tbl_blocks": return mDbHelper.populateTblBlocks(rows);
            case "tbl_chc": return mDbHelper.populateTblChc(rows);
            case "tbl_organization": return mDbHelper.populateTblOrganisation(rows);
            case "tbl_phc": return mDbHelper.populateTblPhc(rows);
            case "tbl_master_config": return mDbHelper.populateTblMasterConfig(rows);
            case "question_master": return mDbHelper.populateQuestionMaster(rows);
            case "tbl_immunization_vaccine": return mDbHelper.populateTblImmunizationVaccine(rows);
            case "tbl_immunization_duration": return mDbHelper.populateTblImmunizationDuration(rows);
            case "tbl_immunization_mapping": return mDbHelper.populateTblImmunizationMapping(rows);
            case "tbl_child_growth_chart": return mDbHelper.populateTblChildGrowthChart(rows);
            case "tbl_chc_anganwadi_assoc": return mDbHelper.populateTblChcAnganwadiAssoc(rows);
            case "tbl_anganwadi": return mDbHelper.populateTblAnganwadi(rows);
            case "tbl_anganwadi_user_assoc": return mDbHelper.populateTblAnganwadiUserAssoc(rows);
            case "tbl_mother": return mDbHelper.populateTblMother(rows);
            case "tbl_pregnancy_history": return mDbHelper.populateTblPregnancyHistory(rows);
            case "tbl_anc": return mDbHelper.populateTblANC(rows);
            case "tbl_child": return mDbHelper.populateTblChild(rows);
            case "tbl_child_birth_info": return mDbHelper.populateTblChildBirthInfo(rows);
            case "tbl_child_anc": return mDbHelper.populateTblChildAnc(rows);
            case "tbl_child_immunization": return mDbHelper.populateTblChildImmunization(rows);
            case "tbl_medical_followup": return mDbHelper.populateTblMedicalFollowup(rows);
            case "tbl_child_medical_followup": return mDbHelper.populateTblChildMedicalFollowup(rows);
            // Unknown tables are logged and skipped with true, so a table with no local match does
            // not fail the fetch.
            default:
                Log.w(TAG, "No local table for " + table);
                return true;
        }
    }
}
