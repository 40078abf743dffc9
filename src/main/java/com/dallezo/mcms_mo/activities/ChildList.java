/*
 * Shows the children of one anganwadi. The centre code and name come from the launching intent or,
 * failing that, from the static fields kept by an earlier launch. The code selects rows through
 * DatabaseHelper.getChildList, and each JSON row is flattened into an eight-column string array.
 * ChildListAdapter renders that array in a vertical RecyclerView. Pressing back always starts
 * AnganwadiActions anew and closes this screen.
 */
package com.dallezo.mcms_mo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dallezo.mcms_mo.R;
import com.dallezo.mcms_mo.adapter.ChildListAdapter;
import com.dallezo.mcms_mo.helper.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the high-risk children of one anganwadi, read from the local database.
 */
public class ChildList extends AppCompatActivity {
    public static final String ANGANWADI_CODE_INTENT = "com.dallezo.hmp.anganwadi_code";
    public static final String ANGANWADI_NAME_INTENT = "com.dallezo.hmp.anganwadi_name";
    /**
     * Static like MotherListClass's: a launch without extras shows the last anganwadi again.
     */
    public static String anganwadiID;
    public static String anganwadiName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_list);
        Intent intent = getIntent();
        // Both fields change only when the code extra is present; the name is read along with it,
        // so a launch with a code but no name extra sets the name to null.
        if (intent.hasExtra(ANGANWADI_CODE_INTENT)) {
            anganwadiID = intent.getStringExtra(ANGANWADI_CODE_INTENT);
            anganwadiName = intent.getStringExtra(ANGANWADI_NAME_INTENT);
        }
        TextView userDisplayDesignationTv = (TextView) findViewById(R.id.userDisplayDesignationTv);
        userDisplayDesignationTv.setText(anganwadiName);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.child_list_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        DatabaseHelper mDbHelper = new DatabaseHelper(this);
        JSONArray jArray = mDbHelper.getChildList(anganwadiID);
        // Closed straight after the query and before the rows are copied, since the adapter gets
        // plain strings and needs no open database.
        mDbHelper.close();

        // Columns in the order ChildListAdapter reads them.
        String myDataset[][] = new String[jArray.length()][8];
        // getString throws when a key is missing, so one bad object stops the copy. If the third
        // object lacks photo, rows 0 and 1 are complete, row 2 has columns 0 to 3 and nulls after,
        // and later rows stay all null, yet the adapter still gets every row.
        try {
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObj = jArray.getJSONObject(i);
                myDataset[i][0] = jObj.getString("child_id");
                myDataset[i][1] = jObj.getString("child_name");
                myDataset[i][2] = jObj.getString("mother_name");
                myDataset[i][3] = jObj.getString("date_of_birth");
                myDataset[i][4] = jObj.getString("photo");
                myDataset[i][5] = jObj.getString("is_basic_filled");
                myDataset[i][6] = jObj.getString("contact_no");
                myDataset[i][7] = jObj.getString("current_is_high_risk");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecyclerView.setAdapter(new ChildListAdapter(myDataset));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, AnganwadiActions.class));
        finish();
    }
}
