/*
 * Hosts two tabs for one mother's pregnancy record and saves the second ANC follow-up form.
 * onCreate reads the mother, pregnancy and supervisor identifiers from the launching intent into
 * static fields, and the getters expose them to other code. Tab clicks go through
 * setCurrentTabFragment. It moves the indicator, shows or hides the submit icon and swaps one of
 * the two fragment instances into frame_container. openMotherList reads the visible form's fields
 * through the activity's view hierarchy, packs them into a JSONObject and passes it to
 * insertInTblMedicalFollowup. On success it opens the mother list.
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
import com.dallezo.mcms_mo.fragments.BasicInfoFragment;
import com.dallezo.mcms_mo.fragments.SecondANC;
import com.dallezo.mcms_mo.helper.DatabaseHelper;
import com.dallezo.mcms_mo.utils.ProjectUtility;

import java.util.ArrayList;

import org.json.JSONObject;

public class MotherHealthDataCollection extends AppCompatActivity {

    /**
     * Log tag used by every Log call in this activity.
     */
    public static final String TAG = "MotherHealthData";

    /**
     * Intent extra keys read in onCreate; a caller must put its values under these exact strings.
     */
    public static final String MOTHER_ID = "com.dallezo.hmp.mother_id";
    public static final String ANGANWADI_ID = "com.dallezo.hmp.ANGANWADI_ID";
    public static final String GRAVIDA = "com.dallezo.hmp.gravida";
    public static final String PREGNANCY_ID = "com.dallezo.hmp.PREGNANCY_ID";
    public static final String SUPERVISOR_ID = "com.dallezo.hmp.SUPERVISOR_ID";
    public static final String IS_BASIC_FILLED = "com.dallezo.hmp.IS_BASIC_FILLED";

    /**
     * Static, so the values outlive this instance and are shared by every instance; when a launch
     * lacks MOTHER_ID the values from the previous launch stay in place.
     */
    public static String motherId = null, anganwadiId = null, gravida = null;
    public static String pregnancyId = null, supervisorId = null, isBasicFilled = null;

    private Context context;
    /**
     * Parsed from ProjectUtility.getUserId in onCreate and used in the record id and audit fields;
     * a non-numeric stored value makes parseInt throw before any view is set up.
     */
    private int userId = 0;

    static final LauncherIcon[] ICONS = {
            new LauncherIcon(R.drawable.mother_profile_edit, "Update Profile", "metro.png"),
            new LauncherIcon(R.drawable.check_list, "First ANC", "rer.png"),
            new LauncherIcon(R.drawable.check_list, "Second ANC", "bus.png"),
            new LauncherIcon(R.drawable.check_list, "Third ANC", "noctilien.png")

    };
    private ImageView imgSubmit;
    private LinearLayout mLayoutBasicInfoAndANC;
    private LinearLayout mLayoutSecondANC;

    private View mViewBasicInfoandfirstANC,mViewSecondANC,mViewThirdANC,mViewFourthANC;
    /**
     * Indicator views in tab order: index 0 is the basic info tab, index 1 the second ANC tab;
     * setTabSelectionIndicator depends on this order matching the tab positions.
     */
    ArrayList<View> listViews;
    private SecondANC objSecondANC;
    private BasicInfoFragment objBasicInfoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mother_health_data_collection);

        Log.e(TAG, "Entered------->0000");
        context = this;
        userId = Integer.parseInt(ProjectUtility.getUserId(context));
        Log.e(TAG, "Entered------->0001");
        /**
         * Getting the values from the intent
         * */
        Intent intent = getIntent();
        // All six extras are read only when MOTHER_ID is present; any of the other five that the
        // caller left out becomes null.
        if (intent.hasExtra(MotherHealthDataCollection.MOTHER_ID)) {
            motherId = intent.getStringExtra(MOTHER_ID);
            gravida = intent.getStringExtra(GRAVIDA);
            anganwadiId = intent.getStringExtra(ANGANWADI_ID);
            pregnancyId = intent.getStringExtra(PREGNANCY_ID);
            supervisorId = intent.getStringExtra(SUPERVISOR_ID);
            isBasicFilled = intent.getStringExtra(IS_BASIC_FILLED);

        }

        mLayoutBasicInfoAndANC = (LinearLayout) findViewById(R.id.layoutBasicInfoANC);
        mLayoutSecondANC = (LinearLayout) findViewById(R.id.layoutSecondANC);
        imgSubmit = (ImageView) findViewById(R.id.imgSubmit);
        mViewBasicInfoandfirstANC = findViewById(R.id.viewBasicInfoandANC);
        mViewSecondANC = findViewById(R.id.viewSecondANC);
        listViews = new ArrayList<>();
        listViews.add(mViewBasicInfoandfirstANC);
        listViews.add(mViewSecondANC);

        // Each fragment is created once per activity instance, so switching tabs swaps the same
        // two instances in and out. After recreation the second ANC form that the fragment
        // manager restored is the one kept, so its fields and its save stay in use.
        Fragment restoredSecondANC = getSupportFragmentManager().findFragmentByTag("VHND");
        objSecondANC = restoredSecondANC != null ? (SecondANC) restoredSecondANC : new SecondANC();

        objBasicInfoFragment = new BasicInfoFragment();

        // on first time display view for first nav item
        if(savedInstanceState == null) {
            // Only on first creation; after recreation the fragment manager restores the fragment
            // that was shown, so no replace is issued here.
            setCurrentTabFragment(0);
        }



        // The two tab layouts act as the tab buttons and route through setCurrentTabFragment with
        // their positions.
        mLayoutBasicInfoAndANC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTabFragment(0);
            }
        });

        mLayoutSecondANC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setCurrentTabFragment(1);

            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Only defers to the superclass; nothing here reacts to the new configuration.
        super.onConfigurationChanged(newConfig);
    }



    /**
     * Shows the indicator of the selected tab and hides the others
     * */
    private void setTabSelectionIndicator(int selectedTabPosition) {

        // Example: selecting 1 sets index 0 to GONE and index 1 to VISIBLE; a position outside the
        // list hides every indicator.
        for(int i =0; i<listViews.size(); i++) {
            if(i == selectedTabPosition){
                listViews.get(i).setVisibility(View.VISIBLE);
            }else {
                listViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks the fields up through the activity, so the second ANC fragment's views must be
     * attached. Whitespace-only text counts as empty. Only the first empty field, checked in order
     * mother then supervisor, is turned red, and this method does not reset backgrounds that are
     * already red.
     */
    public boolean validateFollowupFields(){

        boolean isValid=false;

        EditText mEtAdviceToMother = (EditText) findViewById(R.id.etAdviceToMother);
        EditText mEtAdviceToSupervisor = (EditText)findViewById(R.id.etAdviceToSupervisor);

        Log.d(TAG,""+mEtAdviceToMother.getText().toString().trim().length());

        if(mEtAdviceToMother.getText().toString().trim().length()<1){
            mEtAdviceToMother.setBackgroundResource(R.drawable.et_design_red);
        }
        else if(mEtAdviceToSupervisor.getText().toString().trim().length()<1){
            mEtAdviceToSupervisor.setBackgroundResource(R.drawable.et_design_red);
        }
        else{
            isValid=true;
        }


        return isValid;
    }
    /**
     * Takes a View so it can act as a click handler. It saves only while the second ANC fragment
     * is visible; from the basic info tab it shows the error alert instead.
     */
    public void openMotherList(View view) {

        String funcName = "openMotherList";
        Log.d(TAG, "Entered------>" + funcName);
        if (objSecondANC.isVisible()) {
            Log.d(TAG, "Entered in SecondANC");

         if(validateFollowupFields()){
             try{

                 // findViewById on the activity searches the attached fragment's views too, so
                 // these resolve to the second ANC form's fields.
                 EditText mEtBP = (EditText) findViewById(R.id.etBP);
                 EditText mEtPulse = (EditText) findViewById(R.id.etPulse);
                 EditText mEtTemperature = (EditText) findViewById(R.id.etTemperature);
                 EditText mEtPallor = (EditText) findViewById(R.id.etPallor);
                 EditText mEtOedema = (EditText) findViewById(R.id.etOedema);


                 EditText mEtHeightofUterus = (EditText) findViewById(R.id.etHeight_of_uterus);
                 EditText mEtCNS = (EditText) findViewById(R.id.etCNS);
                 EditText mEtCVS = (EditText) findViewById(R.id.etCVS);
                 EditText mEtLungs = (EditText) findViewById(R.id.etLungs);
                 EditText mEtAdviceToMother = (EditText) findViewById(R.id.etAdviceToMother);
                 EditText mEtAdviceToSupervisor = (EditText)findViewById(R.id.etAdviceToSupervisor);
                 EditText mEtAdviceToASHA = (EditText) findViewById(R.id.etAdviceToASHA);
                 EditText mEtAdviceToANM = (EditText) findViewById(R.id.etAdviceToANM);
                 EditText mEtAdviceToAWW = (EditText) findViewById(R.id.etAdviceToAWW);

                 // Both values are seconds since the epoch from separate clock reads, so near a
                 // second boundary they can differ by one.
                 long unixTimestamp = (System.currentTimeMillis()/1000L);

                 long unixCurrentTime = (System.currentTimeMillis()/1000L);

                 // The id is built by joining user id, the digit 6 and the seconds value as text.
                 // Example: userId 12 and seconds 500 give "126500".
                 String id = ""+userId+"6"+unixTimestamp+"";
                 String officer_id = ""+userId+"";
                 // The visit date is stored as epoch seconds in text form, unlike created_on,
                 // which comes from ProjectUtility.getCurrentTimeStamp.
                 String date_of_visit = ""+unixCurrentTime+"";
                 String mother_id = motherId;
                 String pregnancy_id = pregnancyId;
                 String supervisor_id = supervisorId;
                 String temperature = mEtTemperature.getText().toString();
                 String pallor = mEtPallor.getText().toString();
                 String oedema = mEtOedema.getText().toString();
                 String heightofUterus = mEtHeightofUterus.getText().toString();
                 String bp = mEtBP.getText().toString();
                 String pulse = mEtPulse.getText().toString();
                 String cvs = mEtCVS.getText().toString();
                 String cns = mEtCNS.getText().toString();
                 String lungs = mEtLungs.getText().toString();
                 String advice_to_mother = mEtAdviceToMother.getText().toString();
                 String advice_to_supervisor = mEtAdviceToSupervisor.getText().toString();
                 String advice_to_asha = mEtAdviceToASHA.getText().toString();
                 String advice_to_anm = mEtAdviceToANM.getText().toString();
                 String advice_to_aww = mEtAdviceToAWW.getText().toString();
                 String created_by =  ""+ userId +"";
                 String created_on = ProjectUtility.getCurrentTimeStamp();
                 String last_updated_by =  ""+ userId +"";
                 String last_updated_on = ProjectUtility.getCurrentTimeStamp();
                 // Every inserted follow-up row is given status "1".
                 String status = "1";



                 // A new helper is opened for this one insert and closed right after it, whether
                 // the insert succeeds or fails.
                 DatabaseHelper mDbHelper = new DatabaseHelper(context);
                 JSONObject jObj = new JSONObject();

                 jObj.put("id", id);
                 jObj.put("officer_id", officer_id);
                 jObj.put("date_of_visit", date_of_visit);
                 // These come from the static fields. With org.json, putting a null value removes
                 // the key, so identifiers missing from the launch intent are absent from the JSON
                 // rather than stored as null.
                 jObj.put("mother_id", mother_id);
                 jObj.put("pregnancy_id", pregnancy_id);
                 jObj.put("supervisor_id", supervisor_id);

                 jObj.put("temperature",temperature);
                 jObj.put("pallor",pallor);
                 jObj.put("oedema",oedema);

                 jObj.put("height_of_uterus",heightofUterus);
                 jObj.put("bp",bp);
                 jObj.put("pulse",pulse);

                 jObj.put("cvs",cvs);
                 jObj.put("cns",cns);
                 jObj.put("lungs",lungs);
                 jObj.put("advice_to_mother",advice_to_mother);
                 jObj.put("advice_to_supervisor",advice_to_supervisor);
                 jObj.put("advice_to_asha",advice_to_asha);
                 jObj.put("advice_to_anm",advice_to_anm);
                 jObj.put("advice_to_aww",advice_to_aww);
                 jObj.put("created_by", created_by);
                 jObj.put("created_on", created_on);
                 jObj.put("last_updated_by", last_updated_by);
                 jObj.put("last_updated_on", last_updated_on);
                 jObj.put("status", status);

                 Log.d(TAG,"String"+jObj.toString());

                 // Only a true return opens the mother list. This activity is not finished, so it
                 // stays on the back stack beneath the list.
                 boolean rtnVal = mDbHelper.insertInTblMedicalFollowup(jObj);
                 Log.d(TAG,"Return value :"+rtnVal);
                 mDbHelper.close();
                 if(rtnVal){
                     Intent mIntent = new Intent(this, MotherListClass.class);
                     startActivity(mIntent);
                 }else{
                     ProjectUtility.showErrorAlert(context,"","Unable to save");
                 }

             }catch (Exception e){
                 e.printStackTrace();
                 ProjectUtility.showErrorAlert(context,"","Unable to save");
             }
         }else{
             ProjectUtility.showErrorAlert(context,"","Fill all the fields correctly");
         }
            Log.d(TAG, "Exiting from SecondANC");
        }
        else {
            ProjectUtility.showErrorAlert(context, "",
                    "System error indecisive action");
        }
        Log.d(TAG, "Exit------->" + funcName);
    }

    /**
     * Returns the static field, so it reflects the most recent launch that carried MOTHER_ID
     * rather than this instance alone.
     */
    public String getMotherId() {
        return motherId;
    }

    public String getGravida() {
        return gravida;
    }

    public String getAnganwadiId() {
        return anganwadiId;
    }

    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:

                // Tab 0 opens only when isBasicFilled is exactly "1"; any other value shows a
                // toast and leaves the indicator, the submit icon and the fragment as they were.
                if(!isBasicFilled.equals("1")){
                    Toast.makeText(context,"Basic information is not filled",Toast.LENGTH_LONG).show();
                }else{
                    setTabSelectionIndicator(tabPosition);
                    imgSubmit.setVisibility(View.GONE);
                    replaceFragment(objBasicInfoFragment, "BASIC_INFO_VIEW");
                }
                break;
            case 1:
                setTabSelectionIndicator(tabPosition);
                // The submit icon is shown only on the second ANC tab, the one case where
                // openMotherList saves.
                imgSubmit.setVisibility(View.VISIBLE);
                // The tag "VHND" must match the findFragmentByTag lookup in onCreate, or a
                // restored form would not be reused.
                replaceFragment(objSecondANC, "VHND");
                break;
        }
    }

    /**
     * replace removes whatever fragment is in frame_container and adds the given one under the
     * tag; commit schedules the transaction rather than running it at once. The TAG parameter
     * hides the class constant inside this method.
     */
    public void replaceFragment(Fragment someFragment, String TAG) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_container, someFragment, TAG);
        ft.commit();
    }

    /**
     * Immutable holder pairing a drawable resource with a label and a file name string.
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
}
