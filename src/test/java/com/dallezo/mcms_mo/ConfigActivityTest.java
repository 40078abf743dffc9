/*
 * Drives the first-run configuration screen against the test server that Robo.server starts. Each
 * test types a username and password into the screen's fields and presses the sync button. It then
 * checks the alert, the next started activity, and what was stored in the preferences and the
 * local database. The success path expects the officer's id in the preference file and an account
 * that SyncUtils can find. It also expects only that officer's centres, mothers, children and
 * follow-ups to be stored locally. The failure path checks that blank fields, a wrong password and
 * a missing network each stop before anything is stored.
 */
package com.dallezo.mcms_mo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.dallezo.mcms_mo.activities.ConfigActivity;
import com.dallezo.mcms_mo.activities.LoginActivity;
import com.dallezo.mcms_mo.helper.DatabaseHelper;
import com.dallezo.mcms_mo.sync.SyncUtils;
import com.dallezo.mcms_mo.utils.ProjectConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** First-time configuration against the server. */
@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    private ConfigActivity activity;

    @Before
    public void open() throws Exception {
        // The server is started before the activity is built, so that the download in each test
        // has something to reach.
        Robo.server();
        activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
    }

    private void signIn(String username, String password) {
        ((EditText) activity.findViewById(R.id.et_login_username)).setText(username);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.btnSync).performClick();
    }

    @Test
    public void downloadsTheOfficersCentresAndOpensSignIn() throws Exception {
        signIn("mo.rao", "mo@123");
        // The download finishes asynchronously, so the test polls until the activity has started
        // its next screen before asserting anything.
        Robo.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Sync complete successfully", Robo.latestAlert());
        assertEquals("1", activity.getSharedPreferences(ProjectConstants.APPLICATION_PREFERENCE, Context.MODE_PRIVATE).getString("user_id", null));
        assertTrue(SyncUtils.checkAccount(activity));

        DatabaseHelper db = new DatabaseHelper(activity);
        // only the two centres of the officer's health centre, not the other officer's
        assertEquals(2, db.getChcAnganwadiList(1).length);
        assertEquals(2, db.getMotherList("1").length());
        assertEquals(1, db.getChildList("1").length());
        assertEquals("Dr. Meera Rao", db.getUserdetails(1)[0][0]);
        db.close();
        // the server's follow-ups land in their own tables
        SQLiteDatabase sql = Robo.localDatabase(activity);
        assertEquals(1, count(sql, "tbl_medical_followup"));
        assertEquals(1, count(sql, "tbl_child_medical_followup"));
        sql.close();
    }

    /**
     * Counts the rows of a table; DatabaseHelperTest also uses it, which is why it is static and
     * package-visible.
     */
    static long count(SQLiteDatabase sql, String table) {
        return android.database.DatabaseUtils.queryNumEntries(sql, table);
    }

    @Test
    public void refusesBlankFieldsWrongPasswordAndNoNetwork() throws Exception {
        signIn("mo.rao", "");
        assertEquals("Username or Password can not be blank", Robo.latestAlert());

        // The blank-field check alerts at once, but a wrong password is only refused after the
        // server answers, hence the wait below.
        signIn("mo.rao", "wrong");
        Robo.waitFor(() -> "Invalid username or password".equals(Robo.latestAlert()));

        // With no active network the screen alerts without contacting the server, so this
        // assertion needs no wait.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        signIn("mo.rao", "mo@123");
        assertEquals("Internet not connected", Robo.latestAlert());

        // None of the three attempts opened another screen or left data in the local database.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(false, new DatabaseHelper(activity).isDataAvailable());
    }
}
