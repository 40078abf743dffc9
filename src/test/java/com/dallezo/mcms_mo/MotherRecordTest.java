/*
 * Covers the screen for one mother's pregnancy and the web page of her details. record builds
 * MotherHealthDataCollection with the same extras the mother list passes and returns its
 * controller, so a test can recreate the activity; open simply takes the activity from it. The
 * tests check the basic information shown for a filled record and the toast shown for an unfilled
 * one. They also check validation of the follow-up form and the row it saves into
 * tbl_medical_followup, and that typed advice survives recreation. Finally they check that
 * MotherDetails loads its URL, shows and clears its error panel on retry, and handles Back.
 */
package com.dallezo.mcms_mo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.dallezo.mcms_mo.activities.MotherDetails;
import com.dallezo.mcms_mo.activities.MotherHealthDataCollection;
import com.dallezo.mcms_mo.activities.MotherListClass;
import com.dallezo.mcms_mo.utils.ProjectConstants;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A mother's record, her follow-up and her details page. */
@RunWith(RobolectricTestRunner.class)
public class MotherRecordTest {

    @Before
    public void signIn() throws Exception {
        Robo.signedIn(RuntimeEnvironment.getApplication());
    }

    /** The record as the mother list opens it. */
    private static ActivityController<MotherHealthDataCollection> record(String motherId, String pregnancyId, String basicFilled) {
        // GRAVIDA and SUPERVISOR_ID are fixed at "1" in every test; only the mother, the pregnancy
        // and the basic-filled flag vary.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotherHealthDataCollection.class)
                .putExtra(MotherHealthDataCollection.MOTHER_ID, motherId)
                .putExtra(MotherHealthDataCollection.GRAVIDA, "1")
                .putExtra(MotherHealthDataCollection.ANGANWADI_ID, "1")
                .putExtra(MotherHealthDataCollection.SUPERVISOR_ID, "1")
                .putExtra(MotherHealthDataCollection.PREGNANCY_ID, pregnancyId)
                .putExtra(MotherHealthDataCollection.IS_BASIC_FILLED, basicFilled);
        return Robolectric.buildActivity(MotherHealthDataCollection.class, intent).setup();
    }

    private static MotherHealthDataCollection open(String motherId, String pregnancyId, String basicFilled) {
        return record(motherId, pregnancyId, basicFilled).get();
    }

    /**
     * Formats epoch seconds as day/month/year without leading zeros, using Date's deprecated
     * getters in the default time zone. getMonth is zero-based and getYear counts from 1900, hence
     * the +1 and +1900. The screen's dates are compared against this output.
     */
    private static String date(long seconds) {
        Date d = new Date(seconds * 1000);
        return d.getDate() + "/" + (d.getMonth() + 1) + "/" + (d.getYear() + 1900);
    }

