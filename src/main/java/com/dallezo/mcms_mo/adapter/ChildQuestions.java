package com.dallezo.mcms_mo.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallezo.mcms_mo.R;
import com.dallezo.mcms_mo.viewholder.QuestionWithBar;
import com.dallezo.mcms_mo.viewholder.QuestionsWithoutBar;
import com.dallezo.mcms_mo.viewholder.TextFieldQuestionWithBar;
import com.dallezo.mcms_mo.viewholder.TextFieldQuestionsWithoutBar;

import java.util.ArrayList;

/**
 * Same row layout and view type codes as AncOneQuestions. Column 0 is the question, 1 is the type
 * ("T" for a text field), 4 is the category key, 5 is the title and 6 is the database id.
 */
public class ChildQuestions extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ANCOneQuestions";
    private String[][] mDataset;
    private ArrayList<Integer> headingQuestions = new ArrayList<Integer>();
    private String category = null;

    public ChildQuestions(String[][] myDataset) {
        String funcName = "AncOneQuestions";
        Log.d(TAG, "Entered----------" + ">" + funcName);
        mDataset = myDataset;
        /**
         * Here we just check wheather the category has been changed
         * If it has changed then we store the position of index in the array list
         * so that while inflating we check the category with the array list.
         * Which ever matches that is considered as a category heading question.
         */
        String cat = "x"; // initlaly set as x
        // For category keys A,A,B,C,C the heading positions are 0, 2 and 3. Categories must arrive
        // grouped, or a category repeats as a new heading. A null key throws.
        for (int i = 0; i < myDataset.length; i++) {
            if (!myDataset[i][4].equals(cat)) {
                headingQuestions.add(i);// The ArrayList is a dynamic array which you can add/remove integers dynamically.
                cat = myDataset[i][4];
                Log.d(TAG, "Entered in if");
            }
        }
        Log.d(TAG, "Exit----------" + ">" + funcName + cat.length());
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        Log.d(TAG, "Item count------>" + mDataset.length);
        return mDataset.length;
    }

    /**
     * Codes are 0 for radio without bar, 1 for radio with bar, 2 for a text field with bar and 3
     * for a text field without bar. They must match the branches in onCreateViewHolder and
     * onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        String funcName = "getItemViewType";
        Log.d(TAG, "Entered------>" + funcName);
        int returnValue;
        if (isHeadingQuestion(headingQuestions, position)) {
            if (mDataset[position][1].equals("T")) // Means No expandable list with textbox Heading.
                returnValue = 2;
            else
                returnValue = 1; // Means Expandable list View with radio button.
        } else {
            if (mDataset[position][1].equals("T")) // Means No expandable list with textbox.
                returnValue = 3;
            else
                returnValue = 0; // Means No expandable list View with radio button.
        }
        Log.d(TAG, "Exit------>" + funcName + " Return value : " + returnValue);
        return returnValue;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // create a new view
        RecyclerView.ViewHolder viewHolder = null;
        // Below we have created a inflater so that we can inflate the layout.
        // Remember inflate is used to take a layout and populate it. 
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View viewQuestionWithoutBar;
        View viewQuestionWithBar;
        Log.d(TAG, "ViewType" + viewType);
        if (viewType == 0) {
            viewQuestionWithoutBar = inflater.inflate(R.layout.questions_without_bar, viewGroup, false);
            viewHolder = new QuestionsWithoutBar(viewQuestionWithoutBar);
        } else if (viewType == 2) {
            viewQuestionWithoutBar = inflater.inflate(R.layout.textfield_question_with_bar, viewGroup, false);
            viewHolder = new TextFieldQuestionWithBar(viewQuestionWithoutBar);
        } else if (viewType == 1) {
            // Inflates the expanded list.
            viewQuestionWithBar = inflater.inflate(R.layout.question_with_bar, viewGroup, false);
            viewHolder = new QuestionWithBar(viewQuestionWithBar);
        } else {
            viewQuestionWithBar = inflater.inflate(R.layout.textfield_questions_without_bar, viewGroup, false);
            viewHolder = new TextFieldQuestionsWithoutBar(viewQuestionWithBar);
        }

        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each cast depends on the holder having been created for the same view type code.
        QuestionsWithoutBar qb1;
        QuestionWithBar qb2;
        // The below when condition check  whether the current view type is exapansion list view or its normal heading question view.
        if (viewHolder.getItemViewType() == 0) {
             qb1 = (QuestionsWithoutBar) viewHolder;
            configureQuestionwithoutBar(qb1, position);
        } else if (viewHolder.getItemViewType() == 1) {
            qb2 = (QuestionWithBar) viewHolder;
            configureQuestionWithBar(qb2, position);
        } else if (viewHolder.getItemViewType() == 2) {
            TextFieldQuestionWithBar qb3 = (TextFieldQuestionWithBar) viewHolder;
            configueTextFieldQuestionWithBar(qb3, position);
        } else {
            TextFieldQuestionsWithoutBar qb4 = (TextFieldQuestionsWithoutBar) viewHolder;
            configueTextFieldQuestionWithoutBar(qb4, position);
        }

    }

    public boolean isHeadingQuestion(ArrayList<Integer> list, int positon){
        boolean isFound = false;
        // The int position is compared with unboxed Integer values, so equal numbers match. The
        // loop checks the whole list even after a match.
        for(int i=0;i<list.size();i++){
            if(positon==list.get(i))
                isFound=true;
        }
        return isFound;
    }
    
    public void configueTextFieldQuestionWithBar(TextFieldQuestionWithBar vh, int position){
        vh.getLblCategoryTitle().setText(mDataset[position][5]);
        vh.getLblQuestionText().setText(mDataset[position][0]);
        vh.getEtDatabaseId().setText(mDataset[position][6]);
        // Heading text rows give a hint only for id "1". Other ids get none, so a recycled row keeps
        // no earlier hint.
        switch (vh.getEtDatabaseId().getText().toString().trim()){
            case "1":
                vh.getEtQuestionTextField().setHint("Enter height in cms example 148");
                break;
            default:
                vh.getEtQuestionTextField().setHint(null);
                break;
        }
        
    }
    
    public void configueTextFieldQuestionWithoutBar(TextFieldQuestionsWithoutBar vh, int position){
        vh.getLblQuestionText().setText(mDataset[position][0]);
        vh.getEtDatabaseId().setText(mDataset[position][6]);
        // The hint depends on the trimmed database id from column 6. Ids 1, 2 and 3 get specific
        // hints, and all others get none.
        switch (vh.getEtDatabaseId().getText().toString().trim()){
            case "1":
                //height
                vh.getEtQuestionTextField().setHint("Enter height in cms example 148");
                break;
            case "2":
                //weight
                vh.getEtQuestionTextField().setHint("Enter weight in kgs example 35");
                break;
            case "3":
                vh.getEtQuestionTextField().setHint("Enter number only");
                break;
            default:
                vh.getEtQuestionTextField().setHint(null);
                break;
        }
    }
    public void configureQuestionWithBar(QuestionWithBar vh, int position){
        vh.getLblCategoryTitle().setText(mDataset[position][5]);
        vh.getLblQuestionText().setText(mDataset[position][0]);
        vh.getEtDatabaseId().setText(mDataset[position][6]);
    }
    public void configureQuestionwithoutBar(QuestionsWithoutBar vh, int position){
        vh.getLblQuestionText().setText(mDataset[position][0]);
        vh.getEtDatabaseId().setText(mDataset[position][6]);
    }


}
