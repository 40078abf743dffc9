/*
 * Shows the logged-in user's name and designation, lists rows loaded from the local database for
 * that user id, and runs a manual sync from the toolbar menu. Choosing sync shows a non-cancelable
 * progress dialog and registers the broadcast receiver. It then starts SyncTask, which on a
 * background thread reads the pending photo names, runs the sync and fetch processes, and uploads
 * each photo file that exists. Progress arrives as broadcasts: the receiver updates the dialog
 * text, or ends it on a terminal message and unregisters itself. The menu handler and the receiver
 * share the pd field, and the receiver touches the dialog only while pd is non-null.
 */
package com.dallezo.mcms_mo.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dallezo.mcms_mo.R;
import com.dallezo.mcms_mo.adapter.MyAdapter;
import com.dallezo.mcms_mo.helper.DatabaseHelper;
import com.dallezo.mcms_mo.sync.SyncUtils;
import com.dallezo.mcms_mo.utils.ProjectConstants;
import com.dallezo.mcms_mo.utils.ProjectUtility;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private Toolbar toolbar;
    private TextView mLblUserDisplayName;
    private TextView mLblUserDesignation;
    /**
     * Set when a sync starts and reset to null by the receiver on "complete" or "error"; while
     * null, broadcasts only produce a toast.
     */
    ProgressDialog pd;
    /**
     * Holds this activity; SyncTask uses it from its background thread.
     */
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar)findViewById(R.id.appbarlayout);
        mLblUserDisplayName = (TextView) findViewById(R.id.txtDisplayName);
        mLblUserDesignation = (TextView) findViewById(R.id.txtUserDesignation);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        context = this;

        DatabaseHelper mDbHelper = new DatabaseHelper(context);
        // The stored user id is a string; a non-numeric value makes parseInt throw and onCreate
        // fails.
        String[][] myDataset = mDbHelper.getChcAnganwadiList(Integer.parseInt(ProjectUtility.getUserId(context)));

        // Only row 0 is read below: column 0 is the display name and column 1 the designation. An
        // empty result throws ArrayIndexOutOfBoundsException.
        String[][] userDetails = mDbHelper.getUserdetails(Integer.parseInt(ProjectUtility.getUserId(context)));

        // Closed before any view update, once both queries have returned their arrays.
        mDbHelper.close();
        mLblUserDisplayName.setText(userDetails[0][0]);
        Log.d(TAG, "User Designation" + userDetails[0][1]);
        mLblUserDesignation.setText(userDetails[0][1]);

        mAdapter = new MyAdapter(myDataset);
        mRecyclerView.setAdapter(mAdapter);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "###onOptionsItemSelected invoked");
        int id = item.getItemId();
        if (id == R.id.action_sync) {
            // Without a connection, only an alert appears; no dialog, receiver or task is started.
            if (ProjectUtility.checkInternet(context)) {
                pd = new ProgressDialog(context);
                pd.setTitle("Synchronising...");
                pd.setMessage("Please wait...");
                pd.setCancelable(false);
                pd.setIndeterminate(true);
                pd.show();


                // Registered before the task starts, so broadcasts sent during the sync steps
                // reach the dialog.
                registerReceiver(mHandleMessageReceiver,
                        new IntentFilter(ProjectConstants.DISPLAY_MESSAGE_ACTION));
                // The two empty-string arguments are never read by doInBackground.
                new SyncTask().execute("", "");

            } else {
                ProjectUtility.showErrorAlert(context, "Message", ProjectConstants.NO_INTERNET);
            }
        }
            // Opens the login screen and finishes this activity, so it leaves the back stack.
            if (id == R.id.logout) {

                Intent mIntent = new Intent(this,LoginActivity.class);
                startActivity(mIntent);
                finish();
            }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d(TAG, "###onCreateOptionsMenu invoked");
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Triggers a refresh through SyncUtils only; unlike the menu sync, it shows no dialog and
     * registers no receiver.
     */
    public void sync(View v) {
        Log.e(TAG, "Started syncing");
        SyncUtils.TriggerRefresh();
    }

    /**
     * Runs the whole sync off the UI thread; progress and completion are reported only by
     * broadcast, not by the task result.
     */
    private class SyncTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {



        }

        protected String doInBackground(String... parameters) {

            try {
                DatabaseHelper mDbHelper = new DatabaseHelper(context);

                // Photo names are read before sync and fetch run, and the database is closed
                // before any network work.
                ArrayList<String> fileName =  mDbHelper.getPhototoUpload();
                mDbHelper.close();
                SyncUtils.executeSyncProcess(context);

                SyncUtils.executeFetchProcess(context);

                for(int i = 0; i< fileName.size(); i++){

                    // A name such as "a.jpg" becomes MEDIA_DIRECTORY_PATH, then the platform
                    // separator, then "a.jpg".
                    String filePath =   ProjectConstants.MEDIA_DIRECTORY_PATH + File.separator+fileName.get(i);

                  File file = new File(filePath);
                    if (file.exists()){
                        SyncUtils.uploadPhotos(ProjectConstants.SERVER_PHOTO_URL, filePath, fileName.get(i));

                    }else{
                      // A missing file is only logged; the loop continues with the next name.
                      Log.d("Sync Adapter", "Upload Photos-------->"+filePath +"Not Found");
                    }
                }



            } catch (Exception e) {
                // An exception from the read, sync, fetch or any upload skips every later step,
                // including the remaining uploads.
                e.printStackTrace();
                // The dialog waits for "complete" or "error"; this ends it when a step failed.
                SyncUtils.displayMessage(context, "error");
            }

            // Always null, and onPostExecute does nothing with it.
            return null;



        }

        protected void onPostExecute(String result) {


        }


    }

    /**
     * Messages arrive in the EXTRA_MESSAGE extra. "complete" and "error" are terminal: they close
     * the dialog, show an alert and unregister. Any other text replaces the dialog message.
     */
    private final BroadcastReceiver mHandleMessageReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast without extras, or without this extra, throws
                    // NullPointerException here or at the equals calls below.
                    String newMessage = intent.getExtras().getString(ProjectConstants.EXTRA_MESSAGE);
                    // With no sync dialog open, the message is only toasted.
                    if (pd != null) {
                        if (newMessage.equals("complete")) {
                            pd.setMessage("Sync completed");
                            pd.dismiss();
                            // Cleared so later broadcasts no longer touch the dismissed dialog.
                            pd = null;
                            ProjectUtility.showErrorAlert(context, "Synchronisation", "Sync complete successfully");
                            unregisterReceiver(mHandleMessageReceiver);
                        } else if (newMessage.equals("error")) {
                            pd.setMessage("Sync failed");
                            pd.dismiss();
                            pd = null;
                            ProjectUtility.showErrorAlert(context, "Synchronisation", "Sync failed");
                            unregisterReceiver(mHandleMessageReceiver);
                        } else {
                            pd.setMessage(newMessage);
                        }
                    }
                    // Every message is toasted, including terminal ones and those arriving with no
                    // dialog.
                    Toast.makeText(getApplicationContext(), "Got Message: " + newMessage, Toast.LENGTH_SHORT).show();
                }
            };
}
