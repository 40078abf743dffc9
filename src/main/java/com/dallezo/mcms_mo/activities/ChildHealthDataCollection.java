/*
 * Hosts a two-tab screen for one child that swaps fragments into frame_container through
 * replaceFragment. Tab 0 shows the basic info view and tab 1 the VHND form. onCreate copies the
 * child, anganwadi and supervisor ids and the basic-info flag from the intent into static fields,
 * which getChildId and getAnganwadiId expose. openChildList, the submit handler, reads the advice
 * fields from the VHND form into a JSON record and inserts it through DatabaseHelper, then opens
 * ChildList on success. Tab 0 opens only when the basic-info flag equals "1".
 */
package com.dallezo.mcms_mo.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dallezo.mcms_mo.R;
import com.dallezo.mcms_mo.fragments.ChildBasicInfoViewFragment;
import com.dallezo.mcms_mo.fragments.ChildVHND;
import com.dallezo.mcms_mo.helper.DatabaseHelper;
import com.dallezo.mcms_mo.utils.ProjectUtility;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChildHealthDataCollection  extends AppCompatActivity {
    public static final String TAG = "ChildHealthData";
    public static final String CHILD_ID = "com.dallezo.hmp.child_id";
    public static final String ANGANWADI_ID = "com.dallezo.hmp.ANGANWADI_ID";
    public static final String SUPERVISOR_ID = "com.dallezo.hmp.SUPERVISOR_ID";
    public static final String IS_BASIC_FILLED = "com.dallezo.hmp.IS_BASIC_FILLED";
    private LinearLayout mLayoutBasicInfo,mLayoutVHND;
    private ImageView imgSubmit;
    private View mViewBasicInfo,mViewImmunization,mViewVHND,mViewNonVHND;

    ArrayList<View> listViews;
    /**
     * Static, so values from an earlier launch remain when the intent lacks CHILD_ID.
     * setCurrentTabFragment(0) calls equals on isBasicFilled, so an intent must have set it before
     * tab 0 is chosen.
     */
    public static String childId = null,anganwadiId,supervisorId,isBasicFilled;
    private ChildVHND mChildVHND;
    private Context context;
    private int userId;
    private ChildBasicInfoViewFragment objChildBasicInfoViewFragment;
    private LinearLayout mLayoutImmunization;
    private LinearLayout mLayoutNonVHND;
    static final LauncherIcon[] ICONS = {new LauncherIcon(R.drawable.mother_profile_edit,"Update Profile","metro.png"), new LauncherIcon(R.drawable.check_list,"First ANC","rer.png")};

    /**
     * Pairs a drawable id with a label and a file-name string; ICONS holds two of these.
     */
    static class LauncherIcon {
        final int imgId;
        final String text;
        final String map;

        public LauncherIcon(int imgId, String text, String map) {
            this.imgId = imgId;
            this.text = text;
            this.map = map;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_health_data_collection);
        context = this;
        // parseInt throws NumberFormatException when the stored user id is null or not numeric,
        // and onCreate stops there.
        userId = Integer.parseInt(ProjectUtility.getUserId(context));
        Intent intent = getIntent();
        if (intent.hasExtra(CHILD_ID)) {
            childId = intent.getStringExtra(CHILD_ID);
            anganwadiId = intent.getStringExtra(ANGANWADI_ID);
            supervisorId = intent.getStringExtra(SUPERVISOR_ID);
            isBasicFilled = intent.getStringExtra(IS_BASIC_FILLED);
        }


        mLayoutBasicInfo = (LinearLayout) findViewById(R.id.layoutBasicInfo);
        mLayoutVHND = (LinearLayout) findViewById(R.id.layoutVHND);
        imgSubmit = (ImageView) findViewById(R.id.imgSubmit);
        mViewBasicInfo =  findViewById(R.id.viewBasicInfo);
        mViewVHND =  findViewById(R.id.viewVHND);
        // List index equals the tab position: 0 is the basic-info indicator and 1 is the VHND
        // indicator, as setTabSelectionIndicator expects.
        listViews = new ArrayList<>();
        listViews.add(mViewBasicInfo);
        listViews.add(mViewVHND);

        // After recreation the VHND form that the fragment manager restored is the one kept.
        Fragment restoredVHND = getSupportFragmentManager().findFragmentByTag("VHND");
        mChildVHND = restoredVHND != null ? (ChildVHND) restoredVHND : new ChildVHND();
        // A new basic-info fragment is made every time; it replaces the displayed one only when
        // tab 0 is chosen.
        objChildBasicInfoViewFragment = new ChildBasicInfoViewFragment();
        // The first tab is set only on a fresh start. After recreation the fragment manager has
        // already put back the shown fragment, and it is not overwritten with tab 0.
        if (savedInstanceState == null) {
            setCurrentTabFragment(0);
        }

        mLayoutBasicInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCurrentTabFragment(0);
            }
        });
        mLayoutVHND.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCurrentTabFragment(1);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shows the indicator at position and hides the rest; a position outside 0..size-1 hides every
     * indicator.
     */
    private void setTabSelectionIndicator(int position) {
        for (int i = 0; i < listViews.size(); i++) {
            if (i == position) {
                listViews.get(i).setVisibility(View.VISIBLE);
            } else {
                listViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true unconditionally, so openChildList never reaches its "Fill all the fields"
     * branch.
     */
    public boolean validateVHNDFields() {
        return true;
    }

    public void openChildList(View v) {
        String funcName = "openChildList";
        Log.d(TAG, "Entered------>" + funcName);

        Log.d(TAG, "Open child");

        // isVisible is true only when the VHND fragment is added and shown. When the basic-info
        // tab is showing, submit gives the error alert instead.
        if (mChildVHND.isVisible()) {
            Log.d(TAG, "Entered in SecondANC");
            if (validateVHNDFields()) {
                try {

                    // These ids live in the VHND fragment's layout; the activity's findViewById
                    // finds them because that layout sits inside frame_container.
                    EditText mEtAdviceToMother = (EditText) findViewById(R.id.etAdviceToMother);
                    EditText mEtAdviceToSupervisor = (EditText) findViewById(R.id.etAdviceToSupervisor);
                    EditText mEtAdviceToASHA = (EditText) findViewById(R.id.etAdviceToASHA);
                    EditText mEtAdviceToANM = (EditText) findViewById(R.id.etAdviceToANM);
                    EditText mEtAdviceToAWW = (EditText) findViewById(R.id.etAdviceToAWW);

                    long unixTimestamp = System.currentTimeMillis() / 1000L;
                    long unixCurrentTime = System.currentTimeMillis() / 1000L;
                    // The record id joins the user id, a literal "7" and the epoch seconds. For
                    // example, user 12 at second 1000 gives "1271000".
                    String id = userId + "7" + unixTimestamp;
                    String officer_id = userId + "";
                    String date_of_visit = "" + unixCurrentTime;
                    String child_id = childId;
                    String supervisor_id = supervisorId;
                    String advice_to_mother = mEtAdviceToMother.getText().toString();
                    String advice_to_supervisor = mEtAdviceToSupervisor.getText().toString();
                    String advice_to_asha = mEtAdviceToASHA.getText().toString();
                    String advice_to_anm= mEtAdviceToANM.getText().toString();
                    String advice_to_aww = mEtAdviceToAWW.getText().toString();
                    String created_by = userId + "";
                    String created_on = ProjectUtility.getCurrentTimeStamp();
                    String last_updated_by = userId + "";
                    String last_updated_on = ProjectUtility.getCurrentTimeStamp();
                    String status = "1";

                    DatabaseHelper mDbHelper = new DatabaseHelper(context);

                    // Keys here are the column names the insert receives; date_of_visit is epoch
                    // seconds, while created_on and last_updated_on come from getCurrentTimeStamp.
                    JSONObject jObj = new JSONObject();
                    jObj.put("id", id);
                    jObj.put("officer_id", officer_id);
                    jObj.put("date_of_visit", date_of_visit);
                    jObj.put("child_id", child_id);
                    jObj.put("supervisor_id", supervisor_id);
                    jObj.put("advice_to_mother", advice_to_mother);
                    jObj.put("advice_to_supervisor", advice_to_supervisor);
                    jObj.put("advice_to_asha", advice_to_asha);
                    jObj.put("advice_to_anm", advice_to_anm);
                    jObj.put("advice_to_aww", advice_to_aww);
                    jObj.put("created_by", created_by);
                    jObj.put("created_on", created_on);
                    jObj.put("last_updated_by", last_updated_by);
                    jObj.put("last_updated_on", last_updated_on);
                    jObj.put("status", status);
                    Log.d(TAG, "String" + jObj.toString());

                    boolean rtnVal = mDbHelper.insertInTblChildMedicalFollowup(jObj);
                    Log.d(TAG, "Return value :" + rtnVal);
                    // The helper is closed before the result is checked; only the boolean is used
                    // afterwards.
                    mDbHelper.close();
                    if (rtnVal) {

                        // ChildList is started without extras, and this screen stays on the back
                        // stack.
                        Intent mIntent = new Intent(this, ChildList.class);
                        startActivity(mIntent);
                    } else {
                        ProjectUtility.showErrorAlert(context, "", "Unable to save");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ProjectUtility.showErrorAlert(context, "", "Unable to save");
                }
            } else {
                ProjectUtility.showErrorAlert(context, "", "Fill all the fields correctly");
            }
            Log.d(TAG, "Exiting from SecondANC");
        } else {
            ProjectUtility.showErrorAlert(context, "", "System error indecisive action");
        }
        Log.d(TAG, "Exit------->" + funcName);
    }

    public String getChildId() {
        return childId;
    }

    public String getAnganwadiId() {
        return anganwadiId;
    }

    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                // Any value other than "1" only shows a toast; the indicator and the displayed
                // fragment stay as they were.
                if(isBasicFilled.equals("1")) {
                    setTabSelectionIndicator(0);

                    // The submit icon is hidden on the read-only basic-info tab and shown on the
                    // VHND tab.
                    imgSubmit.setVisibility(View.GONE);
                    replaceFragment(objChildBasicInfoViewFragment, "CHILD_BASIC_INFO_VIEW");
                }
                else
                {
                    Toast.makeText(context,"Child basic details is not filled",Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                setTabSelectionIndicator(1);

                imgSubmit.setVisibility(View.VISIBLE);
                // The "VHND" tag is what onCreate looks up to reuse the restored form after
                // recreation.
                replaceFragment(mChildVHND, "VHND");
                break;
        }
    }

    /**
     * The parameter TAG shadows the class constant and becomes the fragment's tag. commit
     * schedules the swap rather than doing it at once.
     */
    public void replaceFragment(Fragment fragment, String TAG) {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_container, fragment, TAG);
        ft.commit();
    }
}
