/*
 * Fills a read-only summary of one mother's registration from the local database and offers an
 * online details link. onCreateView takes the mother ID from the hosting
 * MotherHealthDataCollection. It reads a JSON object of her fields and a JSON array of assigned
 * workers through DatabaseHelper, closes the helper, then copies the values into the text views.
 * LMP and EDD are stored as seconds and are reformatted as day/month/year after being shown raw.
 * The details button opens the web page only when ProjectUtility reports a connection.
 */
package com.dallezo.mcms_mo.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dallezo.mcms_mo.R;
import com.dallezo.mcms_mo.activities.MotherDetails;
import com.dallezo.mcms_mo.activities.MotherHealthDataCollection;
import com.dallezo.mcms_mo.helper.DatabaseHelper;
import com.dallezo.mcms_mo.utils.ProjectConstants;
import com.dallezo.mcms_mo.utils.ProjectUtility;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class BasicInfoFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private TextView mTxtMotherName;
    private TextView mTxtMotherID;
    private TextView mTxtHusbandName;
    private TextView mTxtContactNo;
    private TextView mTxtLMP;
    private TextView mTxtEDD;
    private TextView mTxtHistory;
    private TextView mTxtPDSB;
    private TextView mTxtPDS;
    private TextView mTxtANM;
    private TextView mTxtAWW;
    private TextView mTxtASHA;
    private Button mBtndetails;

    public BasicInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BasicInfoFragment.
     */
    public static BasicInfoFragment newInstance(String param1, String param2) {
        // The parameters go into the argument Bundle rather than into fields, so they are restored
        // when the system recreates the fragment. onCreate reads them back.
        BasicInfoFragment fragment = new BasicInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView= inflater.inflate(R.layout.fragment_basic_info, container, false);
        mTxtMotherName = (TextView)rootView.findViewById(R.id.txtMotherName);
        mTxtMotherID = (TextView)rootView.findViewById(R.id.txtMotherID);
        mTxtHusbandName = (TextView)rootView.findViewById(R.id.txtHusbandName);
        mTxtContactNo = (TextView)rootView.findViewById(R.id.txtContactNo);
        mTxtLMP = (TextView)rootView.findViewById(R.id.txtLMP);
        mTxtEDD = (TextView)rootView.findViewById(R.id.txtEDD);
        mTxtHistory = (TextView)rootView.findViewById(R.id.txtHistory);
        mTxtPDSB = (TextView)rootView.findViewById(R.id.txtPDSB);
        mTxtPDS = (TextView)rootView.findViewById(R.id.txtPDS);
        mTxtANM = (TextView)rootView.findViewById(R.id.txtANM);
        mTxtAWW = (TextView)rootView.findViewById(R.id.txtAWW);
        mTxtASHA = (TextView)rootView.findViewById(R.id.txtASHA);
        mBtndetails = (Button)rootView.findViewById(R.id.btnDetails);

        DatabaseHelper mDbHelper = new DatabaseHelper(getActivity());
        // Because of the cast, the fragment can only be hosted by MotherHealthDataCollection. Any
        // other activity throws ClassCastException here, outside the try block.
        JSONObject jObj = mDbHelper.getMotherDetails(((MotherHealthDataCollection)getActivity()).getMotherId());
        JSONArray jWorkerArray = mDbHelper.getWrokerDetails(((MotherHealthDataCollection)getActivity()).getMotherId());
        // Both queries run before the close, so the views are filled only from the returned JSON.
        mDbHelper.close();

        // getString throws when a key is missing, and a null object throws too. Either one jumps
        // to the outer catch, which leaves every later field, the button listener and the worker
        // lines unset, while fields already filled keep their text.
        try{
            mTxtMotherName.setText(jObj.getString("mother_name"));
            mTxtHusbandName.setText(jObj.getString("husband_name"));
            mTxtContactNo.setText(jObj.getString("contact_no"));
            mTxtLMP.setText(jObj.getString("lmp"));
            mTxtPDSB.setText(jObj.getString("prev_delivery_still_birth"));
            mTxtPDS.setText(jObj.getString("prev_delivery_status"));
            mTxtEDD.setText(jObj.getString("edd"));
            mTxtHistory.setText(jObj.getString("history_of_any_disease"));
            mTxtMotherID.setText(jObj.getString("mother_id"));

            // Copied to a final local so the click listener can still use it after onCreateView
            // returns.
            final String motherID = jObj.getString("mother_id");
            mBtndetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ProjectUtility.checkInternet(getContext())) {
                        Intent motherIntent = new Intent(getContext(), MotherDetails.class);
                        // The page address is the server's mother URL with the mother ID appended.
                        motherIntent.putExtra(MotherDetails.MOTHER_URL,
                                ProjectConstants.SERVER_URL_MOTHER + motherID);
                        motherIntent.putExtra(MotherDetails.MOTHER_TITLE, "Mother Details");
                        startActivity(motherIntent);
                    } else {
                        ProjectUtility.showErrorAlert(getContext(), "Alert","To view details internet " +
                                "is required.Check your internet");
                    }

                }
            });

            // Each worker fills the line matching its role as "name//emergency number". A role
            // other than AWW, ASHA or ANM is ignored, and a repeated role overwrites the earlier
            // one.
            for (int i=0;i<jWorkerArray.length();i++) {
                JSONObject jWorkerObj = jWorkerArray.getJSONObject(i);
                Log.e("BasicInfoFragment",jWorkerObj.getString("role")+"##");
                switch (jWorkerObj.getString("role")){
                    case "AWW":
                        String text = jWorkerObj.getString("full_name") + "//" +
                                jWorkerObj.getString("emergency_number");
                        mTxtAWW.setText(text);
                        break;
                    case "ASHA":
                        String ashaText = jWorkerObj.getString("full_name") + "//" +
                                jWorkerObj.getString("emergency_number");
                        mTxtASHA.setText(ashaText);
                        break;
                    case "ANM":
                        String anmText = jWorkerObj.getString("full_name") + "//" +
                                jWorkerObj.getString("emergency_number");
                        mTxtANM.setText(anmText);
                        break;

                }
            }

            // Runs after the raw LMP and EDD strings were already shown, so a parse failure leaves
            // the raw values in place. If only EDD fails, LMP is formatted and EDD stays raw.
            try {
                Log.d("MotherListAdapater","Date --->"+Long.parseLong(jObj.getString("lmp"))*1000l);
                // The stored value is seconds and is scaled to milliseconds: 1500000000 becomes
                // 1500000000000.
                Date lmpDateObj = new Date(Long.parseLong(jObj.getString("lmp"))*1000l);
                Log.d("MotherListAdapater","Date --->"+lmpDateObj.toString());
                // The deprecated Date getters use the device's time zone. getMonth counts from 0
                // and getYear from 1900, hence the +1 and +1900. Day and month are not
                // zero-padded.
                String lmpDate =  lmpDateObj.getDate()+"/"+(lmpDateObj.getMonth()+1)+"/"+(lmpDateObj.getYear()+1900);
                mTxtLMP.setText(lmpDate);

                Date eddDateObj = new Date(Long.parseLong(jObj.getString("edd"))*1000l);
                String eddDate =  eddDateObj.getDate()+"/"+(eddDateObj.getMonth()+1)+"/"+(eddDateObj.getYear()+1900);
                mTxtEDD.setText(eddDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e){
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Forwards to the listener only when one is set. onDetach clears it, so a detached fragment
     * does not call into its old host.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
