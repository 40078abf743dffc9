package com.dallezo.mcms_mo.helper;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper {

    public static final String TAG = DatabaseHelper.class.getSimpleName() + ": ";
    /**
     * Private inner helper. Its onUpgrade ignores oldVersion, so every version bump deletes all
     * local rows, including the synchronisation tracking tables.
     */
    private class MyDBHelper extends SQLiteOpenHelper {

        /**
         * Drops all application tables and recreates the schema.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.v(TAG, "start db upgrade to version" + newVersion);
            try {
                // "if exists" lets the upgrade run on databases where a table was never created. A
                // table added to the schema needs its own drop line here to be cleared on upgrade.
                db.execSQL("drop table if exists tbl_anc");
                db.execSQL("drop table if exists tbl_anganwadi");
                db.execSQL("drop table if exists tbl_anganwadi_user_assoc");
                db.execSQL("drop table if exists tbl_blocks");
                db.execSQL("drop table if exists tbl_chc");
                db.execSQL("drop table if exists tbl_districts");
                db.execSQL("drop table if exists tbl_master_config");
                db.execSQL("drop table if exists tbl_master_pincodes");
                db.execSQL("drop table if exists tbl_mother");
                db.execSQL("drop table if exists tbl_organisation");
                db.execSQL("drop table if exists tbl_phc");
                db.execSQL("drop table if exists tbl_pregnancy_history");
                db.execSQL("drop table if exists tbl_roles");
                db.execSQL("drop table if exists tbl_users");
                db.execSQL("drop table if exists data_synchronisation");
                db.execSQL("drop table if exists pull_master_data_synchronisation");
                db.execSQL("drop table if exists pull_entity_data_synchronisation");

                db.execSQL("drop table if exists tbl_child");
                db.execSQL("drop table if exists tbl_child_birth_info");
                db.execSQL("drop table if exists tbl_immunization_duration");
                db.execSQL("drop table if exists tbl_immunization_mapping");
                db.execSQL("drop table if exists tbl_immunization_vaccine");
                db.execSQL("drop table if exists tbl_child_immunization");

            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs even when a drop above threw, because that exception is caught. Any drops
            // after the failing one are then skipped.
            onCreate(db);
            Log.w(TAG, "end db upgrade to version " + newVersion);

        }
    }

}
