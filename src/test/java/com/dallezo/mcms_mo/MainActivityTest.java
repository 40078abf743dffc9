/*
 * Covers the dashboard: the officer's name and role, the list of centres with their mother and
 * child counts, opening a centre, logging out, and both sync paths. The manual sync test adds a
 * follow-up row locally and marks Kavya's mother row as changed, with a photo file on disk. It
 * then presses the sync menu item and waits until the test server holds both the row and the photo
 * bytes. The offline test checks that a manual sync alerts when there is no network. It also
 * checks that the background button asks the content resolver for a manual sync on the app's
 * account.
 */
package com.dallezo.mcms_mo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dallezo.mcms_mo.activities.AnganwadiActions;
import com.dallezo.mcms_mo.activities.LoginActivity;
import com.dallezo.mcms_mo.activities.MainActivity;
import com.dallezo.mcms_mo.helper.DatabaseHelper;
import com.dallezo.mcms_mo.service.AuthenticatorService;
import com.dallezo.mcms_mo.sync.SyncUtils;
import com.dallezo.mcms_mo.utils.ProjectConstants;
import com.dallezo.mcms_mo.utils.ProjectUtility;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import server.McmsServer;

/** The dashboard, its manual sync and logout. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void open() throws Exception {
        Robo.signedIn(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void showsTheOfficerAndTheCentresWithTheirCounts() {
        assertEquals("Dr. Meera Rao", Robo.text(activity, R.id.txtDisplayName));
        assertEquals("MO", Robo.text(activity, R.id.txtUserDesignation));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Officer 1 has two centres, the same two that the configuration download stores.
        assertEquals(2, list.getChildCount());
        android.view.View row = list.getChildAt(0);
        assertEquals("Chandapura Anganwadi", Robo.text(row, R.id.txtAnganwadiName));
        assertEquals("Mothers: 3", Robo.text(row, R.id.txtMotherCount));
        assertEquals("Children: 2", Robo.text(row, R.id.txtChildCount));

        // Clicking the row passes both the centre code and its name, which the actions screen
        // reads.
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnganwadiActions.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra(AnganwadiActions.ANGANWADI_CODE_INTENT));
        assertEquals("Chandapura Anganwadi", opened.getStringExtra(AnganwadiActions.ANGANWADI_NAME_INTENT));
    }

    @Test
    public void logoutOpensSignInAndFinishes() {
        shadowOf(activity).clickMenuItem(R.id.logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logout also finishes the dashboard, so it is not left behind the sign-in screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void syncPushesAFollowUpAndUploadsChangedPhotos() throws Exception {
        McmsServer server = Robo.server();
        JSONObject followUp = new JSONObject();
        // Every listed column is set to "1" only to give a complete row; the server check below
        // looks only at id and advice_to_mother.
        for (String key : new String[]{"officer_id", "date_of_visit", "mother_id", "pregnancy_id", "supervisor_id",
                "temperature", "pallor", "oedema", "height_of_uterus", "bp", "pulse", "cvs", "cns", "lungs",
                "advice_to_supervisor", "advice_to_asha", "advice_to_anm", "advice_to_aww", "created_by",
                "created_on", "last_updated_by", "status"}) {
            followUp.put(key, "1");
        }
        // The current time in last_updated_on places the row after the last push, so that sync
        // sends it.
        followUp.put("id", "1699").put("advice_to_mother", "Rest").put("last_updated_on", ProjectUtility.getCurrentTimeStamp());
        DatabaseHelper db = new DatabaseHelper(activity);
        assertTrue(db.insertInTblMedicalFollowup(followUp));
        db.close();
        // Kavya's photo changed on the device after the last push
        android.database.sqlite.SQLiteDatabase sql = Robo.localDatabase(activity);
        // A date in the year 2999 is later than any push time, so the mother row counts as changed
        // whatever the clock reads.
        sql.execSQL("UPDATE tbl_mother SET last_updated_date = ? WHERE id = 101", new Object[]{"2999-01-01 00:00:00"});
        sql.close();
        // The photo file carries the mother's name, and the server's upload is looked up by that
        // same name.
        File photo = new File(ProjectConstants.MEDIA_DIRECTORY_PATH, "Kavya.jpg");
        // mkdirs creates the media folder in case it does not exist yet, so the write below can
        // succeed.
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        shadowOf(activity).clickMenuItem(R.id.action_sync);
        // The alert alone is not enough, so the wait also covers the photo arriving on the server.
        Robo.waitFor(() -> "Sync complete successfully".equals(Robo.latestAlert()) && Files.exists(server.uploaded("Kavya.jpg")));
        boolean pushed = false;
        for (Map<String, Object> row : server.rows("tbl_medical_followup")) {
            // The server may hold other follow-up rows, so the loop looks for any row with this id
            // and this advice.
            pushed |= "1699".equals(row.get("id")) && "Rest".equals(row.get("advice_to_mother"));
        }
        assertTrue(pushed);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(server.uploaded("Kavya.jpg")));
    }

    @Test
    public void syncOfflineAlertsAndTheButtonRequestsABackgroundSync() {
        // Setting the active network to null is how these tests simulate being offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        assertEquals("No internet connection available", Robo.latestAlert());

        activity.findViewById(R.id.btnBackgroundSync).performClick();
        // Robolectric records sync requests per account and authority. Exactly one request flagged
        // as manual shows what the button asked for.
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(AuthenticatorService.GetAccount(), SyncUtils.AUTHORITY);
        assertEquals(1, status.syncRequests);
        assertTrue(status.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL));
    }
}
