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
 * Adapter over question rows. Column 0 is the question text, 1 is the type ("T" for a text field),
 * 4 is the category key, 5 is the category title and 6 is the database id.
 */
public class AncOneQuestions extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ANCOneQuestions";
    private String[][] mDataset;
    private ArrayList<Integer> headingQuestions = new ArrayList<Integer>();
    private String category = null;

    // Records the position of the first question of each category as a heading question.
    public AncOneQuestions(String[][] myDataset) {

        String funcName = "AncOneQuestions";
        Log.d(TAG, "Entered----------" + ">" + funcName);
        mDataset = myDataset;
        String cat = "x";
        // A row is a heading when its category key differs from the previous row's. For keys
        // A,A,B,B the headings are 0 and 2. Rows of one category must be contiguous, or the
        // category is headed again. A null key throws, and an empty dataset gives no headings.
        for (int i = 0; i < myDataset.length; i++) {
            if (!myDataset[i][4].equals(cat)) {
                headingQuestions.add(i);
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
     * View type codes are 0 for radio without bar, 1 for radio with the category bar, 2 for a text
     * field with the bar and 3 for a text field without it. onCreateViewHolder and
     * onBindViewHolder branch on the same codes.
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
        QuestionsWithoutBar qb1;
        QuestionWithBar qb2;

        // The casts hold only while this mapping matches the one in onCreateViewHolder.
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

    /**
     * To Check whether the current question present in the list passed then will eb considered as Category Heading question
     * @param list
     * @param item
     * @return boolean
     */
    public boolean isHeadingQuestion(ArrayList<Integer> list, int item) {
        boolean isFound = false;
        // Comparing an int with the list's Integer unboxes it, so values are compared, not
        // references. The scan does not stop at the first match.
        for (int i = 0; i < list.size(); i++) {
            if (item == list.get(i))
                isFound = true;
        }
        return isFound;
    }

    /**
     * To configure the question which has textfield along with category name
     * @param vh
     * @param position
     */
    public void configueTextFieldQuestionWithBar(TextFieldQuestionWithBar vh, int position) {
        // Heading rows also show the category title from column 5 above the question.
        vh.getLblCategoryTitle().setText(mDataset[position][5]);
        vh.getLblQuestionText().setText(mDataset[position][0]);
        vh.getEtDatabaseId().setText(mDataset[position][6]);

    }

    /**
     * To configure the question which has textfield without category name
     * @param vh
     * @param position
     */
    public void configueTextFieldQuestionWithoutBar(TextFieldQuestionsWithoutBar vh, int position) {
        vh.getLblQuestionText().setText(mDataset[position][0]);
        vh.getEtDatabaseId().setText(mDataset[position][6]);
        // The hint is chosen by the trimmed database id just written from column 6. Ids other than
        // 2, 3 and 7 get no hint, so a recycled row keeps none from its previous question.
        switch (vh.getEtDatabaseId().getText().toString().trim()) {
            case "2":
                vh.getEtQuestionTextField().setHint("Enter number only example 8 for 8gm");
                break;
            case "3":
                //bp
                vh.getEtQuestionTextField().setHint("systolic/diastolic example 140/40");
                break;
            case "7":
                vh.getEtQuestionTextField().setHint("Enter only number example 45");
                break;
            default:
                vh.getEtQuestionTextField().setHint(null);
                break;
        }

    }

    /**
     * To configure the question which has radio buttons along with Category name
     * @param vh
     * @param position
     */
    public void configureQuestionWithBar(QuestionWithBar vh, int position) {
        vh.getLblCategoryTitle().setText(mDataset[position][5]);
        vh.getLblQuestionText().setText(mDataset[position][0]);
        vh.getEtDatabaseId().setText(mDataset[position][6]);
    }

    /**
     * To configure the question which has radio buttons without Category name
     * @param vh
     * @param position
     */
    public void configureQuestionwithoutBar(QuestionsWithoutBar vh, int position) {
        vh.getLblQuestionText().setText(mDataset[position][0]);
        vh.getEtDatabaseId().setText(mDataset[position][6]);
    }


}
