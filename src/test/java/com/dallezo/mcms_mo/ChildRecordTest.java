/*
 * Drives ChildHealthDataCollection under Robolectric after Robo.signedIn has run for the
 * application. One test opens child 201 and checks the names and worker contacts on screen, then
 * opens child 202 marked as not filled and expects a refusal toast. The other two open the
 * follow-up form, type advice, submit, and read tbl_child_medical_followup back through
 * Robo.localDatabase. The last also recreates the activity between typing and submitting, so the
 * typed text must survive it.
 */
package com.dallezo.mcms_mo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dallezo.mcms_mo.activities.ChildHealthDataCollection;
import com.dallezo.mcms_mo.activities.ChildList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A child's record and follow-up. */
@RunWith(RobolectricTestRunner.class)
public class ChildRecordTest {

    @Before
    public void signIn() throws Exception {
        Robo.signedIn(RuntimeEnvironment.getApplication());
    }

    /** The record as the child list opens it. */
    private static ActivityController<ChildHealthDataCollection> record(String childId, String basicFilled) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildHealthDataCollection.class)
                .putExtra(ChildHealthDataCollection.CHILD_ID, childId)
                .putExtra(ChildHealthDataCollection.ANGANWADI_ID, "1")
                .putExtra(ChildHealthDataCollection.SUPERVISOR_ID, "1")
                .putExtra(ChildHealthDataCollection.IS_BASIC_FILLED, basicFilled);
        // setup runs the activity through create, start and resume to a visible state; returning
        // the controller lets a test recreate it later.
        return Robolectric.buildActivity(ChildHealthDataCollection.class, intent).setup();
    }

    private static ChildHealthDataCollection open(String childId, String basicFilled) {
        return record(childId, basicFilled).get();
    }

    @Test
    public void basicInfoShowsTheChildAndWorkersOrIsRefused() {
        ChildHealthDataCollection record = open("201", "1");
        assertEquals("Baby of Kavya", Robo.text(record, R.id.txtChildName));
        assertEquals("Ramesh", Robo.text(record, R.id.txtFatherName));
        assertEquals("CHC Anekal", Robo.text(record, R.id.txtBirthPlaceDetails));
        assertEquals("Low birth weight", Robo.text(record, R.id.txtAnyDisease));
        // Worker contacts are expected as name and number joined by two slashes.
        assertEquals("Sunita//9822222221", Robo.text(record, R.id.txtASHA));
        assertEquals("Lakshmi//9811111111", Robo.text(record, R.id.txtAWW));
        assertEquals("Mary//9833333331", Robo.text(record, R.id.txtANM));

        open("202", "0");
        // The second record is discarded; only the latest toast shows whether it was refused.
        assertEquals("Child basic details is not filled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followUpIsSavedAndOpensTheChildList() {
        ChildHealthDataCollection record = open("201", "1");
        record.findViewById(R.id.layoutVHND).performClick();
        // Idling the main looper runs the work posted by the click, so the follow-up fields exist
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) record.findViewById(R.id.etAdviceToMother)).setText("Feed every two hours");
        ((EditText) record.findViewById(R.id.etAdviceToAWW)).setText("Weigh monthly");
        record.findViewById(R.id.imgSubmit).performClick();

        // Submit must start ChildList; getNextStartedActivity returns the launch the activity
        // recorded.
        assertEquals(ChildList.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
        SQLiteDatabase sql = Robo.localDatabase(record);
        Cursor c = sql.rawQuery("SELECT child_id, advice_to_aww FROM tbl_child_medical_followup WHERE advice_to_mother = ?",
                new String[]{"Feed every two hours"});
        // If no row matched, moveToFirst fails and getString throws, so the test fails instead of
        // passing.
        c.moveToFirst();
        assertEquals("201|Weigh monthly", c.getString(0) + "|" + c.getString(1));
        c.close();
        sql.close();
    }

    @Test
    public void followUpTypedBeforeRecreationIsSaved() {
        ActivityController<ChildHealthDataCollection> controller = record("201", "1");
        controller.get().findViewById(R.id.layoutVHND).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) controller.get().findViewById(R.id.etAdviceToMother)).setText("Keep warm");
        // recreate destroys and rebuilds the activity through saved instance state, so the advice
        // typed before it must reach the new instance.
        ChildHealthDataCollection record = controller.recreate().get();
        // The form is opened again on the new instance, and nothing is typed after recreation.
        record.findViewById(R.id.layoutVHND).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        record.findViewById(R.id.imgSubmit).performClick();
        SQLiteDatabase sql = Robo.localDatabase(record);
        // Exactly one saved row is expected, so a duplicate save also fails.
        assertEquals(1, DatabaseUtils.queryNumEntries(sql, "tbl_child_medical_followup", "advice_to_mother = ?", new String[]{"Keep warm"}));
        sql.close();
    }
}
