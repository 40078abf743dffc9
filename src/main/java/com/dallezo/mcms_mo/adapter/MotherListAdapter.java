/*
 * Shows a scrollable list of mothers from a two-dimensional string table, one row per outer array
 * entry, and turns taps into navigation. onCreateViewHolder inflates a card, and ViewHolder caches
 * its child views. onBindViewHolder copies the columns of the row at position into those views,
 * derives a week count from a timestamp column and loads a photo from the media directory. The two
 * click handlers read back from the bound views rather than from the table, so whatever was last
 * bound is what goes to the next activity or to the dialer.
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
import com.dallezo.mcms_mo.activities.MotherHealthDataCollection;
import com.dallezo.mcms_mo.activities.MotherListClass;
import com.dallezo.mcms_mo.utils.ProjectConstants;
import com.dallezo.mcms_mo.utils.ProjectUtility;

import java.io.File;
import java.util.Date;

public class MotherListAdapter extends RecyclerView.Adapter<MotherListAdapter.ViewHolder> {

    private Activity context = null;
    /**
     * Each inner array is read by fixed column index: 0 registration number, 1 name, 2 a timestamp
     * in seconds, 3 address, 4 phone, 5 photo file name, 6 gravida, 7 pregnancy ID, 8 basic-filled
     * flag, and 9 a flag where "1" turns the name red. Every row therefore needs at least ten
     * entries.
     */
    String[][] mDataset;

    /**
     * Holds the looked-up child views of one card, so binding does not search the view tree again
     * when RecyclerView reuses the card for another row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextAddress;
        public TextView mTextMotherName;
        public TextView mTextHusbandName;
        public TextView mTextPhoneNumber;
        public TextView mTextRegNumber;
        public ImageView mImageMother;
        public TextView mTextGravida;
        public TextView mTextPregnancyID;
        public TextView mTextIsBasicFilled;
        public CardView mCardView;
        public LinearLayout mLayoutMotherInfo;
        public ImageView mImageViewPhone;
        public ViewHolder(View v) {
            super(v);
            mTextAddress = (TextView) v.findViewById(R.id.txtAddress);
            mTextMotherName = (TextView) v.findViewById(R.id.txtMotherName);
            mTextHusbandName =(TextView) v.findViewById(R.id.txtHusbandName);
            mTextPhoneNumber =(TextView) v.findViewById(R.id.txtPhoneNumber);
            mTextRegNumber = (TextView) v.findViewById(R.id.txtRegNumber);
            mImageMother = (ImageView) v.findViewById(R.id.imgMotherPhoto);
            mTextGravida = (TextView) v.findViewById(R.id.txtGravida);
            mTextPregnancyID = (TextView) v.findViewById(R.id.txtPregnancyID);
            mTextIsBasicFilled = (TextView) v.findViewById(R.id.txtisBasicFilled);

            mCardView = (CardView) v.findViewById(R.id.card_view);
            mLayoutMotherInfo = (LinearLayout) v.findViewById(R.id.layoutMotherInfo);
            mImageViewPhone = (ImageView)v.findViewById(R.id.imgViewPhone);

        }
    }


    public MotherListAdapter(String[][] myDataset) {

        // The table is kept by reference, not copied. A null table throws on the next line because
        // its length is logged.
        mDataset = myDataset;
        Log.e("MotherAdapter","length"+ myDataset.length);
    }


    @Override
    public MotherListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mother_list_with_image, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
         Log.e("MYAdpater", "On bind view executed"+ position+"#"+mDataset.length);
        holder.mTextRegNumber.setText(mDataset[position][0]);
        holder.mTextPhoneNumber.setText(mDataset[position][4]);


        Date date;
        long numberOfDays = 0;
        // A null or "0" timestamp skips the computation, and the row shows "0 Weeks". A value that
        // does not parse as a long is caught and also leaves the count at 0.
        if (mDataset[position][2]!=null && !mDataset[position][2].equals("0")) {

            try {
                Log.d("MotherListAdapater", "Date --->" + Long.parseLong(mDataset[position][2]) * 1000l);
                // The column holds seconds, so it is scaled to the milliseconds Date expects:
                // 1500000000 becomes 1500000000000.
                date = new Date(Long.parseLong(mDataset[position][2]) * 1000l);
                Log.d("MotherListAdapater", "Date --->" + date.toString());
                Date dateToday = new Date();
                numberOfDays = ProjectUtility.getWeeksBetween(date, dateToday);
                Log.d("MotherList", "Weeks" + numberOfDays);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The week count is shown in the view found by the husband-name ID.
        holder.mTextHusbandName.setText(numberOfDays + " Weeks");
        holder.mTextMotherName.setText(mDataset[position][1]);
        // When column 9 is null the color is not set, so a reused card keeps whatever color its
        // previous row left.
        if(mDataset[position][9]!=null) {
            if (mDataset[position][9].equals("1")) {
                Log.d("MotherList", "entered in if");
                holder.mTextMotherName.setTextColor(Color.RED);
            } else {
                holder.mTextMotherName.setTextColor(Color.BLACK);
            }
        }
        Log.d("MotherListAdapter",String.valueOf(mDataset[position][9]));

        holder.mTextAddress.setText(mDataset[position][3]);
        holder.mTextGravida.setText(mDataset[position][6]);
        holder.mTextPregnancyID.setText(mDataset[position][7]);
        holder.mTextIsBasicFilled.setText(mDataset[position][8]);
        if(mDataset[position][5]!=null) {
            try {
                // The path is the media directory plus the file name from column 5. A missing
                // file, a null name or any exception while loading all fall back to the
                // placeholder image.
                String FileName = ProjectConstants.MEDIA_DIRECTORY_PATH + "/" + mDataset[position][5];
                File file = new File(FileName);
                if(file.exists()){
                  Log.d("MotherList", "FileName" + FileName);
                    Bitmap myBitmap = BitmapFactory.decodeFile(FileName);
                    holder.mImageMother.setImageBitmap(myBitmap);
                }else {
                    holder.mImageMother.setImageResource(R.drawable.image_not_available);
                }
            } catch (Exception e) {
                holder.mImageMother.setImageResource(R.drawable.image_not_available);
            }
        } else {
            holder.mImageMother.setImageResource(R.drawable.image_not_available);
        }


       // A new listener is attached on every bind and replaces the one from the card's previous
       // row. The extras are read from the text views at click time, together with the static
       // anganwadi ID from MotherListClass and the user ID from ProjectUtility.
       holder.mLayoutMotherInfo.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
               System.out.println("Clicked :"+holder.mTextRegNumber.getText());
               Intent mIntent = new Intent(v.getContext(), MotherHealthDataCollection.class);
               mIntent.putExtra(MotherHealthDataCollection.MOTHER_ID, holder.mTextRegNumber.getText());
               mIntent.putExtra(MotherHealthDataCollection.GRAVIDA, holder.mTextGravida.getText());
               mIntent.putExtra(MotherHealthDataCollection.ANGANWADI_ID,MotherListClass.anganwadiID);
               mIntent.putExtra(MotherHealthDataCollection.SUPERVISOR_ID,(ProjectUtility.getUserId(v.getContext())));
               mIntent.putExtra(MotherHealthDataCollection.PREGNANCY_ID,holder.mTextPregnancyID.getText());
               mIntent.putExtra(MotherHealthDataCollection.IS_BASIC_FILLED,holder.mTextIsBasicFilled.getText());

               v.getContext().startActivity(mIntent);


           }
       });

        holder.mImageViewPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.e("HMP Clicked :", holder.mTextPhoneNumber.getText().toString());

                // The number shown on the card becomes a tel: URI for ACTION_DIAL, which opens the
                // dialer with the number filled in but does not place the call.
                String tel = "tel:" + holder.mTextPhoneNumber.getText();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(tel));
                v.getContext().startActivity(intent);
            }
        });
    }


    /**
     * The count is the outer array's length, so every row passed to the constructor is shown.
     */
    @Override
    public int getItemCount() {
        return mDataset.length;
    }

}
