/*
 * Turns each string row into an anganwadi_list_row view showing the centre name and the two
 * counts. A click on the whole row opens AnganwadiActions for that centre, with its id as the code
 * extra and its name as the name extra.
 */
package com.dallezo.mcms_mo.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallezo.mcms_mo.R;
import com.dallezo.mcms_mo.activities.AnganwadiActions;

/**
 * The dashboard's centre list. Each row is {name, id, mother count, child count}.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    /**
     * Held as passed in; its length is the item count, and it is read again on every bind.
     */
    String[][] mDataset;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextAnganwadiName;
        public TextView mTextMotherCount;
        public TextView mTextChildCount;

        public ViewHolder(View v) {
            super(v);
            mTextAnganwadiName = (TextView) v.findViewById(R.id.txtAnganwadiName);
            mTextMotherCount = (TextView) v.findViewById(R.id.txtMotherCount);
            mTextChildCount = (TextView) v.findViewById(R.id.txtChildCount);
        }
    }

    public MyAdapter(String[][] myDataset) {
        mDataset = myDataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.anganwadi_list_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below can capture it. For a row {"Anekal", "12", "5", "3"}
        // the view shows Mothers: 5 and Children: 3, and a click sends code 12 and name Anekal.
        final String[] row = mDataset[position];
        holder.mTextAnganwadiName.setText(row[0]);
        holder.mTextMotherCount.setText("Mothers: " + row[2]);
        holder.mTextChildCount.setText("Children: " + row[3]);
        // Set on each bind because holders are reused, so a recycled view gets the current row's
        // listener in place of the old one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(v.getContext(), AnganwadiActions.class);
                mIntent.putExtra(AnganwadiActions.ANGANWADI_CODE_INTENT, row[1]);
                mIntent.putExtra(AnganwadiActions.ANGANWADI_NAME_INTENT, row[0]);
                v.getContext().startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.length;
    }
}
