/*
 * Does first-time device setup from a username and password. LoginTask posts the credentials,
 * device IMEI, package name and version as a form-encoded body to the controller URL. On a
 * "success" status it stores the returned user_id in shared preferences and fills the sync tables.
 * It then registers a broadcast receiver, creates the sync account and runs SyncTask, which
 * performs sync and then fetch off the main thread. The progress dialog pd is shared by both tasks
 * and the receiver. The receiver updates pd from each message, and on "complete" or "error"
 * dismisses it and unregisters itself; "complete" also opens LoginActivity.
 */
package com.dallezo.mcms_mo.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dallezo.mcms_mo.R;
import com.dallezo.mcms_mo.helper.DatabaseHelper;
import com.dallezo.mcms_mo.sync.SyncUtils;
import com.dallezo.mcms_mo.utils.CommunicationUtility;
import com.dallezo.mcms_mo.utils.ProjectConstants;
import com.dallezo.mcms_mo.utils.ProjectUtility;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ConfigActivity extends AppCompatActivity{

    private static final String TAG = "ConfigActivity";
    private DatabaseHelper mDbHelper;
    /**
     * Shared by both tasks and the receiver: each task replaces it, failure paths dismiss it, and
     * the receiver sets it null once sync ends.
     */
    ProgressDialog pd;
    private Context mContext;
    EditText mEtUsername, mEtPassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        mEtUsername = (EditText)findViewById(R.id.et_login_username);
        mEtPassword = (EditText)findViewById(R.id.et_login_password);
        mContext = this;
        TextView mTxtVersion = (TextView) findViewById(R.id.txtVersion);
        mTxtVersion.setText("Version :" + ProjectUtility.getVersionName(mContext));
    }

    public void onSyncBtnClick(View v){
        String username = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();
        // Only empty strings are rejected; a username or password of spaces passes.
        if (username.length() > 0 && password.length() > 0) {
            if (ProjectUtility.checkInternet(mContext)) {
                new LoginTask().execute(username,password);
            } else {
                ProjectUtility.showErrorAlert(mContext, "Authentication", "Internet not connected");
            }
        } else {
            ProjectUtility.showErrorAlert(mContext, "Authentication", "Username or Password can not be blank");
        }
    }

    private class LoginTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            pd = new ProgressDialog(mContext);
            pd.setTitle("Authenticating...");
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();

        }

        /**
         * parameters[0] is the username and parameters[1] the password; the username is sent as
         * both user_id and username.
         */
        protected String doInBackground(String... parameters) {
            String response = null;
            try {

                Map<String, String> params = new HashMap<String, String>();
                params.put("req_id", ProjectConstants.REQ_VALIDATE_USER);
                params.put("user_id", parameters[0] + "");
                params.put("username", parameters[0] + "");
                params.put("password", parameters[1] + "");
                params.put("imei", ProjectUtility.getImei(ConfigActivity.this.getApplicationContext()) + "");
                params.put("app_name", ProjectUtility.getAppPackageName(ConfigActivity.this.getApplicationContext()) + "");
                params.put("version", ProjectUtility.getVersionName(ConfigActivity.this.getApplicationContext()) + "");

                StringBuilder bodyBuilder = new StringBuilder();
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

                // Keys are written raw and values are UTF-8 URL-encoded, with '&' only between
                // pairs, e.g. a=1&b=2. HashMap order is unspecified, so field order can vary.
                while (iterator.hasNext()) {
                    Map.Entry<String, String> param = iterator.next();
                    bodyBuilder.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    if (iterator.hasNext()) {
                        bodyBuilder.append('&');
                    }

                }
                // Any exception is only printed and leaves response null, which onPostExecute
                // reports as a failed authentication.
                response = CommunicationUtility.sendPostRequest(bodyBuilder.toString(),
                        ProjectConstants.SERVER_URL_CONTROLLER);
                Log.d ("LoginActivity", "response : " + response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        protected void onPostExecute(String response) {
            Log.d("LoginActivity ", "Result data" + response);
            if (response != null) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // getString throws when "status" is missing, which falls into the catch below.
                    if (jObj.getString("status").equals("success")) {
                        SharedPreferences sharedpreferences = ConfigActivity.this.getSharedPreferences(ProjectConstants.APPLICATION_PREFERENCE, Context.MODE_PRIVATE);
                        JSONObject dataJObj = jObj.getJSONObject("data");

                        SharedPreferences.Editor editor = sharedpreferences.edit();

                        editor.putString("user_id", dataJObj.getString("user_id"));
                        // commit writes synchronously, so user_id is stored before the tables are
                        // filled and sync starts.
                        editor.commit();
                        Log.d("LoginActvitiy","About to call the datasync---->"+sharedpreferences.getString("user_id",null));
                        mDbHelper = new DatabaseHelper(mContext);
                        mDbHelper.populateDataSynchronisation();
                        mDbHelper.pouplatePullMasterDataSynchronisation();
                        mDbHelper.close();
                        Log.d(TAG,"Is account exists"+SyncUtils.checkAccount(getBaseContext()));

                        // The receiver is registered before the sync account and task exist, so
                        // messages sent during sync can reach it. pd is left open here for
                        // SyncTask to replace.
                        registerReceiver(mHandleMessageReceiver, new IntentFilter(ProjectConstants.DISPLAY_MESSAGE_ACTION));
                        SyncUtils.CreateSyncAccount(mContext);
                        new SyncTask().execute("","");

                    } else if (jObj.getString("status").equals("failed")) {
                        if (pd != null)
                            pd.dismiss();
                        ProjectUtility.showErrorAlert(mContext, "Authenitication Failed", jObj.getString("message"));

                    } else {
                        if (pd != null)
                            pd.dismiss();
                        ProjectUtility
                                .showErrorAlert(mContext, "Authenitication Failed", "Disconnected from server");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (pd != null)
                        pd.dismiss();
                    ProjectUtility.showErrorAlert(mContext, "Authenitication Failed", "Could not authenticate the user");
                }

            } else {
                if (pd != null)
                    pd.dismiss();
                ProjectUtility.showErrorAlert(mContext, "Authenitication Failed", "Could not authenticate the user");
            }

        }
    }
    // Shows sync progress broadcasts in the dialog and finishes on completion or error
    private final BroadcastReceiver mHandleMessageReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String newMessage = intent.getExtras().getString(ProjectConstants.EXTRA_MESSAGE);
                    // Messages are acted on only while pd exists; the toast below shows for every
                    // message regardless.
                    if (pd != null) {
                        if (newMessage.equals("complete")) {

                            pd.setMessage("Sync completed");
                            pd.dismiss();
                            pd = null;
                            ProjectUtility.showErrorAlert(context,
                                    "Synchronisation", "Sync complete successfully");

                            // Unregistering happens only on "complete" or "error"; any other
                            // message keeps the receiver registered.
                            unregisterReceiver(mHandleMessageReceiver);
                            // This activity is not finished, so back from LoginActivity returns
                            // here.
                            Intent mIntent = new Intent(ConfigActivity.this,LoginActivity.class);
                            startActivity(mIntent);
                        } else if (newMessage.equals("error")) {
                            pd.setMessage("Sync failed");
                            pd.dismiss();
                            pd = null;
                            ProjectUtility.showErrorAlert(context,
                                    "Synchronisation", "Sync failed");

                            unregisterReceiver(mHandleMessageReceiver);
                        } else {

                            pd.setMessage(newMessage);
                        }
                    }

                    Toast.makeText(getApplicationContext(),
                            "Got Message: " + newMessage,
                            Toast.LENGTH_LONG).show();
                }
            };
    private class SyncTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {

            // The login dialog still showing from LoginTask is dismissed before a new one opens;
            // the title stays "Authenticating...".
            if (pd != null)
                pd.dismiss();
            pd = new ProgressDialog(mContext);
            pd.setTitle("Authenticating...");
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();

        }

        @Override
        protected String doInBackground(String... parameters) {
            // Sync and fetch run one after the other on the background thread. onPostExecute does
            // nothing, so only the receiver's "complete" or "error" message closes the dialog.
            SyncUtils.executeSyncProcess(mContext);
            SyncUtils.executeFetchProcess(mContext);
            return "";

        }

        protected void onPostExecute(String response) {



        }
    }

}
