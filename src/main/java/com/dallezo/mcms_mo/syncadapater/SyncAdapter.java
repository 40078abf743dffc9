/*
 * Runs the app's account sync. When the sync framework calls onPerformSync, it reads from the
 * local database the names of photos waiting to be uploaded, runs the sync and fetch steps in
 * SyncUtils, then uploads each listed photo found in the media directory. The database helper is
 * closed before the SyncUtils calls, so the name list is a snapshot taken at the start of each
 * run.
 */
package com.dallezo.mcms_mo.syncadapater;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.dallezo.mcms_mo.helper.DatabaseHelper;
import com.dallezo.mcms_mo.sync.SyncUtils;
import com.dallezo.mcms_mo.utils.ProjectConstants;

import java.io.File;
import java.util.ArrayList;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

    ContentResolver mContentResolver;
    /**
     * Set only inside onPerformSync, so it stays null until the first sync runs.
     */
    Context mContext;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        mContentResolver = context.getContentResolver();
    }

    public SyncAdapter(Context context, boolean autoInitialize,
                       boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        mContentResolver = context.getContentResolver();
    }

    @Override
    public void onPerformSync(
            Account account,
            Bundle extras,
            String authority,
            ContentProviderClient provider,
            SyncResult syncResult) {
        // Extract the request for a force sync setting.
        boolean isExtra = extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, false);
        // The manual and expedited flags are only logged; the rest of the method behaves the same
        // whatever they hold.
        boolean isExtraExpedited = extras.getBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
        Log.e("SyncAdapter", "OnPerformSync calledisExtra" + isExtra + "isExtraE" + isExtraExpedited);

        mContext = getContext();
        DatabaseHelper mDbHelper = new DatabaseHelper(mContext);
        // Read before executeSyncProcess runs, so photos queued during this sync wait for the next
        // run.
        ArrayList<String> fileName = mDbHelper.getPhototoUpload();
        mDbHelper.close();

        SyncUtils.executeSyncProcess(mContext);
        SyncUtils.executeFetchProcess(mContext);

        Log.d("Sync", "FileName size---->" + fileName.size());
        // A file missing from disk is logged and skipped, so it does not stop the remaining photos
        // from uploading; an empty list uploads nothing.
        for (int i = 0; i < fileName.size(); i++) {
            Log.d("Sync", "FileName---->" + fileName.get(i));
            String filePath = ProjectConstants.MEDIA_DIRECTORY_PATH + File.separator + fileName.get(i);
            File file = new File(filePath);
            if (file.exists()) {
                SyncUtils.uploadPhotos(ProjectConstants.SERVER_PHOTO_URL, filePath, fileName.get(i));
            } else {
                Log.d("Sync Adapter", "Upload Photos-------->" + filePath + "Not Found");
            }
        }
    }
}