    @Test
    public void basicInfoShowsHerDatesAndWorkers() {
        MotherHealthDataCollection record = open("101", "1001", "1");
        assertEquals("Kavya", Robo.text(record, R.id.txtMotherName));
        // LMP comes from the fixture's 1780000000 s. EDD at 1804192000 s is 24192000 s later,
        // which is exactly 280 days.
        assertEquals(date(1780000000L), Robo.text(record, R.id.txtLMP));
        assertEquals(date(1804192000L), Robo.text(record, R.id.txtEDD));
        assertEquals("0", Robo.text(record, R.id.txtPDSB));
        // Each worker field shows the name and phone number joined by a double slash.
        assertEquals("Sunita//9822222221", Robo.text(record, R.id.txtASHA));
        assertEquals("Lakshmi//9811111111", Robo.text(record, R.id.txtAWW));
        assertEquals("Mary//9833333331", Robo.text(record, R.id.txtANM));

        record.findViewById(R.id.btnDetails).performClick();
        Intent details = shadowOf(record).getNextStartedActivity();
        assertEquals(MotherDetails.class.getName(), details.getComponent().getClassName());
        // The details address is SERVER_URL_MOTHER followed directly by the mother id.
        assertEquals(ProjectConstants.SERVER_URL_MOTHER + "101", details.getStringExtra(MotherDetails.MOTHER_URL));

        shadowOf((ConnectivityManager) record.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        record.findViewById(R.id.btnDetails).performClick();
        // Offline, the same button only alerts and opens no page.
        assertEquals("To view details internet is required.Check your internet", Robo.latestAlert());
        assertNull(shadowOf(record).getNextStartedActivity());
    }

    @Test
    public void basicInfoNotFilledIsRefused() {
        // Mother 102 comes with the pregnancy id as the string "null" and the flag "0". The screen
        // then shows a toast and none of its content, so txtMotherName cannot be found.
        MotherHealthDataCollection record = open("102", "null", "0");
        assertEquals("Basic information is not filled", ShadowToast.getTextOfLatestToast());
        assertNull(record.findViewById(R.id.txtMotherName));
    }

    @Test
    public void followUpIsSavedOnlyWithBothAdviceFields() {
        MotherHealthDataCollection record = open("101", "1001", "1");
        // The follow-up fields belong to the second ANC section. Idling the main looper lets the
        // work posted by the click finish before the fields are looked up.
        record.findViewById(R.id.layoutSecondANC).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText mother = (EditText) record.findViewById(R.id.etAdviceToMother);
        EditText supervisor = (EditText) record.findViewById(R.id.etAdviceToSupervisor);

        record.findViewById(R.id.imgSubmit).performClick();
        assertEquals("Fill all the fields correctly", Robo.latestAlert());
        // The validation turns the empty advice field's background red, and the test reads this
        // from the drawable's resource id.
        assertEquals(R.drawable.et_design_red, shadowOf(mother.getBackground()).getCreatedFromResId());
        assertNull(shadowOf(record).getNextStartedActivity());

        mother.setText("Eat iron-rich food");
        supervisor.setText("Check again in a week");
        ((EditText) record.findViewById(R.id.etBP)).setText("140/90");
        record.findViewById(R.id.imgSubmit).performClick();
        assertEquals(MotherListClass.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
        SQLiteDatabase sql = Robo.localDatabase(record);
        // The new row is found by its advice text. The mother and pregnancy ids come from the
        // extras, and officer_id 1 comes from the signed-in user.
        Cursor c = sql.rawQuery("SELECT mother_id, pregnancy_id, bp, officer_id FROM tbl_medical_followup WHERE advice_to_mother = ?",
                new String[]{"Eat iron-rich food"});
        c.moveToFirst();
        assertEquals("101|1001|140/90|1", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
        c.close();
        sql.close();
    }

    @Test
    public void followUpTypedBeforeRecreationIsSaved() {
        // The controller is kept so that the activity can be recreated, as happens after a
        // configuration change.
        ActivityController<MotherHealthDataCollection> controller = record("101", "1001", "1");
        controller.get().findViewById(R.id.layoutSecondANC).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) controller.get().findViewById(R.id.etAdviceToMother)).setText("Rest more");
        ((EditText) controller.get().findViewById(R.id.etAdviceToSupervisor)).setText("Visit on Monday");

        // Recreation saves and restores the instance state. The advice typed earlier must survive
        // it, so submitting raises no alert.
        MotherHealthDataCollection record = controller.recreate().get();
        record.findViewById(R.id.layoutSecondANC).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        record.findViewById(R.id.imgSubmit).performClick();
        assertNull(Robo.latestAlert());
        assertEquals(MotherListClass.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailsPageLoadsRetriesAfterAnErrorAndStepsBack() {
        String url = ProjectConstants.SERVER_URL_MOTHER + "101";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotherDetails.class)
                .putExtra(MotherDetails.MOTHER_URL, url);
        MotherDetails details = Robolectric.buildActivity(MotherDetails.class, intent).setup().get();
        WebView web = (WebView) details.findViewById(R.id.webView1);
        View error = details.findViewById(R.id.lLayoutRequestError);
        // The page loads the address from the intent straight away, with the error panel hidden.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, error.getVisibility());

        WebViewClient first = shadowOf(web).getWebViewClient();
        // A load error reported to the current client shows the error panel.
        first.onReceivedError(web, -2, "offline", url);
        assertEquals(View.VISIBLE, error.getVisibility());
        details.findViewById(R.id.btnRetry1).performClick();
        // the page is started again: a new client, and the URL loaded last
        assertNotSame(first, shadowOf(web).getWebViewClient());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Advancing the main looper by 300 ms lets the retry's delayed work run before the panel
        // is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, error.getVisibility());

        // When the WebView has history, Back steps back in it once and keeps the screen open.
        shadowOf(web).setCanGoBack(true);
        details.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(false, details.isFinishing());

        // opened without an address, Back leaves the screen
        MotherDetails blank = Robolectric.buildActivity(MotherDetails.class).setup().get();
        blank.onBackPressed();
        assertEquals(true, blank.isFinishing());
    }
}
