/*
 * Shows a read-only summary of one child's registration and of the workers assigned to that child,
 * read from the local database. onCreateView takes the child ID from the hosting
 * ChildHealthDataCollection. It fetches a JSON object of the child's fields and a JSON array of
 * workers through DatabaseHelper, closes the helper, and copies the values into the text views.
 * Values are shown exactly as stored, with no date or number conversion, and nothing is written
 * back.
 */
package com.dallezo.mcms_mo.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallezo.mcms_mo.R;
import com.dallezo.mcms_mo.activities.ChildHealthDataCollection;
import com.dallezo.mcms_mo.helper.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChildBasicInfoViewFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "ChildBasicInfoView";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private TextView mTxtChildID;
    private TextView mTxtChildName;
    private TextView mTxtMotherName;
    private TextView mTxtFatherName;
    private TextView mTxtContactNo;
    private TextView mTxtBirthPlace;
    private TextView mTxtBirthPlaceDetails;
    private TextView mTxtBirthType;
    private TextView mTxtAnyDisease;
    private TextView mTxtANM;
    private TextView mTxtAWW;
    private TextView mTxtASHA;
    public ChildBasicInfoViewFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ChildBasicInfoViewFragment.
     */
    public static ChildBasicInfoViewFragment newInstance(String param1, String param2) {
        // Arguments travel in the Bundle so the system can restore them when it recreates the
        // fragment. onCreate reads them into mParam1 and mParam2.
        ChildBasicInfoViewFragment fragment = new ChildBasicInfoViewFragment();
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
        View rootView= inflater.inflate(R.layout.fragment_child_basic_info_view, container, false);
        mTxtChildID = (TextView)rootView.findViewById(R.id.txtChildID);
        mTxtChildName = (TextView)rootView.findViewById(R.id.txtChildName);
        mTxtMotherName = (TextView)rootView.findViewById(R.id.txtMotherName);
        mTxtFatherName = (TextView)rootView.findViewById(R.id.txtFatherName);
        mTxtContactNo = (TextView)rootView.findViewById(R.id.txtContactNo);
        mTxtBirthPlace = (TextView)rootView.findViewById(R.id.txtBirthPlace);
        mTxtBirthPlaceDetails = (TextView)rootView.findViewById(R.id.txtBirthPlaceDetails);
        mTxtBirthType = (TextView)rootView.findViewById(R.id.txtBirthType);
        mTxtAnyDisease =(TextView)rootView.findViewById(R.id.txtAnyDisease);
        mTxtANM = (TextView)rootView.findViewById(R.id.txtANM);
        mTxtAWW = (TextView)rootView.findViewById(R.id.txtAWW);
        mTxtASHA = (TextView)rootView.findViewById(R.id.txtASHA);



        DatabaseHelper mDbHelper = new DatabaseHelper(getActivity());
        // The cast requires ChildHealthDataCollection as the host. Any other activity throws
        // ClassCastException here, before the try block.
        JSONObject jObj = mDbHelper.getChildDetails(((ChildHealthDataCollection)getActivity()).getChildId());
        JSONArray jWorkerArray = mDbHelper.getWrokerDetailsForChild(((ChildHealthDataCollection)getActivity()).getChildId());
        // Both reads finish before the helper is closed, so the views are filled from the returned
        // JSON alone.
        mDbHelper.close();

        // A missing key makes getString throw, and a null object or array throws too. The catch
        // then skips all remaining fields and worker lines, while fields already set keep their
        // text.
        try{
            mTxtChildID.setText(jObj.getString("child_id"));
            mTxtChildName.setText(jObj.getString("child_name"));
            mTxtMotherName.setText(jObj.getString("mother_name"));
            mTxtFatherName.setText(jObj.getString("father_name"));
            mTxtContactNo.setText(jObj.getString("contact_no"));
            mTxtBirthPlace.setText(jObj.getString("birth_place"));
            mTxtBirthPlaceDetails.setText(jObj.getString("birth_place_details"));
            mTxtBirthType.setText(jObj.getString("birth_type"));
            mTxtAnyDisease.setText(jObj.getString("any_disease"));

            // Each worker's line shows "name//emergency number" for the role AWW, ASHA or ANM.
            // Other roles are ignored, and when a role repeats, the last one in the array is
            // shown.
            for (int i=0;i<jWorkerArray.length();i++) {
                JSONObject jWorkerObj = jWorkerArray.getJSONObject(i);
                Log.e(TAG,jWorkerObj.getString("role")+"##");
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

        }
        catch (Exception E) {
            E.printStackTrace();
        }

        return rootView;
    }

    /**
     * Calls the listener only when one is set. onDetach sets it back to null, which drops the
     * reference to the old host.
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
