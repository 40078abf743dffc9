/*
 * Exercises a centre's action screen and the two lists it opens, using centre 1 of the signed-in
 * fixture. open builds AnganwadiActions with the centre code and name extras. openList presses a
 * button and checks that the started intent targets the expected list and carries the same centre
 * code. It then builds the list from that very intent, so each list receives exactly what the app
 * passes. The tests read the RecyclerView rows and click parts of them. They check the extras sent
 * to the record screen, the dial intent, and that Back returns to the actions screen.
 */
package com.dallezo.mcms_mo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallezo.mcms_mo.activities.AnganwadiActions;
import com.dallezo.mcms_mo.activities.ChildHealthDataCollection;
import com.dallezo.mcms_mo.activities.ChildList;
import com.dallezo.mcms_mo.activities.MainActivity;
import com.dallezo.mcms_mo.activities.MotherHealthDataCollection;
import com.dallezo.mcms_mo.activities.MotherListClass;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A centre's actions and its lists of high-risk mothers and children. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private AnganwadiActions actions;

    @Before
    public void open() throws Exception {
        Robo.signedIn(RuntimeEnvironment.getApplication());
        // The code selects the centre's data, and the name is the text the header shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnganwadiActions.class)
                .putExtra(AnganwadiActions.ANGANWADI_CODE_INTENT, "1")
                .putExtra(AnganwadiActions.ANGANWADI_NAME_INTENT, "Chandapura Anganwadi");
        actions = Robolectric.buildActivity(AnganwadiActions.class, intent).setup().get();
    }

    /** Opens the list that the button starts, as the app does. */
    private <T extends Activity> T openList(int button, Class<T> type) {
        actions.findViewById(button).performClick();
        // Reading the started intent removes it from the queue, so later checks in the same test
        // see only activities started after this click.
        Intent opened = shadowOf(actions).getNextStartedActivity();
        assertEquals(type.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra(AnganwadiActions.ANGANWADI_CODE_INTENT));
        return Robolectric.buildActivity(type, opened).setup().get();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void actionsShowTheCentreAndBackOpensTheDashboard() {
        assertEquals("Chandapura Anganwadi", Robo.text(actions, R.id.userDisplayDesignationTv));
        actions.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(actions).getComponent().getClassName());
    }

    @Test
    public void motherListShowsHighRiskMothersAndOpensTheirRecord() {
        MotherListClass list = openList(R.id.btnMotherList, MotherListClass.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.mother_list_recycler_view);
        // Only two mothers of centre 1 are listed here, although the dashboard counts three for
        // the same centre.
        assertEquals(2, rows.getChildCount());
        View kavya = rows.getChildAt(0);
        assertEquals("Kavya", Robo.text(kavya, R.id.txtMotherName));
        // A high-risk row shows the mother's name in red.
        assertEquals(Color.RED, ((TextView) kavya.findViewById(R.id.txtMotherName)).getCurrentTextColor());
        // The expected age is the milliseconds elapsed since the fixture's LMP of 1780000000000,
        // divided by one week (604800000 ms), with long division truncating. For example, 20 days
        // elapsed gives 2 Weeks.
        long weeks = (System.currentTimeMillis() - 1780000000000L) / (7L * 24 * 3600 * 1000);
        assertEquals(weeks + " Weeks", Robo.text(kavya, R.id.txtHusbandName));
        assertEquals("0 Weeks", Robo.text(rows.getChildAt(1), R.id.txtHusbandName));

        kavya.findViewById(R.id.layoutMotherInfo).performClick();
        Intent record = next(list);
        assertEquals(MotherHealthDataCollection.class.getName(), record.getComponent().getClassName());
        // Every extra comes from the clicked row: mother 101, pregnancy 1001, the basic-filled
        // flag and the centre id.
        assertEquals("101", record.getStringExtra(MotherHealthDataCollection.MOTHER_ID));
        assertEquals("1001", record.getStringExtra(MotherHealthDataCollection.PREGNANCY_ID));
        assertEquals("1", record.getStringExtra(MotherHealthDataCollection.IS_BASIC_FILLED));
        assertEquals("1", record.getStringExtra(MotherHealthDataCollection.ANGANWADI_ID));

        kavya.findViewById(R.id.imgViewPhone).performClick();
        Intent dial = next(list);
        // The phone icon opens the dialler with the number filled in, rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9845000101", dial.getDataString());

        list.onBackPressed();
        assertEquals(AnganwadiActions.class.getName(), next(list).getComponent().getClassName());
    }

    @Test
    public void aPregnancyHistoryWithIdOneCountsAsFilled() {
        SQLiteDatabase sql = Robo.localDatabase(actions);
        // A history id of exactly 1 is the case under test; the row must still count as filled, so
        // the record opens with the flag "1".
        sql.execSQL("UPDATE tbl_pregnancy_history SET pregnancy_hisotry_id = 1 WHERE mother_id = 101");
        sql.close();
        MotherListClass list = openList(R.id.btnMotherList, MotherListClass.class);
        ((RecyclerView) list.findViewById(R.id.mother_list_recycler_view)).getChildAt(0)
                .findViewById(R.id.layoutMotherInfo).performClick();
        assertEquals("1", next(list).getStringExtra(MotherHealthDataCollection.IS_BASIC_FILLED));
    }

    @Test
    public void childListShowsHighRiskChildrenAndOpensTheirRecord() {
        ChildList list = openList(R.id.btnChildList, ChildList.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.child_list_recycler_view);
        // Only one child of centre 1 is listed, although the dashboard counts two for that centre.
        assertEquals(1, rows.getChildCount());
        View child = rows.getChildAt(0);
        assertEquals("Baby of Kavya", Robo.text(child, R.id.txtChildName));
        assertEquals(Color.RED, ((TextView) child.findViewById(R.id.txtChildName)).getCurrentTextColor());
        // The date of birth is formatted as dd-MM-yyyy in the default time zone from the fixture's
        // 1760000000000 ms. The expectation is built the same way, so it holds in any zone.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date(1760000000000L)), Robo.text(child, R.id.txtDOB));

        child.findViewById(R.id.layoutChildInfo).performClick();
        Intent record = next(list);
        assertEquals(ChildHealthDataCollection.class.getName(), record.getComponent().getClassName());
        assertEquals("201", record.getStringExtra(ChildHealthDataCollection.CHILD_ID));
        assertEquals("1", record.getStringExtra(ChildHealthDataCollection.IS_BASIC_FILLED));

        child.findViewById(R.id.imgViewPhone).performClick();
        // The child's phone icon dials the same number as Kavya's row.
        assertEquals("tel:9845000101", next(list).getDataString());

        list.onBackPressed();
        // Back from either list returns to the actions screen rather than just closing the list.
        assertEquals(AnganwadiActions.class.getName(), next(list).getComponent().getClassName());
    }
}
