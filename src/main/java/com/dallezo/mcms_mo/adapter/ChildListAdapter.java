/*
 * Binds a two-dimensional string array, one row per child, to cards in a RecyclerView. Each card
 * shows the registration number (column 0), the name coloured by column 7, the mother's name (2),
 * the birth date read from epoch seconds (3), a photo file named in column 4, a basic-filled flag
 * (5) and a phone number (6). Tapping the info area opens ChildHealthDataCollection with values
 * read back from the card's text views. Tapping the phone icon opens the dialer.
 */
package com.dallezo.mcms_mo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallezo.mcms_mo.R;
import com.dallezo.mcms_mo.activities.ChildHealthDataCollection;
import com.dallezo.mcms_mo.activities.ChildList;
import com.dallezo.mcms_mo.utils.ProjectConstants;
import com.dallezo.mcms_mo.utils.ProjectUtility;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every row must have at least eight columns, because binding reads indexes 0 through 7.
 */
public class ChildListAdapter extends RecyclerView.Adapter<ChildListAdapter.ViewHolder> {
    public static final String TAG = "ChildListAdapter";
    String[][] mDataset;
    private Activity context = null;

    // Provide a suitable constructor (depends on the kind of dataset)
    public ChildListAdapter(String[][] myDataset) {
        // getItemCount uses this array's length.
        mDataset = myDataset;
        Log.e(TAG,"length"+myDataset.length);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_list_with_image, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        Log.e(TAG,"On bind view executed"+position+"#"+mDataset.length);
        // 0 rgd No.
        // 1 child name
        // 2 mother name
        // 3 date of birth
        // 4 photo
        holder.mTextRegNumber.setText(mDataset[position][0]);
        holder.mTextChildName.setText(mDataset[position][1]);
        // The name is reset to black first because views are recycled. A null column 7 then leaves
        // black instead of the previous row's colour.
        holder.mTextChildName.setTextColor(Color.BLACK);
        if (mDataset[position][7] != null) {
            // For example, "1" gives red, "2" yellow and "3" green, and any other value gives
            // black.
            switch(mDataset[position][7]) {
                case "1":
                    holder.mTextChildName.setTextColor(Color.RED);
                    break;
                case "2":
                    holder.mTextChildName.setTextColor(Color.YELLOW);
                    break;
                case "3":
                    holder.mTextChildName.setTextColor(Color.GREEN);
                    break;
                default:
                    holder.mTextChildName.setTextColor(Color.BLACK);
                    break;
            }
        }
        holder.mTextMotherName.setText(mDataset[position][2]);

        // Column 3 holds seconds since the epoch; multiplying by the long 1000L gives milliseconds
        // without int overflow. A null or non-numeric value throws NumberFormatException here,
        // which is not caught.
        Date date=new Date(Long.parseLong(mDataset[position][3])*1000L);
        // The formatter uses the device's default time zone, so the shown day follows the phone's
        // zone.
        DateFormat fmt = new SimpleDateFormat(
                "dd-MM-yyyy");
        String date1 = fmt.format(date);
        Log.e(TAG,"date---"+date1);
        holder.mTextDOB.setText(date1);


        if(mDataset[position][4]!=null){
            try {

                // The photo path is the media directory joined with the file name from column 4.
                String fileName = ProjectConstants.MEDIA_DIRECTORY_PATH + "/" + mDataset[position][4];
                File testFile = new File(fileName);

                // Every branch sets an image, so a recycled card never keeps an earlier child's
                // photo. A missing file, a null name or any exception all give the placeholder.
                if(testFile.exists()){

                    Log.d("ChildListAdapter","FileName"+fileName);
                    Bitmap decodedImage = BitmapFactory.decodeFile(fileName);
                    holder.mImageChild.setImageBitmap(decodedImage);
                }else{
                    holder.mImageChild.setImageResource(R.drawable.image_not_available);
                }
            }catch (Exception e){
                holder.mImageChild.setImageResource(R.drawable.image_not_available);
            }
        }else{
            holder.mImageChild.setImageResource(R.drawable.image_not_available);
        }
        // The flag is kept in a text view so the click handler can read it back at tap time.
        holder.mTextIsBasicFilled.setText(mDataset[position][5]);
        holder.mTextPhoneNumber.setText(mDataset[position][6]);

        // The listener reads the registration number and flag from the holder's views when tapped,
        // so it follows whatever row the holder is bound to at that moment.
        holder.mLayoutChildInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=null;
                Log.d(TAG,holder.mTextRegNumber.getText().toString());
                mIntent = new Intent(v.getContext(), ChildHealthDataCollection.class);
                mIntent.putExtra(ChildHealthDataCollection.CHILD_ID,holder.mTextRegNumber.getText());
                // The anganwadi id comes from the static field on ChildList as it stands at click
                // time.
                mIntent.putExtra(ChildHealthDataCollection.ANGANWADI_ID,ChildList.anganwadiID);
                mIntent.putExtra(ChildHealthDataCollection.SUPERVISOR_ID, ProjectUtility.getUserId(v.getContext()));
                mIntent.putExtra(ChildHealthDataCollection.IS_BASIC_FILLED, holder.mTextIsBasicFilled.getText());
                v.getContext().startActivity(mIntent);

            }
        });

        holder.mImageViewPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("HMP Clicked :", holder.mTextPhoneNumber.getText().toString());
                String telString = "tel:" + holder.mTextPhoneNumber.getText();
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(telString));
                v.getContext().startActivity(intent);
                holder.getLayoutPosition();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.length;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one data item per view
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextFatherName;
        public TextView mTextChildName;
        public TextView mTextMotherName;
        public TextView mTextPhoneNumber;
        public TextView mTextRegNumber;
        public ImageView mImageChild;
        public TextView mTextDOB;
        public TextView mTextIsBasicFilled;
        public CardView mCardView;
        public LinearLayout mLayoutChildInfo;

        public ImageView mImageViewPhone;

        /**
         * The views are looked up once per holder, and binding then reuses these references.
         */
        public ViewHolder(View v) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(v);
            mTextChildName = (TextView) v.findViewById(R.id.txtChildName);
            mTextMotherName = (TextView) v.findViewById(R.id.txtMotherName);
            mTextPhoneNumber = (TextView) v.findViewById(R.id.txtPhoneNumber);
            mTextRegNumber = (TextView) v.findViewById(R.id.txtRegNumber);
            mImageChild = (ImageView) v.findViewById(R.id.imgChildPhoto);
            mTextDOB = (TextView) v.findViewById(R.id.txtDOB);
            mTextIsBasicFilled = (TextView) v.findViewById(R.id.txtisBasicFilled);
            mCardView = (CardView) v.findViewById(R.id.card_view);
            mLayoutChildInfo =(LinearLayout) v.findViewById(R.id.layoutChildInfo);
            mImageViewPhone =(ImageView) v.findViewById(R.id.imgViewPhone);

        }
    }

}
