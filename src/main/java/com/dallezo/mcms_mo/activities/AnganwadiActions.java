/*
 * Shows the action menu for one anganwadi. onCreate copies the anganwadi code and name from the
 * launching intent into static fields and shows the name. The mother-list and child-list handlers
 * pass both values on to the next screen. The static fields keep the last values, so a launch
 * without the code extra reuses whatever an earlier launch stored; both are null if no launch has
 * set them. Back always goes to MainActivity.
 */
package com.dallezo.mcms_mo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dallezo.mcms_mo.R;

public class AnganwadiActions extends AppCompatActivity {

    public static final String TAG = "AnganwadiActions";
    /**
     * Static so the values outlive this instance; a later launch without the code extra keeps
     * these and forwards them unchanged.
     */
    public static String anganwadiID;
    public static String anganwadiName=null;

    public static final String ANGANWADI_CODE_INTENT = "com.dallezo.hmp.anganwadi_code";
    public static final String ANGANWADI_NAME_INTENT = "com.dallezo.hmp.anganwadi_name";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG,"###onCreate invoked");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anganwadi_actions);
        Intent intent = getIntent();
        if (intent.hasExtra(ANGANWADI_CODE_INTENT)){
            anganwadiID = intent.getStringExtra(ANGANWADI_CODE_INTENT);
            // The name is read only when the code extra is present, so an intent with a name but
            // no code leaves both fields as they were.
            anganwadiName = intent.getStringExtra(ANGANWADI_NAME_INTENT);
        }
        TextView userDisplayDesignationTv = (TextView)findViewById(R.id.userDisplayDesignationTv);
        userDisplayDesignationTv.setText(anganwadiName);
        Log.d(TAG,"###anganwadiID"+anganwadiID);
        Log.d(TAG,"###anganwadiName"+anganwadiName);
    }
    public void openMotherList(View v){
        Log.d(TAG,"Inside openMotherList");
        // finish only marks this screen for closing; the code below still runs and starts the list
        // screen.
        finish();
        Intent motherIntent=new Intent(this,MotherListClass.class);
        motherIntent.putExtra(ANGANWADI_CODE_INTENT,anganwadiID);
        motherIntent.putExtra(ANGANWADI_NAME_INTENT,anganwadiName);
        startActivity(motherIntent);
    }
    public void openChildList(View v){
        Log.d(TAG,"Inside openChildList");
        finish();
        Intent childIntent=new Intent(this,ChildList.class);
        childIntent.putExtra(ANGANWADI_CODE_INTENT,anganwadiID);
        childIntent.putExtra(ANGANWADI_NAME_INTENT,anganwadiName);
        startActivity(childIntent);
    }

    public void openAttendance(View v){}
    @Override
    public void onBackPressed() {
        // MainActivity is started explicitly before finishing, rather than returning to whatever
        // screen launched this one.
        Intent mIntent = new Intent(this,MainActivity.class);
        startActivity(mIntent);
        finish();
    }

}
