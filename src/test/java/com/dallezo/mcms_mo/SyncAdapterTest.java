package com.dallezo.mcms_mo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.dallezo.mcms_mo.helper.DatabaseHelper;
import com.dallezo.mcms_mo.service.AuthenticatorService;
import com.dallezo.mcms_mo.sync.SyncUtils;
import com.dallezo.mcms_mo.syncadapater.SyncAdapter;
import com.dallezo.mcms_mo.utils.ProjectConstants;
import com.dallezo.mcms_mo.utils.ProjectUtility;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.McmsServer;

/** The background sync on the account that CreateSyncAccount adds. */
@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {

    @Test
    public void performSyncPushesAndFetchesOnTheSyncAccount() throws Exception {
        McmsServer server = Robo.server();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(ProjectConstants.APPLICATION_PREFERENCE, Context.MODE_PRIVATE).edit().putString("user_id", "1").commit();
        DatabaseHelper db = new DatabaseHelper(app);
        db.populateDataSynchronisation();
        db.pouplatePullMasterDataSynchronisation();
        JSONObject followUp = new JSONObject();
        for (String key : new String[]{"officer_id", "date_of_visit", "child_id", "supervisor_id", "advice_to_mother",
                "advice_to_supervisor", "advice_to_asha", "advice_to_anm", "advice_to_aww", "created_by",
                "created_on", "last_updated_by", "status"}) {
            followUp.put(key, "1");
        }
        followUp.put("id", "1799").put("last_updated_on", ProjectUtility.getCurrentTimeStamp());
        assertTrue(db.insertInTblChildMedicalFollowup(followUp));
        assertFalse(db.isDataAvailable());

        SyncUtils.CreateSyncAccount(app);
        Account account = AuthenticatorService.GetAccount();
        assertTrue(SyncUtils.checkAccount(app));
        assertTrue(ContentResolver.getSyncAutomatically(account, SyncUtils.AUTHORITY));

        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        new SyncAdapter(app, true).onPerformSync(account, extras, SyncUtils.AUTHORITY, null, new SyncResult());

        boolean pushed = false;
        for (Map<String, Object> row : server.rows("tbl_child_medical_followup")) {
            pushed |= "1799".equals(row.get("id"));
        }
        assertTrue(pushed);
        assertTrue(db.isDataAvailable());
    }
}
