/*
 * Checks the local SQLite schema that DatabaseHelper builds. After the signed-in fixture is
 * loaded, the set of table names must equal SCHEMA exactly. Calling onUpgrade must leave the same
 * tables, but with no rows and no data reported. The inner SQLiteOpenHelper is read by reflection
 * from the private field named helper, so renaming that field breaks the test. A second test
 * checks isDataAttendanceTaken for a centre that has data and for one that has none.
 */
package com.dallezo.mcms_mo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dallezo.mcms_mo.helper.DatabaseHelper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local schema, built on first open and rebuilt on upgrade. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * The expected table names are kept in a TreeSet, so comparing them with tables() does not
     * depend on query order. Adding or dropping a table in the helper needs the same change here.
     */
    private static final Set<String> SCHEMA = new TreeSet<>(Arrays.asList("tbl_anc", "question_master",
            "tbl_anganwadi", "tbl_anganwadi_user_assoc", "tbl_blocks", "tbl_chc", "tbl_districts",
            "tbl_master_config", "tbl_master_pincodes", "tbl_mother", "tbl_organization", "tbl_phc",
            "tbl_chc_anganwadi_assoc", "tbl_pregnancy_history", "tbl_roles", "tbl_users",
            "tbl_unique_attendance_master", "tbl_attendance", "pull_master_data_synchronisation",
            "pull_entity_data_synchronisation", "data_synchronisation", "tbl_child", "tbl_child_birth_info",
            "tbl_immunization_duration", "tbl_immunization_mapping", "tbl_immunization_vaccine",
            "tbl_child_immunization", "tbl_child_anc", "tbl_child_growth_chart", "tbl_child_medical_followup",
            "tbl_medical_followup"));

    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new TreeSet<>();
        // android_metadata and sqlite_sequence are created by Android and SQLite themselves rather
        // than by the app's schema, so they are left out of the comparison.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        return names;
    }

    @Test
    public void firstOpenCreatesTheSchemaAndUpgradeRebuildsItEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robo.signedIn(app);
        DatabaseHelper db = new DatabaseHelper(app);
        assertTrue(db.isDataAvailable());
        Field field = DatabaseHelper.class.getDeclaredField("helper");
        field.setAccessible(true);
        // Going through the helper's own database lets the test call onUpgrade directly instead of
        // changing the database version.
        SQLiteOpenHelper helper = (SQLiteOpenHelper) field.get(db);
        SQLiteDatabase sql = helper.getWritableDatabase();
        assertEquals(SCHEMA, tables(sql));

        // Versions 1 to 2 only trigger the upgrade path. The test expects it to recreate every
        // table empty, so the counts and lists below fall to zero.
        helper.onUpgrade(sql, 1, 2);
        assertEquals(SCHEMA, tables(sql));
        assertEquals(0, ConfigActivityTest.count(sql, "tbl_medical_followup"));
        assertFalse(db.isDataAvailable());
        assertEquals(0, db.getChcAnganwadiList(1).length);
    }

    @Test
    public void attendanceDataIsThereOnlyForACentreWithWorkers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robo.signedIn(app);
        DatabaseHelper db = new DatabaseHelper(app);
        // The same timestamp gives true for centre 1, which has attendance data in the fixture,
        // and false for centre 99, which has none.
        assertTrue(db.isDataAttendanceTaken("1", "1781000000"));
        assertFalse(db.isDataAttendanceTaken("99", "1781000000"));
    }
}
